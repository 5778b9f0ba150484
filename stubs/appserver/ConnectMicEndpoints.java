// Stand-in for the app's remote server (the .action/.do HTTP API): connect mic (a viewer on the
// anchor's mic), and the two calls it shares with PK (initroommic, endroommic).
package appserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An anchor's connect mic: his switch (roomConnectSwitch, off until he turns it on), the viewers
 * who asked to join his mic (roommic type 1, while the switch is on) and the one connected. The
 * anchor connects one from his list (roomConnectMicro type 1; someone who has not asked, picked in
 * the search, is invited instead and answers with roommic type 2 or 3) or approves an ask from
 * the dialog the ask brings him (roommic type 2 / 3). On connecting, the viewer gets his push
 * address and the room hears the "36" link line (mtype 1); ending (endroommic by either side,
 * roomConnectMicro type 2 by the anchor, or either leaving) says mtype 3 in the room.
 *
 * Lines to one user are "21@userid{json}" (ConnMircPkSelectEntity: style 1 connect mic / 2 PK,
 * type 1 asks for an answer, 2 tells, 3 refused or withdrawn, 4 connected with the push address).
 * The link line "36" is, split on "@userid": 0 "36", 1-8 side A (name, userid, talent level,
 * riches level, role, head picture, stream, room picture), 9 Base64 JSON (mtype, micstyle,
 * isuserA, isuserB), 10-17 side B alike. A viewer's push address is encrypted with the key the
 * app's PushLiveVideoLogic decrypts it with.
 */
public class ConnectMicEndpoints implements EndpointSet {

	static final String MIC_KEY = "AES_KEY_PLACEHOLDER", MIC_IV = "AES_IV_PLACEHOLDER";
	/** How long an ask or an invitation waits for its answer. */
	static final int ASK_SECONDS = 120;

	/** An ask (viewer to anchor) or an invitation (anchor to user) waiting for its answer. */
	public static class Ask {
		public String anchor, userid, styletype;
		public boolean invited;
		public long at;

		long secondsLeft() {
			return Math.max(0, (at + ASK_SECONDS * 1000L - System.currentTimeMillis()) / 1000);
		}
	}

