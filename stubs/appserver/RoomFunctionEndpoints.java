// Stand-in for the app's remote server (the .action/.do HTTP API): a room's function rows.
package appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AddroomfunctionRq ("addroomfunction3.action"): the two rows of functions a room shows (as
 * FunctionItem: type, name, isauth, des, imagetype). The first row is what anyone may do in the
 * room, the second the user's own; the room's anchor also gets PK. A visitor (or a wrong password)
 * gets every item not allowed (isauth "2") with the reason as des.
 */
public class RoomFunctionEndpoints implements EndpointSet {

	@Override
	public void register(AppServer server) {
		server.register("addroomfunction3.action", rq -> {
			rq.requireCommonKey("221");
			AppState.User user = rq.signedInUser();
			boolean signedIn = user != null;
			String auth = signedIn ? "1" : "2";
			List<Object> first = new ArrayList<Object>();
			first.add(item("1", "守护", auth, "1"));
			first.add(item("2", "红包", auth, "1"));
			first.add(item("3", "广播", auth, "1"));
			first.add(item("4", "车位", auth, "1"));
			first.add(item("5", "游戏", auth, "1"));
			List<Object> second = new ArrayList<Object>();
			second.add(item("7", "充值", auth, "1"));
			second.add(item("8", "兑换", auth, "1"));
			// "1" while hidden: the item offers going online (imagetype "2"), else going stealth
			boolean hidden = "1".equals(rq.param("isonstealth"));
			second.add(item("9", hidden ? "上线" : "隐身", auth, hidden ? "2" : "1"));
			second.add(item("11", "连麦", auth, "1"));
			if (signedIn && user.userid.equals(rq.param("roomid")))
				second.add(item("12", "PK", auth, "1"));
			second.add(item("13", "反馈", auth, "1"));
			second.add(item("15", "分享", auth, "1"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("addlistnew1", first);
			reply.put("addlistnew2", second);
			return reply;
		});
	}

	private static Map<String, Object> item(String type, String name, String isauth, String imagetype) {
		return Replies.of("type", type, "name", name, "isauth", isauth, "imagetype", imagetype,
				"des", "1".equals(isauth) ? "" : "请先登录", "isshow", "0");
	}
}
