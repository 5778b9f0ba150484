// Stand-in for the app's remote server (the .action/.do HTTP API): room lists.
package appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The lists of rooms that are live, busiest first. */
public class RoomEndpoints implements EndpointSet {

	static final int PAGE_SIZE = 20;

	@Override
	public void register(AppServer server) {
		// ChatroomListRq: every live room
		server.register("allRoomList.action", rq -> {
			rq.requireKey("getRoomListInfo", "page", "param", "channelID");
			return roomList(rq.state, liveRooms(rq.state));
		});
		// GetRoomlListByTypeRq, by HttpMessage and by Retrofit: one page (page counts from 1)
		Endpoint byType = rq -> {
			rq.requireCommonKey("152");
			List<AppState.Room> rooms = liveRooms(rq.state);
			int from = Math.max(0, rq.intParam("page", 1) - 1) * PAGE_SIZE;
			return roomList(rq.state, rooms.subList(Math.min(from, rooms.size()), Math.min(from + PAGE_SIZE, rooms.size())));
		};
		server.register("getRoomlListByType.action", byType);
		server.register("getRoomlListV6.action", byType);
	}

	static List<AppState.Room> liveRooms(AppState state) {
		List<AppState.Room> rooms = new ArrayList<AppState.Room>();
		for (AppState.Room r : state.rooms.values())
			if (r.online)
				rooms.add(r);
		rooms.sort((a, b) -> b.count - a.count);
		return rooms;
	}

	static Map<String, Object> roomList(AppState state, List<AppState.Room> rooms) {
		List<Object> list = new ArrayList<Object>();
		for (AppState.Room r : rooms)
			list.add(r.toEntity(state));
		Map<String, Object> reply = Replies.ok("");
		reply.put("list", list);
		return reply;
	}
}