	/** anchor -> connect mic switched on */
	public final Map<String, Boolean> switchOn = new LinkedHashMap<String, Boolean>();
	/** Asks and invitations, oldest first. */
	public final List<Ask> asks = new ArrayList<Ask>();
	/** anchor -> the user connected to his mic, and how (micstyle) */
	public final Map<String, Ask> connected = new LinkedHashMap<String, Ask>();
	/** "anchor_userid" -> the secret of that user's push address in that room */
	private final Map<String, String> pushSecrets = new LinkedHashMap<String, String>();
	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// InitRoomMircPkRq: type 1 the connect-mic popup of a viewer in roomid, type 2 the PK dialog
		server.register("initroommic.action", rq -> {
			rq.requireCommonKey("162");
			AppState.User user = rq.signedIn("请先登录");
			if ("2".equals(rq.param("type")))
				return server.endpointSet(PkEndpoints.class).init(rq, user);
			AppState.Room room = live(rq.state, rq.param("roomid"));
			Ask link = connected.get(room.roomid), ask = ask(room.roomid, user.userid);
			String mtype = link != null && link.userid.equals(user.userid) ? "3" : ask != null && !ask.invited ? "2" : "1";
			AppState.User anchor = rq.state.users.get(room.roomid);
			Map<String, Object> key = Replies.of("type", "1", "mtype", mtype, "time", ask == null ? "" : String.valueOf(ask.secondsLeft()),
					"mid", anchor.userid, "mname", anchor.username, "headurl", anchor.headiconurl, "showstyle", "3",
					"stylelist", Replies.listOf(Replies.of("styletype", "3", "stylename", "视频连麦", "isselect", "2"),
							Replies.of("styletype", "2", "stylename", "语音连麦", "isselect", "1")),
					"mpushurl", pushUrl(room.roomid, user.userid));
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			return reply;
		});
		// RoomMircRq: type 1 userid asks friendid to connect (a viewer asks the anchor), 2 approves, 3 refuses
		server.register("roommic.action", rq -> {
			rq.requireCommonKey("163");
			AppState.User user = rq.signedIn("请先登录");
			String friendid = rq.param("friendid", "");
			switch (rq.param("type", "")) {
			case "1": {
				AppState.Room room = live(rq.state, friendid);
				if (user.userid.equals(room.roomid))
					throw new Refusal("不能和自己连麦");
				if (!Boolean.TRUE.equals(switchOn.get(room.roomid)))
					throw new Refusal("主播未开启连麦");
				if (connected.containsKey(room.roomid))
					throw new Refusal("主播正在连麦中，请稍后再试");
				Ask ask = ask(room.roomid, user.userid);
				if (ask == null) {
					ask = new Ask();
					ask.anchor = room.roomid;
					ask.userid = user.userid;
					ask.styletype = "2".equals(rq.param("styletype")) ? "2" : "3";
					ask.at = System.currentTimeMillis();
					asks.add(ask);
					notice(room.roomid, micSelect("1", user, room.roomid, "连麦申请", user.username + "申请与你连麦", ask));
				}
				return roomMircReply("连麦申请已发送，请等待主播同意", ask.secondsLeft());
			}
			case "2": {
				Ask ask = answered(user.userid, friendid);
				if (ask == null)
					throw new Refusal("连麦申请已失效");
				if (connected.containsKey(ask.anchor))
					throw new Refusal("主播正在连麦中");
				connect(rq.state, ask);
				return roomMircReply("连麦成功", 0);
			}
			case "3": {
				Ask ask = answered(user.userid, friendid);
				if (ask == null)
					throw new Refusal("连麦申请已失效");
				asks.remove(ask);
				notice(friendid, micSelect("3", user, friendid, "连麦", ask.invited ? user.username + "拒绝了你的连麦邀请" : "主播拒绝了你的连麦申请", ask));
				return roomMircReply("已拒绝", 0);
			}
			default:
				throw new Refusal("参数错误");
			}
		});
		// InitRoomMircListRq: the anchor's list of who asked (the connected one first, marked), his switch and state
		server.register("connectMicroList.action", rq -> {
			rq.requireCommonKey("251");
			AppState.User anchor = rq.signedIn("请先登录");
			String roomid = anchor.userid;
			Ask link = connected.get(roomid);
			List<Object> rows = new ArrayList<Object>();
			if (link != null)
				rows.add(row(rq.state.users.get(link.userid), "1"));
			for (Ask a : new ArrayList<Ask>(asks))
				if (a.anchor.equals(roomid) && !a.invited && lapsed(a) != null)
					rows.add(row(rq.state.users.get(a.userid), "0"));
			AppState.User f = link == null ? null : rq.state.users.get(link.userid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", Boolean.TRUE.equals(switchOn.get(roomid)) ? "1" : "0",
					"my_status", link == null ? "0" : "1", "title", "连麦", "s_title", "",
					"f_title", "", "f_stitle", link == null ? "" : "连麦中", "f_username", f == null ? "" : f.username,
					"f_url", f == null ? "" : f.headiconurl, "f_userid", f == null ? "" : f.userid, "url", ""));
			reply.put("list", Replies.page(rows, rq.intParam("page", 1)));
			return reply;
		});
		// RoomConnectSwitchRq: the anchor lets viewers ask (type 1) or not (0)
		server.register("roomConnectSwitch.action", rq -> {
			rq.requireCommonKey("252");
			AppState.User anchor = rq.signedIn("请先登录");
			switchOn.put(anchor.userid, "1".equals(rq.param("type")));
			return Replies.ok("1".equals(rq.param("type")) ? "已开启连麦" : "已关闭连麦");
		});
		// RoomConnectMicroRq: type 1 the anchor connects friendid (inviting one who has not asked), 2 ends or refuses
		server.register("roomConnectMicro.action", rq -> {
			rq.requireCommonKey("253");
			AppState.User anchor = rq.state.users.get(rq.param("userid"));
			if (anchor == null)
				throw new Refusal("请先登录");
			AppState.Room room = live(rq.state, anchor.userid);
			String friendid = rq.param("friendid", "-1");
			Ask link = connected.get(room.roomid);
			if ("1".equals(rq.param("type"))) {
				AppState.User friend = rq.state.users.get(friendid);
				if (friend == null || friend == anchor)
					throw new Refusal("请选择连麦对象");
				if (link != null)
					throw new Refusal("正在连麦中");
				Ask ask = ask(room.roomid, friendid);
				if (ask != null && !ask.invited) {
					connect(rq.state, ask);
					return Replies.ok("连麦成功");
				}
				if (ask == null) {
					ask = new Ask();
					ask.anchor = room.roomid;
					ask.userid = friendid;
					ask.styletype = "3";
					ask.invited = true;
					ask.at = System.currentTimeMillis();
					asks.add(ask);
					notice(friendid, micSelect("1", anchor, friendid, "连麦邀请", "主播" + anchor.username + "邀请你连麦", ask));
				}
				return Replies.ok("连麦邀请已发送");
			}
			if (link != null && (friendid.equals(link.userid) || ask(room.roomid, friendid) == null)) {
				end(rq.state, room.roomid);
				return Replies.ok("已结束连麦");
			}
			Ask ask = ask(room.roomid, friendid);
			if (ask == null)
				throw new Refusal("当前没有连麦");
			asks.remove(ask);
			notice(friendid, micSelect("3", anchor, friendid, "连麦", "主播拒绝了你的连麦申请", ask));
			return Replies.ok("拒绝成功");
		});
		// EndConnMircRq: type 2 ends the user's PK; otherwise the user ends his connect mic with friendid (or withdraws his ask)
		server.register("endroommic.action", rq -> {
			rq.requireCommonKey("165");
			AppState.User user = rq.signedIn("请先登录");
			if ("2".equals(rq.param("type")))
				return server.endpointSet(PkEndpoints.class).end(rq.state, user);
			String friendid = rq.param("friendid", "");
			for (String anchor : new String[] { user.userid, friendid }) {
				Ask link = connected.get(anchor);
				if (link != null && (anchor.equals(user.userid) || link.userid.equals(user.userid))) {
					end(rq.state, anchor);
					return Replies.ok("已结束连麦");
				}
			}
			Ask ask = ask(friendid, user.userid);
			if (ask == null)
				throw new Refusal("当前没有连麦");
			asks.remove(ask);
			if (!ask.invited)
				notice(friendid, micSelect("3", user, friendid, "连麦", user.username + "取消了连麦申请", ask));
			return Replies.ok("已取消");
		});
	}

	/** userid left roomid (the anchor: his room ended): off its mic, his asks and invitations gone. */
	void leave(AppState state, String userid, String roomid) throws Exception {
		Ask link = connected.get(roomid);
		if (link != null && (userid.equals(roomid) || userid.equals(link.userid)))
			end(state, roomid);
		for (Ask a : new ArrayList<Ask>(asks))
			if (a.anchor.equals(roomid) && (userid.equals(roomid) || userid.equals(a.userid)))
				asks.remove(a);
	}

	private void connect(AppState state, Ask ask) throws Exception {
		asks.remove(ask);
		connected.put(ask.anchor, ask);
		AppState.User anchor = state.users.get(ask.anchor), user = state.users.get(ask.userid);
		notice(ask.userid, micSelect("4", anchor, ask.userid, "连麦", "连麦成功", ask, "mpushurl", pushUrl(ask.anchor, ask.userid)));
		live().post(ask.anchor, linkLine(state, "1", ask.styletype, anchor, state.rooms.get(ask.anchor).link, user, stream(ask.anchor, ask.userid)));
	}

	private void end(AppState state, String anchorid) throws Exception {
		Ask link = connected.remove(anchorid);
		AppState.User anchor = state.users.get(anchorid), user = state.users.get(link.userid);
		live().post(anchorid, linkLine(state, "3", link.styletype, anchor, state.rooms.get(anchorid).link, user, stream(anchorid, link.userid)));
	}

	/**
	 * The "36" line: mtype 1 linked, 3 connect mic ended, 5 PK ended; micstyle 1 two anchors'
	 * screens, 2 voice, 3 a user's video; a and b with the streams they push.
	 */
	static String linkLine(AppState state, String mtype, String micstyle, AppState.User a, String aStream, AppState.User b, String bStream) {
		Map<String, Object> json = Replies.of("mtype", mtype, "micstyle", micstyle, "isuserA", a.userid, "isuserB", b.userid);
		return "36@userid" + side(state, a, aStream) + "@userid"
				+ Base64.getEncoder().encodeToString(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8))
				+ "@userid" + side(state, b, bStream);
	}

	private static String side(AppState state, AppState.User u, String stream) {
		AppState.Room room = state.rooms.get(u.userid);
		String picture = room != null && room.roomimage.length() > 0 ? room.roomimage : u.headiconurl;
		return String.join("@userid", u.username, u.userid, u.talentlevel, u.richeslevel, u.role, u.headiconurl, stream, picture);
	}

	/** A "21" line to one user: style 1 connect mic / 2 PK, type, from whom, the dialog's texts and more. */
	static String select(String style, String type, AppState.User from, String to, String title, String content,
			Object... more) {
		Map<String, Object> json = Replies.of("style", style, "type", type, "userid", from.userid, "username", from.username,
				"friendid", to, "d_title", title, "d_content", content, "dialog_des", content);
		json.putAll(Replies.of(more));
		return "21@userid" + new Gson().toJson(json);
	}

	/** A connect-mic "21" line, with the ask's micstyle. */
	private static String micSelect(String type, AppState.User from, String to, String title, String content, Ask ask, Object... more) {
		Object[] all = Arrays.copyOf(more, more.length + 4);
		all[more.length] = "styletype";
		all[more.length + 1] = ask.styletype;
		all[more.length + 2] = "micstyle";
		all[more.length + 3] = ask.styletype;
		return select("1", type, from, to, title, content, all);
	}

	private void notice(String userid, String body) throws Exception {
		live().notice(userid, body);
	}

	private LiveEndpoints live() {
		return server.endpointSet(LiveEndpoints.class);
	}

	/** What userid answers about friendid: friendid's ask to him, or friendid's invitation to him. */
	private Ask answered(String userid, String friendid) {
		Ask ask = ask(userid, friendid);
		if (ask != null && !ask.invited)
			return ask;
		ask = ask(friendid, userid);
		return ask != null && ask.invited ? ask : null;
	}

	/** The ask or invitation between anchor and userid still waiting, or null. */
	private Ask ask(String anchor, String userid) {
		for (Ask a : new ArrayList<Ask>(asks))
			if (lapsed(a) != null && a.anchor.equals(anchor) && a.userid.equals(userid))
				return a;
		return null;
	}

	/** a, or null (and a dropped) once it has waited ASK_SECONDS. */
	private Ask lapsed(Ask a) {
		if (a.secondsLeft() > 0)
			return a;
		asks.remove(a);
		return null;
	}

	/** Where userid pushes his stream on anchor's mic, encrypted for the app. */
	private String pushUrl(String anchor, String userid) throws Exception {
		String k = anchor + "_" + userid;
		if (!pushSecrets.containsKey(k))
			pushSecrets.put(k, server.state().digits(8));
		return LiveEndpoints.encrypt(MIC_KEY, MIC_IV, stream(anchor, userid) + "?push=" + pushSecrets.get(k));
	}

	/** The stream userid pushes in anchor's room while on his mic. */
	static String stream(String anchor, String userid) {
		return "rtmp://" + System.getProperty("appserver.streamhost", "localhost") + "/live/" + anchor + "_" + userid;
	}

	private static Map<String, Object> row(AppState.User u, String mtype) {
		return Replies.of("roomid", u.userid, "roomname", u.username, "m_type", mtype, "headurl", u.headiconurl,
				"talentlevel", u.talentlevel, "richeslevel", u.richeslevel, "aglevel", "", "agshortname", "");
	}

	private static Map<String, Object> roomMircReply(String des, long time) {
		Map<String, Object> reply = Replies.ok("");
		reply.put("key", Replies.of("des", des, "time", String.valueOf(time)));
		return reply;
	}

	/** The room, refused unless it is live. */
	static AppState.Room live(AppState state, String roomid) {
		AppState.Room room = roomid == null ? null : state.rooms.get(roomid);
		if (room == null || !room.online)
			throw new Refusal("主播未开播");
		return room;
	}
}
