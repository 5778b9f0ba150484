// Stand-in for the app's remote server (the .action/.do HTTP API): starting a broadcast, and what
// the server does when the chat server tells it that someone joined or left a room (a viewer, or
// the anchor ending the broadcast).
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Starting a broadcast (PushInfoRq, "startlive.action") opens the anchor's room and hands back the
 * address to push to, AES/CBC encrypted with the key the app decrypts it with (LivePushActivity).
 * Watchers play the room's link from the room lists. The stream host is -Dappserver.streamhost
 * (default localhost).
 *
 * The app ends a broadcast, and a viewer leaves a room, only by leaving the room's chat (the
 * chat server hands that over to left): the anchor leaving his own room takes it off the live
 * lists and ends its PK and connect mic; a viewer leaving is out of the room's audience (and off
 * its mic). A signed-in user joining a room's chat is in its audience (the app leaves and joins
 * again as it enters a room).
 */
public class LiveEndpoints implements EndpointSet, ChatServer.OccupantListener {

	static final String PUSH_KEY = "YOUR_AES_KEY_016", PUSH_IV = "YOUR_AES_IV_0016";

	/** Sends a line to one user over the chat server (a chat message marked with his own room). */
	public interface UserNotifier {
		void notify(String userid, String body) throws Exception;
	}

	/** The chat server's line to a user; null when no chat server is attached. */
	public UserNotifier userNotifier;
	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.register("startlive.action", rq -> {
			rq.requireCommonKey("175");
			AppState.User user = rq.state.users.get(rq.param("userid"));
			if (user == null)
				throw new Refusal("用户不存在");
			AppState.Room room = rq.state.openRoom(user.userid, user.username + "的直播间");
			room.roomtype = "2";// a phone broadcast
			String stream = "rtmp://" + System.getProperty("appserver.streamhost", "localhost") + "/live/" + room.roomid;
			room.link = stream;
			// servermark here is the room's own, not the user's (ChatroomUtil.getChatroomServerMarkStatus): "" keeps the app's defaults
			Map<String, Object> key = Replies.of("type", "1", "pushurl", encrypt(stream + "?push=" + rq.state.digits(8)),
					"kicktime", "0", "banchattime", "0", "count", String.valueOf(room.count), "servermark", "",
					"userpopular", "0", "startcount", "0");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			reply.put("r_auth", "{\"spublic\":\"1\",\"sprivate\":\"1\",\"limit\":\"-1\",\"btime\":\"0\",\"bcount\":\"0\"}");
			return reply;
		});
	}

	/** AES/CBC/PKCS5 with the key and IV zero-padded to 16 bytes, Base64 (as util.AESOperator). */
	static String encrypt(String text) throws Exception {
		return encrypt(PUSH_KEY, PUSH_IV, text);
	}

	/** As util.AESOperator: the key zero-padded to 16, 24 or 32 bytes, the IV to 16. */
	static String encrypt(String key, String iv, String text) throws Exception {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32), "AES"),
				new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Says body in a room (through ChatroomEndpoints' relay to the chat server). */
	void post(String roomid, String body) throws Exception {
		ChatroomEndpoints.RoomPoster poster = server.endpointSet(ChatroomEndpoints.class).roomPoster;
		if (poster != null)
			poster.post(roomid, body);
	}

	/** Says body to one user. */
	void notice(String userid, String body) throws Exception {
		if (userNotifier != null)
			userNotifier.notify(userid, body);
	}

	/** The chat server's news that the occupant nick joined roomid's chat. */
	@Override
	public void joined(String roomid, String nick) {
		String[] fields = nick.split("@userid", -1);
		AppState state = server.state();
		synchronized (state) {
			AppState.Room room = state.rooms.get(roomid);
			AppState.User user = fields.length < 2 ? null : state.users.get(fields[1]);
			if (room == null || user == null || user.userid.equals(roomid))
				return;
			ChatroomEndpoints.RoomLive live = server.endpointSet(ChatroomEndpoints.class).room(roomid);
			if (ChatroomEndpoints.secondsLeft(live.kicked, user.userid) == 0 && !live.audience.containsKey(user.userid)) {
				live.audience.put(user.userid, ChatroomEndpoints.nickname(user));
				room.count = live.audience.size();
			}
		}
	}

	/**
	 * The chat server's news that the occupant nick (the app's "name@useriduserid@userid..." form)
	 * left roomid's chat.
	 */
	@Override
	public void left(String roomid, String nick) {
		String[] fields = nick.split("@userid", -1);
		if (fields.length < 2)
			return;
		String userid = fields[1];
		AppState state = server.state();
		synchronized (state) {
			try {
				AppState.Room room = state.rooms.get(roomid);
				if (room == null)
					return;
				ConnectMicEndpoints mic = server.endpointSet(ConnectMicEndpoints.class);
				if (userid.equals(roomid)) {
					state.closeRoom(roomid);
					server.endpointSet(PkEndpoints.class).leave(state, userid);
					mic.leave(state, userid, roomid);
				} else {
					ChatroomEndpoints.RoomLive live = server.endpointSet(ChatroomEndpoints.class).room(roomid);
					live.audience.remove(userid);
					room.count = live.audience.size();
					mic.leave(state, userid, roomid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
