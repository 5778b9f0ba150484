// Stand-in for the app's remote server (the .action/.do HTTP API): what the main screen's tabs ask
// for besides the room lists (rankings, dynamics, latest messages, the settings list).
package appserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rankings are worked out from what the server holds: the gifts in the ledger of gold
 * movements (AppState.ledger, kind "gift"), read by time for each period, the levels of the
 * accounts, and the live rooms' audiences. Server ranking types and their periods (r_category):
 * 3 stars (gold received) and 4 regal (gold given), 1 today, 2 this week, 3 this month, 4 all time,
 * every user listed, ties by talent or riches level; 5 gift stars (gold received) and 6 gift
 * managers (gold given), 5 this week, 6 last week; 7 headline, today's gifts, 5 the anchors by
 * what was given them in their rooms (a room's headline) and 6 the users by what they gave, the
 * first holding the headline and the others competing; 8 popular rooms, 7 the anchors
 * of the live rooms by audience, 8 the users watching them by gold given today. 5 to 8 list only
 * those with something to count. Weeks start on Monday.
 */
public class MainTabsEndpoints implements EndpointSet {

	/** Faces per ranking on the discover tab's tiles. */
	static final int TOP_COUNT = 3;

	@Override
	public void register(AppServer server) {
		// GetRankListTopLevelRq: the first faces of each ranking tile (its first page's period)
		server.register("findRankingList.action", rq -> {
			rq.requireCommonKey("160");
			Map<String, Object> reply = Replies.ok("");
			reply.put("rankflag", "1");
			reply.put("slist", heads(ranking(server, rq.state, "3", "1")));
			reply.put("rlist", heads(ranking(server, rq.state, "4", "1")));
			reply.put("glist", heads(ranking(server, rq.state, "5", "5")));
			reply.put("dlist", heads(ranking(server, rq.state, "6", "5")));
			reply.put("tlist", heads(ranking(server, rq.state, "7", "5")));
			reply.put("blist", heads(ranking(server, rq.state, "8", "7")));
			return reply;
		});
		// GetRankingListByTypeRq: one ranking in one period
		server.register("getRankingListByType.action", rq -> {
			rq.requireKeyOf("requestGetRankingListByType", rq.param("userid"), rq.param("version"),
					rq.param("channelID"), rq.param("platform"));
			String type = rq.param("type", ""), category = rq.param("r_category", "");
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<AppState.User, Long> place : ranking(server, rq.state, type, category)) {
				AppState.User u = place.getKey();
				Map<String, Object> e = u.toEntity(rq.state);
				e.put("richlever", u.richeslevel);
				e.put("rankingNo", String.valueOf(list.size() + 1));
				e.put("rankingdes", describe(type, category, place.getValue(), list.isEmpty()));
				if ("7".equals(type))
					e.put("agcount", ("5".equals(category) ? "今日收礼" : "今日送礼") + "<font color='#ff6666'>" + place.getValue() + "</font>金币");
				list.add(e);
			}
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
		// GetNewLatestMessageRq: the latest system, personal and dynamic-comment messages (SocialEndpoints)
		server.register("getNewLatestMessage.action", rq -> {
			rq.requireCommonKey("176");
			Map<String, Object> reply = Replies.ok("");
			reply.putAll(server.endpointSet(SocialEndpoints.class).latestMessages(rq.state, rq.param("userid", "-1")));
			return reply;
		});
		// SettingListRq: type "1" keeps the app's own settings page
		server.register("getSettingList.action", rq -> {
			rq.requireCommonKey("246");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", "1"));
			return reply;
		});
	}

	/** The users of a server ranking type in a period, first place first, with their scores; an unknown type is empty. */
	static List<Map.Entry<AppState.User, Long>> ranking(AppServer server, AppState state, String type, String category) {
		final Map<String, Long> score = new LinkedHashMap<String, Long>();
		Comparator<AppState.User> ties = (a, b) -> 0;
		long[] period = period(type, category);
		switch (type) {
		case "3":
		case "4":
			boolean stars = "3".equals(type);
			for (AppState.User u : state.users.values())
				score.put(u.userid, 0L);
			score.putAll(gifts(state, stars, period));
			ties = Comparator.comparing((AppState.User u) -> Long.parseLong(stars ? u.talentlevel : u.richeslevel)).reversed();
			break;
		case "5":
		case "6":
			score.putAll(gifts(state, "5".equals(type), period));
			break;
		case "7":
			if ("5".equals(category)) {
				for (String anchor : gifts(state, true, period).keySet())
					if (headline(state, anchor) > 0)
						score.put(anchor, headline(state, anchor));
			} else
				score.putAll(gifts(state, false, period));
			break;
		case "8":
			if ("8".equals(category)) {
				Map<String, Long> given = gifts(state, false, period);
				ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
				for (AppState.Room r : RoomEndpoints.liveRooms(state))
					if (chatrooms != null && chatrooms.rooms.containsKey(r.roomid))
						for (String viewer : chatrooms.rooms.get(r.roomid).audience.keySet())
							if (given.containsKey(viewer))
								score.put(viewer, given.get(viewer));
			} else
				for (AppState.Room r : RoomEndpoints.liveRooms(state))
					score.put(r.roomid, (long) r.count);
			break;
		default:
			break;
		}
		List<AppState.User> users = new ArrayList<AppState.User>();
		for (String userid : score.keySet())
			if (state.users.containsKey(userid))
				users.add(state.users.get(userid));
		users.sort(Comparator.comparing((AppState.User u) -> score.get(u.userid)).reversed().thenComparing(ties));
		List<Map.Entry<AppState.User, Long>> places = new ArrayList<Map.Entry<AppState.User, Long>>();
		for (AppState.User u : users)
			places.add(new java.util.AbstractMap.SimpleEntry<AppState.User, Long>(u, score.get(u.userid)));
		return places;
	}

	/** Gold each user received (or gave) in gifts between period[0] (inclusive) and period[1]. */
	static Map<String, Long> gifts(AppState state, boolean received, long[] period) {
		return gifts(state, received, period, null);
	}

	/** The same in the room roomid only (in every room: null). */
	static Map<String, Long> gifts(AppState state, boolean received, long[] period, String roomid) {
		return gifts(state, received, period, roomid, m -> Math.abs(m.gold));
	}

	/** The same, each gift counted by amount (its gold, or how many gifts it was). */
	static Map<String, Long> gifts(AppState state, boolean received, long[] period, String roomid,
			java.util.function.ToLongFunction<AppState.Movement> amount) {
		return state.sum(m -> "gift".equals(m.kind) && (received ? m.gold > 0 : m.gold < 0) && m.time >= period[0] && m.time < period[1]
				&& (roomid == null || roomid.equals(m.roomid)), m -> m.userid, amount);
	}

	/** A room's headline: the gold given its anchor in the room today (the 头条 ranking's order). */
	static long headline(AppState state, String roomid) {
		return gifts(state, true, period("7", "5"), roomid).getOrDefault(roomid, 0L);
	}

	/** A room's headline count (tcount): how many gifts its anchor was given in the room today, as each gift line adds them. */
	static long giftsToday(AppState state, String roomid) {
		return gifts(state, true, period("7", "5"), roomid, m -> m.count).getOrDefault(roomid, 0L);
	}

	/** The period {from, to} (ms) that a ranking type's category covers. */
	static long[] period(String type, String category) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long to = Long.MAX_VALUE;
		String period = "7".equals(type) || "8".equals(type) ? "1" : category;
		switch (period) {
		case "1":
			break;
		case "2":
		case "5":
		case "6":
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));// back to Monday
			if ("6".equals(period)) {
				to = c.getTimeInMillis();
				c.add(Calendar.DAY_OF_MONTH, -7);
			}
			break;
		case "3":
			c.set(Calendar.DAY_OF_MONTH, 1);
			break;
		default:
			return new long[] { 0, to };
		}
		return new long[] { c.getTimeInMillis(), to };
	}

	/** What a ranking row says of its score. */
	static String describe(String type, String category, long score, boolean first) {
		switch (type) {
		case "5":
			return "收礼" + score + "金币";
		case "6":
			return "送礼" + score + "金币";
		case "7":
			return first ? "0" : "1";
		case "8":
			return "8".equals(category) ? "送礼" + score + "金币" : score + "人在看";
		default:
			return String.valueOf(score);
		}
	}

	static List<Object> heads(List<Map.Entry<AppState.User, Long>> ranking) {
		List<Object> heads = new ArrayList<Object>();
		for (Map.Entry<AppState.User, Long> place : ranking.subList(0, Math.min(TOP_COUNT, ranking.size())))
			heads.add(Replies.of("headiconurl", place.getKey().headiconurl));
		return heads;
	}
}
