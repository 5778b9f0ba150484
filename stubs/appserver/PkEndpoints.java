// Stand-in for the app's remote server (the .action/.do HTTP API): PK between two live anchors.
package appserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * PK: a live anchor invites another (pkroom type 1, the opponent from the user search or the
 * random list), with its kind (pkstyle "1" 人气PK: scored by how many users give the anchor
 * gifts, "2" 礼物PK: by the gold of the gifts) and the loser's punishment. The invited anchor gets
 * a "21" line asking for an answer (style 2, see ConnectMicEndpoints) and accepts or refuses
 * (pkroom type 2 / 3); an invitation lapses after INVITE_SECONDS. An accepted PK links the two
 * rooms ("36" mtype 1, micstyle 1) and lasts PK_SECONDS; every loopMillis each room hears its
 * score line, and when time is up or an anchor ends it (endroommic type 2, or ending his
 * broadcast) the rooms hear the last score line and "36" mtype 5.
 *
 * The score line, split on "@userid": 0 "37", 1 this room, 2 the opponent's room, 3 seconds left
 * (0 when over), 4 the kind, 5 this anchor's score, 6 the opponent's, 7 the punishment, 8 Base64
 * JSON {"alist": this anchor's top givers, "blist": the opponent's} (userid, headurl, num the
 * rank, value the gold).
 */
public class PkEndpoints implements EndpointSet {

	static final int PK_SECONDS = 300, INVITE_SECONDS = 60, TOP_GIVERS = 3;
	static final String[] PUNISHMENTS = { "唱一首歌", "跳一段舞", "学猫叫三声", "做十个俯卧撑", "讲一个笑话" };

	public static class Invitation {
		public String from, to, pkstyle, punishdes;
		public long at;

		long secondsLeft() {
			return Math.max(0, (at + INVITE_SECONDS * 1000L - System.currentTimeMillis()) / 1000);
		}
	}

	public static class Pk {
		public String a, b, pkstyle, punishdes;
		public long start, end;

		String opponent(String userid) {
			return userid.equals(a) ? b : a;
		}

		long secondsLeft() {
			return Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
		}
	}

	public final List<Invitation> invitations = new ArrayList<Invitation>();
	public final List<Pk> pks = new ArrayList<Pk>();
	/** How often the rooms of a PK hear its score. */
	public volatile long loopMillis = 2000;
	private AppServer server;

	static String styleName(String pkstyle) {
		return "2".equals(pkstyle) ? "礼物PK" : "人气PK";
	}

