// Stand-in for the app's remote server (the .action/.do HTTP API): a room's guardians (users who
// pay gold to guard an anchor's room for a while, at the bronze, silver or gold level).
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A guardian guards one room at one level ("1" bronze, "2" silver, "3" gold) under a constellation
 * of that level until it expires. Each level of a room has a fixed number of places. Opening (or
 * renewing, or changing level) costs the level's price for the chosen term in gold, which moves to
 * the anchor; the guardianship shows in the user's role (entries "3@xx{mark}@xx{roomid}@xx...").
 */
public class GuardianEndpoints implements EndpointSet {

	static final String[] LEVEL_NAMES = { "青铜守护", "白银守护", "黄金守护" };
	/** The role marks of the levels, as ChatroomUtil.getUserRoleIdentity reads them. */
	static final String[] LEVEL_MARKS = { "1000", "1100", "1200" };
	/** Places of each level in a room (100 in all, as the room's guardian list counts them). */
	static final int[] PLACES = { 60, 30, 10 };
	/** Gold a week of each level costs. */
	static final long[] WEEK_PRICE = { 500, 1500, 5000 };
	/** The terms on offer: code, label, weeks, days. */
	static final String[][] TERMS = { { "1", "1周", "1", "7" }, { "2", "1个月", "4", "30" }, { "3", "3个月", "12", "90" },
			{ "4", "1年", "48", "365" } };
	/** The constellations a guardian picks from: id, name, description. */
	static final String[][] CONSTELLATIONS = { { "1", "白羊座", "勇往直前，守护到底" }, { "2", "金牛座", "踏实可靠，始终如一" },
			{ "3", "双子座", "机敏活泼，陪伴左右" }, { "4", "天秤座", "公正温和，不离不弃" } };

	public static class Guardian {
		public String userid, roomid, level, guardianid, constellation;
		public long until, paid;
	}

	/** Guardians by roomid, then userid. */
	public final Map<String, Map<String, Guardian>> rooms = new LinkedHashMap<String, Map<String, Guardian>>();

	/** The live guardianship of userid in roomid, or null. */
	public synchronized Guardian guardian(String roomid, String userid) {
		Map<String, Guardian> room = rooms.get(roomid);
		Guardian g = room == null ? null : room.get(userid);
		return g == null || g.until < System.currentTimeMillis() ? null : g;
	}

	int taken(String roomid, String level) {
		int n = 0;
		Map<String, Guardian> room = rooms.get(roomid);
		if (room != null)
			for (Guardian g : room.values())
				if (g.level.equals(level) && g.until >= System.currentTimeMillis())
					n++;
		return n;
	}

