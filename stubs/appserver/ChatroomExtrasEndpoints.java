// Stand-in for the app's remote server (the .action/.do HTTP API): room extras (another user's card,
// recommended rooms, red envelopes, site-wide broadcasts).
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A user's card in a room says what the asker may do to that user: the room's anchor may kick and
 * ban (ChatroomEndpoints keeps both), anyone signed in may chat privately with and give to another.
 * A red envelope takes its gold from the sender at once, is announced in the room ("22@..." luck,
 * "28@..." command, "47@..." fans) and pays its shares (split evenly, the rest to the first) to the
 * first who open it, one share each; a fans' envelope only to users who follow the anchor. A
 * broadcast costs BROADCAST_PRICE by type and goes to every user through the chat server's
 * broadcast service.
 */
public class ChatroomExtrasEndpoints implements EndpointSet {

	static final int RECOMMENDED_ROOMS = 6;
	/** Broadcast types "1" (small) and "2" (big, with the room to enter): price in gold and longest text. */
	static final long[] BROADCAST_PRICE = { 100, 500 };
	static final int[] BROADCAST_LIMIT = { 30, 50 };

	/** A red envelope while it has shares left. */
	public static class Envelope {
		public String sign, senderid, roomid, type, command;
		public long total;
		/** The shares not yet opened, in the order they are paid. */
		public final List<Long> shares = new ArrayList<Long>();
		public final Set<String> openedBy = new LinkedHashSet<String>();
	}

	/** Envelopes with shares left, by sign. */
	public final Map<String, Envelope> envelopes = new LinkedHashMap<String, Envelope>();
	private int nextSign = 1;

