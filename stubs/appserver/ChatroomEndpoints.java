// Stand-in for the app's remote server (the .action/.do HTTP API): inside a room (entering, gifts,
// audience and contribution lists, kick and ban, chat lines relayed into the room or to one occupant,
// the gift catalogues).
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room side of the server. Entering puts the user (not the room's own anchor) in the room's
 * audience; a gift costs its value times the count in gold, which moves from the sender to the
 * receiver and counts toward the sender's contribution; the anchor may kick (out of the room) or
 * ban (no chat) a user for KICK_BAN_SECONDS. The gift message itself goes to the room over XMPP
 * from the app. Each gold a gift costs earns its sender an integral point (ShopEndpoints.integral).
 */
public class ChatroomEndpoints implements EndpointSet {

	static final int KICK_BAN_SECONDS = 300;
	static final int AUDIENCE_PAGE_SIZE = 30;

	public static class Gift {
		public final String productid, pname, ptype;
		public final long pvalue;

		public Gift(String productid, String pname, String ptype, long pvalue) {
			this.productid = productid;
			this.pname = pname;
			this.ptype = ptype;
			this.pvalue = pvalue;
		}

		Map<String, Object> toEntity() {
			// pburl names the picture gift_<productid> that the app finds among its drawables
			return Replies.of("productid", productid, "pname", pname, "pvalue", String.valueOf(pvalue), "purl", "",
					"pburl", productid + ".png", "ptype", ptype, "sgifttype", "1", "returntype", "1", "issend", "1", "count", "0");
		}
	}

	/** What the server knows of a room while it is live. */
	public static class RoomLive {
		/** Audience by userid (visitors by their nickname). */
		public final Map<String, String> audience = new LinkedHashMap<String, String>();
		/** Until when (ms) a user is kicked out or banned from chat. */
		public final Map<String, Long> kicked = new LinkedHashMap<String, Long>();
		public final Map<String, Long> banned = new LinkedHashMap<String, Long>();
		/** Gold each user has given in the room. */
		public final Map<String, Long> devote = new LinkedHashMap<String, Long>();
	}

	/** Says a line in a room on the chat server (the app relays public chat through this server). */
	public interface RoomPoster {
		void post(String roomid, String body) throws Exception;
	}

	/** Says a line to one user in a room on the chat server (a private line in the room). */
	public interface OccupantPoster {
		void post(String roomid, String userid, String body) throws Exception;
	}

	/** Hands a message to every user through the chat server's broadcast service. */
	public interface Broadcaster {
		void broadcast(String body) throws Exception;
	}

	/** The chat server's room relay; null when no chat server is attached. */
	public RoomPoster roomPoster;
	/** The chat server's relay to one occupant of a room, and its broadcast service; null when none. */
	public OccupantPoster occupantPoster;
	public Broadcaster broadcaster;
	/**
	 * Keys and IVs the app's screens encrypt chat lines with (AES/CBC/PKCS5, Base64): the chat room,
	 * the anchor's live screen (LivePushContentPresenter) and the viewer's (LivePlayContentPresenter).
	 */
	static final String[][] CHAT_KEYS = { { "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY" }, { "AES_KEY_00000000", "AES_IV_000000000" },
			{ "<aes-key>", "<aes-iv>" } };

	/** Gift counts the app has a pattern for (its assets 99.xml ... 9999.xml). */
	static final List<String> COUNT_PATTERNS = java.util.Arrays.asList("99", "300", "520", "888", "1314", "3344", "9999");

	/** The gift catalogue, by productid. */
	public final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	public final Map<String, RoomLive> rooms = new LinkedHashMap<String, RoomLive>();

	public ChatroomEndpoints() {
		addGift(new Gift("1", "玫瑰", "1", 1));
		addGift(new Gift("2", "棒棒糖", "1", 10));
		addGift(new Gift("3", "跑车", "2", 1000));
	}

	public void addGift(Gift gift) {
		gifts.put(gift.productid, gift);
	}

	public synchronized RoomLive room(String roomid) {
		RoomLive r = rooms.get(roomid);
		if (r == null) {
			r = new RoomLive();
			rooms.put(roomid, r);
		}
		return r;
	}

	/** The gift catalogue in the reply shape of GetDGiftListRs (tempType "1": the start-up list, "2": the catalogue). */
	private Map<String, Object> catalogue(String tempType) {
		List<Object> list = new ArrayList<Object>();
		for (Gift g : gifts.values())
			list.add(g.toEntity());
		Map<String, Object> reply = Replies.ok("");
		reply.put("type", "1");
		reply.put("gversion", "1");
		reply.put("tempType", tempType);
		reply.put("list", list);
		return reply;
	}

	/** Seconds left of a kick or ban, 0 when none. */
	static long secondsLeft(Map<String, Long> until, String userid) {
		Long t = until.get(userid);
		long left = t == null ? 0 : (t - System.currentTimeMillis() + 999) / 1000;
		return Math.max(0, left);
	}

	@Override
	public void register(AppServer server) {
		// IsEnterChatroomRq: may this user enter, and the room's settings for them
		server.register("isEnterChatroom.action", rq -> {
			rq.requireKey("getIsEnterChatroom", "userid", "roomid");
			AppState.Room room = rq.state.rooms.get(rq.param("roomid"));
			if (room == null)
				throw new Refusal("房间不存在");
			RoomLive live = room(room.roomid);
			String userid = rq.param("userid", "-1");
			long kicktime = secondsLeft(live.kicked, userid);
			AppState.User user = rq.state.users.get(userid);
			if (kicktime == 0 && user != null && !userid.equals(room.roomid) && !live.audience.containsKey(userid)) {
				live.audience.put(userid, nickname(user));
				room.count = live.audience.size();
			}
			// isattention: whether the user follows the anchor ("1") or not ("2"); servermark here is the
			// room's own (ChatroomUtil.getChatroomServerMarkStatus, its chat refresh time third): "1" turns
			// the balloon on, the rest keeps the app's defaults
			String attention = server.endpointSet(SocialEndpoints.class).isFollowing(userid, room.roomid) ? "1" : "2";
			Map<String, Object> key = Replies.of("kicktime", String.valueOf(kicktime),
					"banchattime", String.valueOf(secondsLeft(live.banned, userid)), "o_type", "1",
					"count", String.valueOf(room.count), "f_roomid", room.roomid, "ptime", "30", "leveltype", "1",
					"isattention", attention, "servermark", "1", "visitorname", "", "startcount", "0",
					"s_title", room.roomname, "s_content", room.roomname, "s_url", room.shareUrl(rq.state), "s_image", room.roomimage,
					"d_clevel", "0", "d_blevel", "0", "tcount", String.valueOf(MainTabsEndpoints.giftsToday(rq.state, room.roomid)), "userpopular", "0",
					"roomtype", room.roomtype);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			for (String list : new String[] { "redlist", "grlist", "addlist", "guidelist", "sysmsglist", "msgbgeffectlist" })
				reply.put(list, new ArrayList<Object>());
			// watching fills a balloon in btime seconds, up to bcount (as many as one sending takes)
			reply.put("r_auth", "{\"spublic\":\"1\",\"sprivate\":\"1\",\"limit\":\"-1\",\"btime\":\"3\",\"bcount\":\""
					+ RoomExtrasEndpoints.BALLOONS_AT_ONCE + "\"}");
			return reply;
		});
		// IsKickBanChatRq: type 0 kick out, 1 ban chat, 2 lift the ban; only the room's anchor may
		server.register("isKickBanChat.action", rq -> {
			rq.requireKey("getIsKickBanChat", "userid", "friendid", "roomid", "type");
			String roomid = rq.param("roomid");
			if (!roomid.equals(rq.param("userid")))
				throw new Refusal("您没有权限");
			RoomLive live = room(roomid);
			String friendid = rq.param("friendid");
			long until = System.currentTimeMillis() + KICK_BAN_SECONDS * 1000L;
			switch (rq.param("type", "")) {
			case "0":
				live.kicked.put(friendid, until);
				live.audience.remove(friendid);
				return Replies.ok("已踢出房间");
			case "1":
				live.banned.put(friendid, until);
				return Replies.ok("已禁言");
			case "2":
				live.banned.remove(friendid);
				Map<String, Object> reply = Replies.ok("已解除禁言");
				reply.put("result", "2");
				return reply;
			default:
				throw new Refusal("参数错误");
			}
		});
		// ChatmessageRq: a chat line said in the room (type "2": said only to friendid), in the key
		// whose check ("t_line") matches; a banned user's line is withdrawn. The server says the line
		// itself, so the reply tells the app not to send it again (issend "0").
		server.register("chatmessage.action", rq -> {
			rq.requireCommonKey("222");
			long left = secondsLeft(room(rq.param("roomid", "")).banned, rq.param("userid"));
			if (left > 0)
				return Replies.fail("您已被禁言");
			String[] key = null;
			String line = null;
			for (String[] k : CHAT_KEYS)
				try {
					line = decrypt(k, rq.param("content", ""));
					if (decrypt(k, rq.param("check", "")).equals(rq.param("t") + "_" + line)) {
						key = k;
						break;
					}
				} catch (java.security.GeneralSecurityException e) {
				}
			if (key == null)
				throw new Refusal("消息校验失败");
			if ("2".equals(rq.param("type"))) {
				if (occupantPoster != null)
					occupantPoster.post(rq.param("roomid"), rq.param("friendid"), line);
			} else if (roomPoster != null)
				roomPoster.post(rq.param("roomid"), line);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", rq.param("type", "1"), "content", LiveEndpoints.encrypt(key[0], key[1], line),
					"iscancel", "1", "issend", "0"));
			return reply;
		});
		// GetDGiftListRq: the start-up list (the app keeps its room data; the catalogue rides along)
		server.register("getDGiftList.action", rq -> {
			rq.requireKey("requestGetDGiftList", "userid", "version", "channelID", "platform");
			return catalogue("1");
		});
		// GetDGiftListTwoRq: the gift catalogue
		server.register("getDGiftListTwo.action", rq -> {
			rq.requireCommonKey("103");
			return catalogue("2");
		});
		// GiftStockListRq: the gift panel's catalogue with the user's stock of each (none here) and the balance
		server.register("giftStockList.action", rq -> {
			rq.requireKey("removePhoneBindingRq", "userid", "version", "channelID", "platform");
			AppState.User user = rq.state.users.get(rq.param("userid"));
			if (user == null)
				throw new Refusal("请先登录");
			List<Object> list = new ArrayList<Object>();
			for (Gift g : gifts.values())
				list.add(g.toEntity());
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("myGold", String.valueOf(user.gold)));
			reply.put("list", list);
			return reply;
		});
		// SendGiftByTypeRq: pay for a gift; "2" when the gold does not cover it
		server.register("sendGiftByType.action", rq -> {
			rq.requireKey("requestSendGiftByType", "userid", "version", "channelID", "platform");
			AppState.User sender = rq.signedIn("请先登录");
			Gift gift = gifts.get(rq.param("productid"));
			if (gift == null)
				throw new Refusal("礼物不存在");
			int count = rq.intParam("count", 0);
			if (count <= 0)
				throw new Refusal("参数错误");
			AppState.User receiver = rq.state.users.get(rq.param("reciveid"));
			if (receiver == null)
				throw new Refusal("用户不存在");
			long cost = gift.pvalue * count;
			if (sender.gold < cost) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("result", "2");
				return reply;
			}
			sender.gold -= cost;
			receiver.gold += cost;
			server.endpointSet(ShopEndpoints.class).integral.merge(sender.userid, cost, Long::sum);
			RoomLive live = room(rq.param("roomid", receiver.userid));
			rq.state.record(sender.userid, "gift", -cost, receiver.userid, rq.param("roomid", receiver.userid), gift.pname + "x" + count).count = count;
			rq.state.record(receiver.userid, "gift", cost, sender.userid, rq.param("roomid", receiver.userid), gift.pname + "x" + count).count = count;
			live.devote.put(sender.userid, live.devote.getOrDefault(sender.userid, 0L) + cost);
			Map<String, Object> reply = Replies.ok("");
			reply.put("userid", sender.userid);
			reply.put("productid", gift.productid);
			reply.put("count", String.valueOf(count));
			reply.put("ptype", gift.ptype);
			long given = 0;
			for (RoomLive r : rooms.values())
				given += r.devote.getOrDefault(sender.userid, 0L);
			reply.put("value", String.valueOf(sender.gold));// the gold left, as the app reads it
			reply.put("totalvalue", String.valueOf(given));
			reply.put("talentlevel", "-1");
			reply.put("richeslevel", "-1");
			reply.put("issbcast", rq.param("issbcast", "0"));
			reply.put("getintegral", String.valueOf(cost));
			reply.put("gid", COUNT_PATTERNS.contains(String.valueOf(count)) ? String.valueOf(count) : "");// the count's pattern
			reply.put("isdefineanim", "0");
			reply.put("rewarddes", "");
			reply.put("animkey", "");
			return reply;
		});
		// GetRoomAudListRq: one page of the audience (page counts from 1)
		server.register("getRoomAudList.action", rq -> {
			rq.requireCommonKey("142");
			AppState.Room room = rq.state.rooms.get(rq.param("roomid"));
			if (room == null)
				throw new Refusal("房间不存在");
			List<String> all = new ArrayList<String>(room(room.roomid).audience.values());
			int from = Math.min(all.size(), Math.max(0, rq.intParam("page", 1) - 1) * AUDIENCE_PAGE_SIZE);
			int to = Math.min(all.size(), from + AUDIENCE_PAGE_SIZE);
			List<Object> list = new ArrayList<Object>();
			for (String nickname : all.subList(from, to))
				list.add(Replies.of("nickname", nickname));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			reply.put("pcount", String.valueOf(all.size()));
			reply.put("vcount", String.valueOf(all.size()));
			reply.put("isend", to >= all.size() ? "1" : "0");
			return reply;
		});
		// GetRoomDevoteListRq: who gave the most gold in the room today, this week and this month
		server.register("getRoomDevoteList.action", rq -> {
			rq.requireKey("requestGetRoomDevoteList", "userid", "version", "channelID", "platform");
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", rq.param("type", "1"));
			reply.put("todaylist", devoteList(rq, "1"));
			reply.put("weeklist", devoteList(rq, "2"));
			reply.put("monthlist", devoteList(rq, "3"));
			return reply;
		});
	}

	/** The givers in the room over one period (a ranking category: "1" today, "2" this week, "3" this month), most first. */
	private static List<Object> devoteList(AppRequest rq, String period) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Long> e : AppState.mostFirst(
				MainTabsEndpoints.gifts(rq.state, false, MainTabsEndpoints.period("3", period), rq.param("roomid", "")))) {
			AppState.User u = rq.state.users.get(e.getKey());
			list.add(Replies.of("type", rq.param("type", "1"), "userid", e.getKey(), "username", u == null ? "" : u.username,
					"level", u == null ? "0" : u.richeslevel, "count", String.valueOf(e.getValue()),
					"headiconurl", u == null ? "" : u.headiconurl));
		}
		return list;
	}

	/** The text of a chat line encrypted with key {key, iv}. */
	static String decrypt(String[] key, String base64) throws Exception {
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(key[0].getBytes("UTF-8"), 16), "AES"),
				new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOf(key[1].getBytes("UTF-8"), 16)));
		return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), "UTF-8");
	}

	/** The audience entry the app reads: name, id, talent level, riches level, role, head icon. */
	public static String nickname(AppState.User u) {
		return u.username + "@userid" + u.userid + "@userid" + u.talentlevel + "@userid" + u.richeslevel
				+ "@userid" + u.role + "@userid" + u.headiconurl;
	}
}
