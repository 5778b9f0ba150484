// Stand-in for the app's remote server (the .action/.do HTTP API): what the main screen's tabs ask
// for besides the room lists (rankings, dynamics, latest messages, the settings list).
package appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rankings are worked out from what the server holds: levels of the accounts, audiences of
 * the live rooms and the gold given in rooms (ChatroomEndpoints). Server ranking types: 3 stars
 * (talent level), 4 regal (riches level), 5 gift stars (gold received), 6 gift managers (gold
 * given), 7 headline, 8 popular rooms; the periods (r_category) are not kept apart.
 */
public class MainTabsEndpoints implements EndpointSet {

	/** Faces per ranking on the discover tab's tiles. */
	static final int TOP_COUNT = 3;

	@Override
	public void register(AppServer server) {
		// GetRankListTopLevelRq: the first faces of each ranking tile
		server.register("findRankingList.action", rq -> {
			rq.requireCommonKey("160");
			Map<String, Object> reply = Replies.ok("");
			reply.put("rankflag", "1");
			reply.put("slist", heads(ranking(server, rq.state, "3")));
			reply.put("rlist", heads(ranking(server, rq.state, "4")));
			reply.put("glist", heads(ranking(server, rq.state, "5")));
			reply.put("dlist", heads(ranking(server, rq.state, "6")));
			reply.put("tlist", heads(ranking(server, rq.state, "7")));
			reply.put("blist", heads(ranking(server, rq.state, "8")));
			return reply;
		});
		// GetRankingListByTypeRq: one ranking
		server.register("getRankingListByType.action", rq -> {
			rq.requireKeyOf("requestGetRankingListByType", rq.param("userid"), rq.param("version"),
					rq.param("channelID"), rq.param("platform"));
			List<Object> list = new ArrayList<Object>();
			for (AppState.User u : ranking(server, rq.state, rq.param("type", "")))
				list.add(u.toEntity(rq.state));
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", rq.param("type"));
			reply.put("r_category", rq.param("r_category"));
			reply.put("list", list);
			return reply;
		});
		// GetDynamicListRq: the dynamics kept by SocialEndpoints
		server.register("getdynamiclist.action", rq -> {
			rq.requireCommonKey("211");
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", server.endpointSet(SocialEndpoints.class).dynamicList(rq));
			return reply;
		});
		// GetNewLatestMessageRq: this server sends no system, dynamic or army-group messages
		server.register("getNewLatestMessage.action", rq -> {
			rq.requireCommonKey("176");
			return Replies.ok("");
		});
		// SettingListRq: type "1" keeps the app's own settings page
		server.register("getSettingList.action", rq -> {
			rq.requireCommonKey("246");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", "1"));
			return reply;
		});
	}

	/** The users of a server ranking type, first place first; an unknown type is empty. */
	static List<AppState.User> ranking(AppServer server, AppState state, String type) {
		List<AppState.User> users = new ArrayList<AppState.User>();
		final Map<String, Long> score = new LinkedHashMap<String, Long>();
		switch (type) {
		case "3":
		case "4":
			for (AppState.User u : state.users.values())
				score.put(u.userid, Long.parseLong("3".equals(type) ? u.talentlevel : u.richeslevel));
			break;
		case "5":
		case "6":
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			if (chatrooms != null)
				for (Map.Entry<String, ChatroomEndpoints.RoomLive> room : chatrooms.rooms.entrySet())
					for (Map.Entry<String, Long> given : room.getValue().devote.entrySet()) {
						String userid = "5".equals(type) ? room.getKey() : given.getKey();
						score.put(userid, score.getOrDefault(userid, 0L) + given.getValue());
					}
			break;
		case "8":
			for (AppState.Room r : RoomEndpoints.liveRooms(state))
				score.put(r.roomid, (long) r.count);
			break;
		default:
			break;
		}
		for (String userid : score.keySet())
			if (state.users.containsKey(userid))
				users.add(state.users.get(userid));
		users.sort(Comparator.comparing((AppState.User u) -> score.get(u.userid)).reversed());
		return users;
	}

	static List<Object> heads(List<AppState.User> ranking) {
		List<Object> heads = new ArrayList<Object>();
		for (AppState.User u : ranking.subList(0, Math.min(TOP_COUNT, ranking.size())))
			heads.add(Replies.of("headiconurl", u.headiconurl));
		return heads;
	}
}