	@Override
	public void register(AppServer server) {
		// RoomUserInfoRq: friendid's card in roomid as userid sees it (type "1": userid's own)
		server.register("roomUserInfo.action", rq -> {
			rq.requireCommonKey("184");
			AppState.User friend = rq.state.users.get(rq.param("friendid"));
			if (friend == null)
				throw new Refusal("用户不存在");
			String userid = rq.param("userid", "-1"), roomid = rq.param("roomid", "");
			boolean signedIn = rq.state.users.containsKey(userid), own = userid.equals(friend.userid);
			boolean anchor = userid.equals(roomid) && !own;
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			boolean banned = ChatroomEndpoints.secondsLeft(chatrooms.room(roomid).banned, friend.userid) > 0;
			Set<String> follows = server.endpointSet(SocialEndpoints.class).follows.get(userid);
			String refusal = !signedIn ? "请先登录" : own ? "不能对自己操作" : "";
			Map<String, Object> key = Replies.of("userid", friend.userid, "username", friend.username,
					"useriddes", "ID:" + friend.userid, "talentlevel", friend.talentlevel, "richeslevel", friend.richeslevel,
					"experiencelevel", friend.experiencelevel, "sex", friend.sex, "role", friend.role,
					"headiconurl", friend.headiconurl, "isonstealth", "0", "medalmark", "", "prettycode", "", "shinelevel", "0",
					"leveltype", "1", "isattention", follows != null && follows.contains(friend.userid) ? "1" : "2",
					"islbtn", signedIn && !own ? "1" : "0", "isrbtn", signedIn && !own ? "1" : "0",
					"issprogress", "0", "progressdes", "", "ischatdes", refusal, "isgiftdes", refusal,
					"iskick", "踢出房间", "iskickdes", anchor ? "" : "您没有权限",
					"isban", banned ? "1" : "0", "isbandes", "", "isbannew", banned ? "解除禁言" : "禁言",
					"isbanstatus", !anchor ? "1" : banned ? "3" : "2", "isbannewdes", anchor ? "" : "您没有权限");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			return reply;
		});
		// GetRRoomListRq: other rooms that are live, for when this room's anchor has gone
		server.register("getRRoomList.action", rq -> {
			rq.requireCommonKey("154");
			List<Object> list = new ArrayList<Object>();
			for (AppState.Room room : rq.state.rooms.values())
				if (room.online && !room.roomid.equals(rq.param("roomid")) && list.size() < RECOMMENDED_ROOMS)
					list.add(room.toEntity(rq.state));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// SendNewRedEnvelopeRq: type "5" luck, "6" command, "7" fans; totalCoin gold in count shares
		server.register("sendNewRedEnvelope.action", rq -> {
			rq.requireCommonKey("121");
			AppState.User sender = rq.signedIn("请先登录");
			AppState.Room room = rq.state.rooms.get(rq.param("roomid"));
			if (room == null)
				throw new Refusal("房间不存在");
			String type = rq.param("type", "");
			if (!type.equals("5") && !type.equals("6") && !type.equals("7"))
				throw new Refusal("参数错误");
			int count = rq.intParam("count", 0);
			long total;
			try {
				total = Long.parseLong(rq.param("totalCoin", "0"));
			} catch (NumberFormatException e) {
				total = 0;
			}
			if (count <= 0 || total < count)
				throw new Refusal("红包金币不能少于红包个数");
			if (sender.gold < total) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("key", Replies.of("status", "2", "title", "余额不足", "des", "您的金币不足，是否去充值？",
						"myGold", String.valueOf(sender.gold)));
				return reply;
			}
			sender.gold -= total;
			Envelope e = new Envelope();
			e.sign = "re" + nextSign++;
			e.senderid = sender.userid;
			e.roomid = room.roomid;
			e.type = type;
			e.command = rq.param("command", "");
			e.total = total;
			for (int i = 0; i < count; i++)
				e.shares.add(total / count + (i == 0 ? total % count : 0));
			envelopes.put(e.sign, e);
			rq.state.record(sender.userid, "redenvelope", -total, null, room.roomid, "红包x" + count);
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			if (chatrooms.roomPoster != null)
				chatrooms.roomPoster.post(room.roomid, announcement(e, sender, count));
			Map<String, Object> reply = Replies.ok("红包已发出");
			reply.put("key", Replies.of("status", "1", "myGold", String.valueOf(sender.gold), "sign", e.sign, "type", type,
					"totalCoin", String.valueOf(total), "count", String.valueOf(count), "command", e.command));
			return reply;
		});
		// KnockNewRedEnvelopeRq: open the envelope sign, one share per user
		server.register("knockNewRedEnvelope.action", rq -> {
			rq.requireCommonKey("123");
			AppState.User user = rq.state.users.get(rq.param("userid"));
			if (user == null)
				throw new Refusal("请先登录");
			Envelope e = envelopes.get(rq.param("sign", ""));
			if (e == null)
				return Replies.fail("手慢了，红包已被抢完");
			if (e.openedBy.contains(user.userid))
				return Replies.fail("您已经抢过这个红包了");
			if (e.type.equals("7") && !isFan(server, user.userid, e.roomid))
				return Replies.fail("关注主播后才能抢粉丝红包");
			long share = e.shares.remove(0);
			e.openedBy.add(user.userid);
			if (e.shares.isEmpty())
				envelopes.remove(e.sign);
			user.gold += share;
			rq.state.record(user.userid, "redenvelope", share, e.senderid, e.roomid, "抢红包");
			// a command envelope's grabber says its command in the room (the app sends msg)
			Map<String, Object> reply = Replies.ok(e.type.equals("6") ? e.command : "恭喜您抢到" + share + "金币");
			reply.put("key", Replies.of("getcoin", String.valueOf(share), "myGold", String.valueOf(user.gold), "sign", e.sign));
			return reply;
		});
		// KnockREStatusRq: may userid open the envelope sign now (a fans' envelope: only a fan)
		server.register("knockREStatus.action", rq -> {
			rq.requireCommonKey("240");
			Envelope e = envelopes.get(rq.param("sign", ""));
			boolean fan = e != null && isFan(server, rq.param("userid", "-1"), e.roomid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("isclick", e != null ? "1" : "2", "istime", "1", "time", "0",
					"isfan", fan ? "1" : "2", "content", e == null ? "红包已被抢完" : fan ? "抢红包" : "关注主播后可抢",
					"des", "关注主播后才能抢粉丝红包"));
			return reply;
		});
		// GetRoomRedEnvelopeRq: the room's envelopes with shares left
		server.register("getRoomRedEnvelopeList.action", rq -> {
			rq.requireCommonKey("241");
			List<Object> list = new ArrayList<Object>();
			for (Envelope e : envelopes.values()) {
				AppState.User u = rq.state.users.get(e.senderid);
				if (e.roomid.equals(rq.param("roomid")) && u != null)
					list.add(Replies.of("type", e.type, "time", "0", "sign", e.sign, "content", e.command,
							"username", u.username, "userid", u.userid, "talentlevel", u.talentlevel,
							"richlevel", u.richeslevel, "role", u.role, "headiconurl", u.headiconurl));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("redlist", list);
			return reply;
		});
		// InitRoomBcastRq: the two kinds of broadcast, their price and text limit, the balance
		server.register("initroombcast.action", rq -> {
			rq.requireCommonKey("185");
			AppState.User user = rq.state.users.get(rq.param("userid", "-1"));
			String gold = "余额：<font color='#29cc96'>" + (user == null ? 0 : user.gold) + "</font>金币";
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < BROADCAST_PRICE.length; i++)
				list.add(Replies.of("type", String.valueOf(i + 1), "limit", String.valueOf(BROADCAST_LIMIT[i]),
						"price", "价格：<font color='#29cc96'>" + BROADCAST_PRICE[i] + "</font>金币", "myGold", gold, "pricetype", ""));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// ValidateSendBroadcastRq: pay for a broadcast of content, which every user then receives
		server.register("validateSendBroadcast.action", rq -> {
			rq.requireKey("validateSendBroadcast", "userid", "type", "version", "channelID", "platform");
			AppState.User user = rq.signedIn("请先登录");
			int type = rq.intParam("type", 0);
			if (type < 1 || type > BROADCAST_PRICE.length)
				throw new Refusal("参数错误");
			String content = rq.param("content", "");
			if (content.isEmpty() || content.length() > BROADCAST_LIMIT[type - 1])
				return Replies.fail("广播内容不能为空，且不能超过" + BROADCAST_LIMIT[type - 1] + "个字");
			long price = BROADCAST_PRICE[type - 1];
			if (user.gold < price) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("key", Replies.of("status", "2", "title", "余额不足", "des", "您的金币不足，是否去充值？",
						"myGold", String.valueOf(user.gold)));
				return reply;
			}
			AppState.Room room = rq.state.rooms.get(rq.param("roomid", ""));
			user.gold -= price;
			rq.state.record(user.userid, "broadcast", -price, null, room == null ? null : room.roomid, content);
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			if (chatrooms.broadcaster != null)
				chatrooms.broadcaster.broadcast(broadcast(rq.state, user, room, type, content));
			Map<String, Object> reply = Replies.ok("广播已发送");
			reply.put("key", Replies.of("status", "1", "myGold", String.valueOf(user.gold)));
			return reply;
		});
	}

	private static boolean isFan(AppServer server, String userid, String roomid) {
		Set<String> follows = server.endpointSet(SocialEndpoints.class).follows.get(userid);
		return follows != null && follows.contains(roomid);
	}

	/**
	 * The room line announcing an envelope: code, the sender's six fields, sign, total, count, room,
	 * command, then Base64 JSON with its time (seconds before a fans' envelope opens; none here).
	 */
	static String announcement(Envelope e, AppState.User sender, int count) {
		String code = e.type.equals("6") ? "28" : e.type.equals("7") ? "47" : "22";
		String extra = Base64.getEncoder().encodeToString("{\"time\":\"0\"}".getBytes(StandardCharsets.UTF_8));
		return code + "@userid" + ChatroomEndpoints.nickname(sender) + "@userid" + e.sign + "@userid" + e.total
				+ "@userid" + count + "@userid" + e.roomid + "@userid" + e.command + "@userid" + extra;
	}

	/**
	 * The broadcast as the app shows it: "6", the sender's six fields, the room's fourteen (room,
	 * picture, link, live, anchor id, name, levels, popularity, albums, online time, picture,
	 * identity, audience), "2" when it offers the room (a big broadcast), then the text.
	 */
	static String broadcast(AppState state, AppState.User user, AppState.Room room, int type, String content) {
		AppState.User anchor = room == null ? null : state.users.get(room.roomid);
		String[] fields = { room == null ? "" : room.roomid, room == null ? "" : room.roomimage, room == null ? "" : room.link,
				room != null && room.online ? "1" : "0", anchor == null ? "" : anchor.userid, anchor == null ? "" : anchor.username,
				anchor == null ? "0" : anchor.talentlevel, anchor == null ? "0" : anchor.richeslevel, "0", "0", "0",
				anchor == null ? "" : anchor.headiconurl, anchor == null ? "" : anchor.role, room == null ? "0" : String.valueOf(room.count) };
		return "6@userid" + ChatroomEndpoints.nickname(user) + "@userid" + String.join("@userid", fields)
				+ "@userid" + (type == 2 && room != null ? "2" : "1") + "@userid" + content;
	}
}
