// Stand-in for the app's remote server (the .action/.do HTTP API): starting a broadcast.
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
 */
public class LiveEndpoints implements EndpointSet {

	static final String PUSH_KEY = "YOUR_AES_KEY_016", PUSH_IV = "YOUR_AES_IV_0016";

	@Override
	public void register(AppServer server) {
		server.register("startlive.action", rq -> {
			rq.requireCommonKey("175");
			AppState.User user = rq.state.users.get(rq.param("userid"));
			if (user == null)
				throw new Refusal("用户不存在");
			AppState.Room room = rq.state.openRoom(user.userid, user.username + "的直播间");
			room.roomtype = "2";// a phone broadcast
			String stream = "rtmp://" + System.getProperty("appserver.streamhost", "localhost") + "/live/" + room.roomid;
			room.link = stream;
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
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(PUSH_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"),
				new IvParameterSpec(Arrays.copyOf(PUSH_IV.getBytes(StandardCharsets.UTF_8), 16)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