	static int index(String level) {
		try {
			int i = Integer.parseInt(level) - 1;
			return i >= 0 && i < 3 ? i : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String[] constellation(String guardianid) {
		for (String[] c : CONSTELLATIONS)
			if (c[0].equals(guardianid))
				return c;
		return null;
	}

	/** userid's role with an entry for each room the user guards, in its first "@@" field. */
	String role(AppState.User u, String base) {
		StringBuilder entries = new StringBuilder();
		for (Map<String, Guardian> room : rooms.values()) {
			Guardian g = room.get(u.userid);
			if (g != null && g.until >= System.currentTimeMillis())
				entries.append("@yy3@xx").append(LEVEL_MARKS[index(g.level)]).append("@xx").append(g.roomid).append("@xx")
						.append(g.guardianid).append("@xx").append(Replies.time(g.until)).append("@xx");
		}
		if (entries.length() == 0)
			return base;
		int at = base.indexOf("@@");
		return at < 0 ? base + entries : base.substring(0, at) + entries + base.substring(at);
	}

	@Override
	public void register(AppServer server) {
		// a guardian's role carries the rooms guarded (the room marks the guardian's name by it)
		server.state().userEntityParts.add((u, entity) -> entity.put("role", role(u, String.valueOf(entity.get("role")))));

		// GetDefaultGuardianRq: what opening a guardian in friendid's room offers userid
		server.register("getDefaultGuardian.action", rq -> {
			rq.requireKey("selectGuardianListRq", "userid", "version", "channelID", "platform");
			String roomid = rq.param("friendid", "");
			if (!rq.state.rooms.containsKey(roomid))
				throw new Refusal("房间不存在");
			Guardian mine = guardian(roomid, rq.param("userid"));
			Map<String, Object> reply = Replies.ok("");
			List<Object> list = new ArrayList<Object>();
			List<Object> plist = new ArrayList<Object>();
			for (int i = 0; i < 3; i++) {
				String level = String.valueOf(i + 1);
				String[] c = CONSTELLATIONS[0];
				list.add(Replies.of("cname", c[1], "guardianid", c[0], "gimage", "", "gconstellatory", c[2], "isuse", "false",
						"guardiantime", "", "type", level, "isopenfull", taken(roomid, level) >= PLACES[i] ? "1" : "0", "dtime", ""));
				List<Object> prices = new ArrayList<Object>();
				for (String[] t : TERMS) {
					long value = WEEK_PRICE[i] * Long.parseLong(t[2]);
					prices.add(Replies.of("price", String.valueOf(value), "durl", "", "date", t[3], "datedes", t[1], "type", t[0],
							"value", String.valueOf(value), "ndatades", t[1], "pricetype", "1"));
				}
				plist.add(Replies.of("type", level, "list", prices, "tlist", privileges(i)));
			}
			if (mine != null) {
				String[] c = constellation(mine.guardianid);
				reply.put("key", Replies.of("cname", c == null ? "" : c[1], "guardianid", mine.guardianid, "gimage", "", "gdressimage", "",
						"gconstellatory", mine.constellation, "type", mine.level,
						"content", "更换守护后，原" + LEVEL_NAMES[index(mine.level)] + "的剩余时间将作废，是否继续？",
						"dtime", "（" + Replies.time(mine.until) + "到期）"));
			}
			reply.put("list", list);
			reply.put("plist", plist);
			reply.put("tlist", privileges(0));
			return reply;
		});
		// SelectGuardianListRq: the constellations of level type, marking the one userid uses in friendid's room
		server.register("selectGuardianList.action", rq -> {
			rq.requireKey("selectGuardianListRq", "userid", "version", "channelID", "platform");
			String level = rq.param("type", "1");
			Guardian mine = guardian(rq.param("friendid", ""), rq.param("userid"));
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1)
				for (String[] c : CONSTELLATIONS) {
					boolean used = mine != null && mine.level.equals(level) && mine.guardianid.equals(c[0]);
					list.add(Replies.of("cname", c[1], "guardianid", c[0], "gimage", "", "gconstellatory", c[2],
							"isuse", used ? "true" : "false", "guardiantime", used ? Replies.time(mine.until) : "", "type", level,
							"isopenfull", "0", "dtime", ""));
				}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// OpenGuardianRq: open, renew (iskeeppay "1") or change (iskeeppay "2") userid's guardianship of friendid's room
		server.register("openNewGuardian.action", rq -> {
			rq.requireKey("openGuardianRq", "userid", "type", "version", "channelID", "platform");
			AppState.User u = rq.signedIn("请先登录");
			String roomid = rq.param("friendid", "");
			AppState.User anchor = rq.state.users.get(roomid);
			if (anchor == null || !rq.state.rooms.containsKey(roomid))
				throw new Refusal("房间不存在");
			if (u.userid.equals(roomid))
				throw new Refusal("不能守护自己的房间");
			String level = rq.param("type", "");
			int i = index(level);
			String[] term = null;
			for (String[] t : TERMS)
				if (t[0].equals(rq.param("time")))
					term = t;
			String[] c = constellation(rq.param("guardianid"));
			if (i < 0 || term == null || c == null)
				throw new Refusal("参数错误");
			Guardian mine = guardian(roomid, u.userid);
			boolean renew = mine != null && mine.level.equals(level);
			if (!renew && taken(roomid, level) >= PLACES[i])
				throw new Refusal(LEVEL_NAMES[i] + "已满");
			long cost = WEEK_PRICE[i] * Long.parseLong(term[2]);
			Map<String, Object> key = Replies.of("userid", u.userid, "username", u.username, "iskeeppay", rq.param("iskeeppay", "0"),
					"type", level, "time", term[3], "reward", String.valueOf(cost), "d_clevel", "0", "guardanimiinfo", "",
					"title", "余额不足", "des", "开通" + LEVEL_NAMES[i] + term[1] + "需要" + cost + "金币，您的余额不足，是否去充值？");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			if (u.gold < cost) {
				key.put("status", "5");
				key.put("myGold", String.valueOf(u.gold));
				return reply;
			}
			u.gold -= cost;
			anchor.gold += cost;
			String detail = LEVEL_NAMES[i] + term[1];
			rq.state.record(u.userid, "guardian", -cost, anchor.userid, roomid, detail);
			rq.state.record(anchor.userid, "guardian", cost, u.userid, roomid, detail);
			Guardian g = renew ? mine : new Guardian();
			long from = renew ? mine.until : System.currentTimeMillis();
			g.userid = u.userid;
			g.roomid = roomid;
			g.level = level;
			g.guardianid = c[0];
			g.constellation = c[2];
			g.until = from + Long.parseLong(term[3]) * 86400000L;
			g.paid = (renew ? g.paid : 0) + cost;
			rooms.computeIfAbsent(roomid, k -> new LinkedHashMap<String, Guardian>()).put(u.userid, g);
			key.put("status", renew ? "3" : "1");
			key.put("myGold", String.valueOf(u.gold));
			key.put("role", String.valueOf(u.toEntity(rq.state).get("role")));
			return reply;
		});
		// CancelGuardianRq: userid stops guarding friendid's room (nothing is paid back)
		server.register("cancelGuardian.action", rq -> {
			rq.requireKey("cancelGuardianRq", "userid", "version", "channelID", "platform");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				throw new Refusal("请先登录");
			Map<String, Guardian> room = rooms.get(rq.param("friendid", ""));
			if (guardian(rq.param("friendid", ""), u.userid) == null)
				throw new Refusal("您不是该房间的守护");
			room.remove(u.userid);
			Map<String, Object> reply = Replies.ok("已取消守护");
			reply.put("key", Replies.of("status", "1", "role", String.valueOf(u.toEntity(rq.state).get("role"))));
			return reply;
		});
		// GetRoomGuardianListRq: the live guardians of friendid's room, gold level first
		server.register("getRoomGuardianList.action", rq -> {
			rq.requireKey("requestGetRoomGuardianList", "userid", "friendid", "version", "channelID", "platform");
			List<Guardian> all = new ArrayList<Guardian>();
			Map<String, Guardian> room = rooms.get(rq.param("friendid", ""));
			if (room != null)
				for (Guardian g : room.values())
					if (g.until >= System.currentTimeMillis())
						all.add(g);
			all.sort((a, b) -> b.level.compareTo(a.level));
			List<Object> list = new ArrayList<Object>();
			for (Guardian g : all) {
				AppState.User u = rq.state.users.get(g.userid);
				list.add(Replies.of("userid", g.userid, "username", u == null ? "" : u.username, "headiconurl", u == null ? "" : u.headiconurl,
						"gimage", "", "type", "0", "talentlevel", u == null ? "0" : u.talentlevel, "richlever", u == null ? "0" : u.richeslevel,
						"aglevel", "", "agshortname", "", "agtype", "", "guardianid", g.guardianid, "shinelevel", "0", "agvaluelevel", "0"));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
	}

	/** What guarding at level i gives (GuardianExplain: name, url, content). */
	static List<Object> privileges(int i) {
		List<Object> list = new ArrayList<Object>();
		list.add(Replies.of("name", "专属标识", "url", "", "content", "房间内昵称旁显示" + LEVEL_NAMES[i] + "标识"));
		list.add(Replies.of("name", "进场特效", "url", "", "content", "进入本房间时全场可见"));
		return list;
	}
}