	@Override
	public void register(AppServer server) {
		this.server = server;
		// RandomPkListRq: live anchors free for a PK, each with a kind and a punishment drawn for it
		server.register("randomPkList.action", rq -> {
			rq.requireCommonKey("249");
			AppState.User user = rq.signedIn("请先登录");
			List<Object> list = new ArrayList<Object>();
			for (AppState.Room room : RoomEndpoints.liveRooms(rq.state)) {
				AppState.User anchor = rq.state.users.get(room.roomid);
				if (anchor == null || anchor == user || pkOf(anchor.userid) != null)
					continue;
				String pkstyle = String.valueOf(1 + ThreadLocalRandom.current().nextInt(2)), punish = punishment();
				list.add(Replies.of("mid", anchor.userid, "mname", anchor.username, "headurl", anchor.headiconurl,
						"pkstyle", pkstyle, "pkstyledes", styleName(pkstyle), "punishdes", punish,
						"content", styleName(pkstyle) + "，PK惩罚：" + punish));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("title", "随机PK"));
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
		// PkAcceptRq: type 1 userid invites friendid, 2 accepts friendid's invitation, 3 refuses it
		server.register("pkroom.action", rq -> {
			rq.requireCommonKey("164");
			AppState.User user = rq.signedIn("请先登录");
			AppState.User friend = rq.state.users.get(rq.param("friendid", ""));
			if (friend == null)
				throw new Refusal("请选择PK对象");
			switch (rq.param("type", "")) {
			case "1": {
				ConnectMicEndpoints.live(rq.state, user.userid);
				ConnectMicEndpoints.live(rq.state, friend.userid);
				if (friend == user)
					throw new Refusal("不能和自己PK");
				if (pkOf(user.userid) != null)
					throw new Refusal("您正在PK中");
				if (pkOf(friend.userid) != null)
					throw new Refusal("对方正在PK中");
				Invitation old = invitation(user.userid, null);
				if (old != null)
					invitations.remove(old);
				Invitation inv = new Invitation();
				inv.from = user.userid;
				inv.to = friend.userid;
				inv.pkstyle = "2".equals(rq.param("pkstyle")) ? "2" : "1";
				inv.punishdes = rq.param("punishdes", punishment());
				inv.at = System.currentTimeMillis();
				invitations.add(inv);
				live().notice(friend.userid, ConnectMicEndpoints.select("2", "1", user, friend.userid, "PK邀请",
						user.username + "邀请你进行" + styleName(inv.pkstyle) + "，PK惩罚：" + inv.punishdes,
						"pkstyle", inv.pkstyle, "pkstyledes", styleName(inv.pkstyle), "punishdes", inv.punishdes));
				return pkReply("PK邀请已发出，等待对方接受", inv.secondsLeft());
			}
			case "2": {
				Invitation inv = invitation(friend.userid, user.userid);
				if (inv == null)
					throw new Refusal("PK邀请已失效");
				ConnectMicEndpoints.live(rq.state, user.userid);
				ConnectMicEndpoints.live(rq.state, friend.userid);
				if (pkOf(user.userid) != null || pkOf(friend.userid) != null)
					throw new Refusal("对方正在PK中");
				invitations.remove(inv);
				Pk pk = new Pk();
				pk.a = inv.from;
				pk.b = inv.to;
				pk.pkstyle = inv.pkstyle;
				pk.punishdes = inv.punishdes;
				pk.start = System.currentTimeMillis();
				pk.end = pk.start + PK_SECONDS * 1000L;
				pks.add(pk);
				live().notice(friend.userid, ConnectMicEndpoints.select("2", "2", user, friend.userid, "PK",
						user.username + "接受了你的PK邀请", "pkstyle", pk.pkstyle));
				link(rq.state, pk, "1");
				announce(rq.state, pk);
				return pkReply("PK开始", pk.secondsLeft());
			}
			case "3": {
				Invitation inv = invitation(friend.userid, user.userid);
				if (inv == null)
					throw new Refusal("PK邀请已失效");
				invitations.remove(inv);
				live().notice(friend.userid, ConnectMicEndpoints.select("2", "3", user, friend.userid, "PK",
						user.username + "拒绝了你的PK邀请", "pkstyle", inv.pkstyle));
				return pkReply("已拒绝", 0);
			}
			default:
				throw new Refusal("参数错误");
			}
		});
		Thread loop = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(loopMillis);
					synchronized (server.state()) {
						for (Pk pk : new ArrayList<Pk>(pks))
							if (pk.secondsLeft() == 0)
								finish(server.state(), pk);
							else
								announce(server.state(), pk);
					}
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "pk-loop");
		loop.setDaemon(true);
		loop.start();
	}

	/** The PK dialog (initroommic type 2): the PK or invitation under way, else a new one's choices. */
	Object init(AppRequest rq, AppState.User user) {
		if (!user.userid.equals(rq.param("roomid")))
			throw new Refusal("开播后才能PK");
		ConnectMicEndpoints.live(rq.state, user.userid);
		Pk pk = pkOf(user.userid);
		Invitation inv = pk == null ? invitation(user.userid, null) : null;
		String pkstyle = pk != null ? pk.pkstyle : inv != null ? inv.pkstyle : "1";
		String opponent = pk != null ? pk.opponent(user.userid) : inv != null ? inv.to : null;
		AppState.User other = opponent == null ? null : rq.state.users.get(opponent);
		Map<String, Object> key = Replies.of("type", "2", "mtype", other == null ? "1" : "2",
				"time", pk != null ? String.valueOf(pk.secondsLeft()) : inv != null ? String.valueOf(inv.secondsLeft()) : "",
				"mid", other == null ? "" : other.userid, "mname", other == null ? "" : other.username,
				"headurl", other == null ? "" : other.headiconurl, "pkstyle", pkstyle, "pkstyledes", styleName(pkstyle),
				"punishdes", pk != null ? pk.punishdes : inv != null ? inv.punishdes : punishment());
		List<Object> styles = new ArrayList<Object>();
		for (String s : new String[] { "1", "2" })
			styles.add(Replies.of("pkstyle", s, "pkstyledes", styleName(s),
					"styledes", "2".equals(s) ? "按收到礼物的金币计分" : "按送礼物的人数计分", "isselect", s.equals(pkstyle) ? "2" : "1"));
		Map<String, Object> reply = Replies.ok("");
		reply.put("key", key);
		reply.put("list", styles);
		reply.put("olist", Replies.listOf(Replies.of("otype", "1", "opkdes", "好友PK", "isselect", "2"),
				Replies.of("otype", "2", "opkdes", "随机PK", "isselect", "1")));
		return reply;
	}

	/** endroommic type 2: the user ends his PK, or withdraws his invitation. */
	Object end(AppState state, AppState.User user) throws Exception {
		Pk pk = pkOf(user.userid);
		if (pk != null) {
			finish(state, pk);
			return Replies.ok("PK已结束");
		}
		Invitation inv = invitation(user.userid, null);
		if (inv == null)
			throw new Refusal("当前没有PK");
		invitations.remove(inv);
		live().notice(inv.to, ConnectMicEndpoints.select("2", "3", user, inv.to, "PK", user.username + "取消了PK邀请", "pkstyle", inv.pkstyle));
		return Replies.ok("已取消PK邀请");
	}

	/** userid's broadcast ended: his PK ends, his invitations (either way) are gone. */
	void leave(AppState state, String userid) throws Exception {
		Pk pk = pkOf(userid);
		if (pk != null)
			finish(state, pk);
		for (Invitation inv : new ArrayList<Invitation>(invitations))
			if (inv.from.equals(userid) || inv.to.equals(userid))
				invitations.remove(inv);
	}

	private void finish(AppState state, Pk pk) throws Exception {
		pks.remove(pk);
		pk.end = Math.min(pk.end, System.currentTimeMillis());
		announce(state, pk);
		link(state, pk, "5");
	}

	/** The "36" line of the PK's link in both rooms. */
	private void link(AppState state, Pk pk, String mtype) throws Exception {
		AppState.User a = state.users.get(pk.a), b = state.users.get(pk.b);
		String line = ConnectMicEndpoints.linkLine(state, mtype, "1", a, state.rooms.get(pk.a).link, b, state.rooms.get(pk.b).link);
		live().post(pk.a, line);
		live().post(pk.b, line);
	}

	/** Each room's score line. */
	private void announce(AppState state, Pk pk) throws Exception {
		for (String side : new String[] { pk.a, pk.b }) {
			String other = pk.opponent(side);
			Map<String, Object> lists = Replies.of("alist", topGivers(state, pk, side), "blist", topGivers(state, pk, other));
			live().post(side, String.join("@userid", "37", side, other, String.valueOf(pk.secondsLeft()), pk.pkstyle,
					String.valueOf(score(state, pk, side)), String.valueOf(score(state, pk, other)), pk.punishdes,
					Base64.getEncoder().encodeToString(new Gson().toJson(lists).getBytes(StandardCharsets.UTF_8))));
		}
	}

	/** Gold each user gave anchor during the PK, most first. */
	private static List<Map.Entry<String, Long>> givers(AppState state, Pk pk, String anchor) {
		return AppState.mostFirst(state.sum(m -> anchor.equals(m.userid) && "gift".equals(m.kind) && m.gold > 0 && m.time >= pk.start
				&& m.time <= pk.end, m -> m.otherid, m -> m.gold));
	}

	/** 人气PK: how many users gave the anchor gifts; 礼物PK: their gold. */
	static long score(AppState state, Pk pk, String anchor) {
		List<Map.Entry<String, Long>> givers = givers(state, pk, anchor);
		if (!"2".equals(pk.pkstyle))
			return givers.size();
		long sum = 0;
		for (Map.Entry<String, Long> g : givers)
			sum += g.getValue();
		return sum;
	}

	private static List<Object> topGivers(AppState state, Pk pk, String anchor) {
		List<Object> top = new ArrayList<Object>();
		for (Map.Entry<String, Long> e : givers(state, pk, anchor)) {
			if (top.size() == TOP_GIVERS)
				break;
			AppState.User u = state.users.get(e.getKey());
			top.add(Replies.of("userid", e.getKey(), "headurl", u == null ? "" : u.headiconurl, "num", String.valueOf(top.size() + 1),
					"value", String.valueOf(e.getValue())));
		}
		return top;
	}

	private Pk pkOf(String userid) {
		for (Pk pk : pks)
			if (pk.a.equals(userid) || pk.b.equals(userid))
				return pk;
		return null;
	}

	/** The waiting invitation from from (to to, or to anyone when to is null); lapsed ones are dropped. */
	private Invitation invitation(String from, String to) {
		for (Invitation inv : new ArrayList<Invitation>(invitations)) {
			if (inv.secondsLeft() == 0)
				invitations.remove(inv);
			else if (inv.from.equals(from) && (to == null || inv.to.equals(to)))
				return inv;
		}
		return null;
	}

	private static String punishment() {
		return PUNISHMENTS[ThreadLocalRandom.current().nextInt(PUNISHMENTS.length)];
	}

	private static Map<String, Object> pkReply(String des, long time) {
		Map<String, Object> reply = Replies.ok("");
		reply.put("key", Replies.of("des", des, "time", String.valueOf(time)));
		return reply;
	}

	private LiveEndpoints live() {
		return server.endpointSet(LiveEndpoints.class);
	}
}
