// Stand-in for the app's remote server (the .action/.do HTTP API): room lists, a guild's rooms and
// an anchor's broadcast record.
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lists of rooms that are live, busiest first, by the tab's type: "1" recommended (every live
 * room), "2" all rooms (the live ones, then the others), "3" newcomers (rooms whose first broadcast
 * began within NEWCOMER_DAYS, newest first), "4" nearby (nearest first, from the positions users
 * send with their lists), "5" the rooms of those the user follows, "7" phone broadcasts (roomtype
 * "2"). A guild's rooms are its members' rooms; the broadcast record is a month of days with the
 * anchor's broadcasts (AppState.broadcasts).
 */
public class RoomEndpoints implements EndpointSet {

	static final int NEWCOMER_DAYS = 30;

	/** The last position (latitude, longitude) each user sent with a room list. */
	public final Map<String, double[]> positions = new LinkedHashMap<String, double[]>();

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
			String userid = rq.param("userid", "-1");
			double[] here = position(rq);
			if (here != null && !"-1".equals(userid))
				positions.put(userid, here);
			List<AppState.Room> rooms = roomsOfType(server, rq.state, rq.param("type", "1"), userid, here);
			Map<String, Object> reply = roomList(rq.state, Replies.page(rooms, rq.intParam("page", 1)));
			if ("4".equals(rq.param("type")))
				for (Object o : (List<?>) reply.get("list")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> e = (Map<String, Object>) o;
					e.put("distance", distanceText(here, positions.get(String.valueOf(e.get("roomid")))));
				}
			return reply;
		};
		server.register("getRoomlListByType.action", byType);
		server.register("getRoomlListV6.action", byType);
		// GetOccRoomListRq: the rooms of the guild's members (GuildEndpoints), live ones first
		server.register("getOccRoomList.action", rq -> {
			rq.requireKey("getOccRoomListRq", "userid", "version", "channelID", "platform");
			GuildEndpoints guilds = server.endpointSet(GuildEndpoints.class);
			GuildEndpoints.Guild guild = guilds == null ? null : guilds.guilds.get(rq.param("groupid"));
			if (guild == null)
				return Replies.fail("军团不存在");
			List<AppState.Room> rooms = new ArrayList<AppState.Room>();
			for (String member : guild.members.keySet())
				if (rq.state.rooms.containsKey(member))
					rooms.add(rq.state.rooms.get(member));
			rooms.sort((a, b) -> a.online != b.online ? (a.online ? -1 : 1) : b.count - a.count);
			List<Object> list = new ArrayList<Object>();
			for (AppState.Room r : Replies.page(rooms, rq.intParam("page", 1))) {
				Map<String, Object> e = r.toEntity(rq.state);
				e.put("groupid", guild.groupid);
				e.put("agshortname", guild.agshortname);
				list.add(e);
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetPlayRecordRq: this month's calendar (Sunday first), the days with a broadcast marked
		server.register("getPlayRecordOneList.action", rq -> {
			rq.requireCommonKey("202");
			AppState.User u = rq.signedIn("请先登录");
			Calendar month = Calendar.getInstance();
			String today = day(month.getTimeInMillis());
			month.set(Calendar.DAY_OF_MONTH, 1);
			Calendar cell = (Calendar) month.clone();
			cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
			Calendar end = (Calendar) month.clone();
			end.add(Calendar.MONTH, 1);
			List<Object> list = new ArrayList<Object>();
			int days = 0;
			long minutes = 0;
			while (cell.before(end) || cell.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				String sign = day(cell.getTimeInMillis());
				List<AppState.Broadcast> on = broadcastsOn(rq.state, u.userid, sign);
				boolean thisMonth = cell.get(Calendar.MONTH) == month.get(Calendar.MONTH);
				if (thisMonth && !on.isEmpty()) {
					days++;
					for (AppState.Broadcast b : on)
						minutes += minutes(b);
				}
				list.add(Replies.of("date", String.valueOf(cell.get(Calendar.DAY_OF_MONTH)), "sign", sign,
						"istoday", sign.equals(today) ? "2" : "1", "isvalidday", on.isEmpty() ? "1" : "2",
						"istmonth", thisMonth ? "2" : "1"));
				cell.add(Calendar.DAY_OF_MONTH, 1);
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("title", new SimpleDateFormat("yyyy年M月").format(month.getTime()) + "直播记录",
					"des", "本月直播<font color='#29cc96'>" + days + "</font>天，共" + minutes + "分钟", "list", list));
			return reply;
		});
		// GetPlayRecordTwoRq: the broadcasts of one day (sign, yyyy-MM-dd)
		server.register("getPlayRecordTwoList.action", rq -> {
			rq.requireCommonKey("203");
			AppState.User u = rq.signedIn("请先登录");
			String sign = rq.param("sign", "");
			List<Object> list = new ArrayList<Object>();
			long minutes = 0;
			SimpleDateFormat time = new SimpleDateFormat("HH:mm");
			for (AppState.Broadcast b : broadcastsOn(rq.state, u.userid, sign)) {
				minutes += minutes(b);
				list.add(Replies.of("title", "第" + (list.size() + 1) + "场",
						"content", time.format(new Date(b.start)) + " - " + (b.end == 0 ? "直播中" : time.format(new Date(b.end)))
								+ "（" + minutes(b) + "分钟）"));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("title", sign, "des", "共直播" + list.size() + "场，" + minutes + "分钟", "list", list));
			return reply;
		});
	}

	/** The rooms a room-list tab of this type shows, in its order. */
	List<AppState.Room> roomsOfType(AppServer server, AppState state, String type, String userid, double[] here) {
		List<AppState.Room> rooms = liveRooms(state);
		switch (type) {
		case "2":
			for (AppState.Room r : state.rooms.values())
				if (!r.online)
					rooms.add(r);
			break;
		case "3":
			Map<String, Long> first = new LinkedHashMap<String, Long>();
			for (AppState.Broadcast b : state.broadcasts)
				first.putIfAbsent(b.roomid, b.start);
			long since = System.currentTimeMillis() - NEWCOMER_DAYS * 86400000L;
			rooms.removeIf(r -> first.getOrDefault(r.roomid, 0L) < since);
			rooms.sort((a, b) -> Long.compare(first.get(b.roomid), first.get(a.roomid)));
			break;
		case "4":
			rooms.removeIf(r -> here == null || !positions.containsKey(r.roomid));
			rooms.sort((a, b) -> Double.compare(km(here, positions.get(a.roomid)), km(here, positions.get(b.roomid))));
			break;
		case "5":
			SocialEndpoints social = server.endpointSet(SocialEndpoints.class);
			rooms.removeIf(r -> social == null || !social.isFollowing(userid, r.roomid));
			break;
		case "7":
			rooms.removeIf(r -> !"2".equals(r.roomtype));
			break;
		default:
			break;
		}
		return rooms;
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

	/** The lat/lng of a request, or null when it sent none ("-1" or missing). */
	private static double[] position(AppRequest rq) {
		try {
			double lat = Double.parseDouble(rq.param("lat", "-1")), lng = Double.parseDouble(rq.param("lng", "-1"));
			return lat == -1 || lng == -1 ? null : new double[] { lat, lng };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in km. */
	static double km(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static String distanceText(double[] here, double[] there) {
		if (here == null || there == null)
			return "";
		double km = km(here, there);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** The broadcasts of userid's room that began on this day (yyyy-MM-dd). */
	private static List<AppState.Broadcast> broadcastsOn(AppState state, String userid, String day) {
		List<AppState.Broadcast> on = new ArrayList<AppState.Broadcast>();
		for (AppState.Broadcast b : state.broadcasts)
			if (b.roomid.equals(userid) && day(b.start).equals(day))
				on.add(b);
		return on;
	}

	private static long minutes(AppState.Broadcast b) {
		return ((b.end == 0 ? System.currentTimeMillis() : b.end) - b.start) / 60000;
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

}
