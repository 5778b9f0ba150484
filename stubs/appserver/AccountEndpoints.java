// Stand-in for the app's remote server (the .action/.do HTTP API): accounts, sign-in, SMS codes,
// user info.
package appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Sign-in (password or phone + SMS code), SMS code issue/check and user info. */
public class AccountEndpoints implements EndpointSet {

	/**
	 * The role of an account made at sign-up: the operator signs it as an anchor (ChatroomUtil.ANCHOR_MARK),
	 * who may broadcast once his anchor authentication is approved.
	 */
	static final String SIGNED_ANCHOR = "1@xx1200";

	@Override
	public void register(AppServer server) {
		// ValidateLoginRq
		server.register("validateLogin.action", rq -> {
			rq.requireKey("validateLoginRq", "userid", "password", "deviceid", "imei", "imsi", "version", "channelID", "platform");
			AppState.User u = rq.state.findUser(rq.param("userid"));
			if (u == null)
				return Replies.fail("账号不存在");
			if (!u.signsInWith(rq.param("password")))
				return Replies.fail("密码错误");
			server.endpointSet(AccountSecurityEndpoints.class).signedIn(u.userid, rq.param("deviceid"), rq.param("pbrand"));
			Map<String, Object> reply = Replies.ok("登录成功");
			reply.put("key", Replies.of("userid", u.userid, "isblack", "0", "type", "0", "des", "",
					"isblackdes", "", "isexitlogin", "0"));
			return reply;
		});
		// CheckPhoneRq: sends a code to the phone
		server.register("getCheckPhone.action", rq -> {
			rq.requireKey("getCheckPhone", "userid", "phonenumber", "type", "version", "channelID", "platform");
			String phone = rq.param("phonenumber");
			if (phone == null || !phone.matches("1\\d{10}"))
				return Replies.fail("手机号码格式不正确");
			rq.state.smsOutbox.put(phone, rq.state.digits(6));
			rq.state.smsRequestedBy.put(rq.param("userid", "-1"), phone);
			Map<String, Object> reply = Replies.ok("验证码已发送");
			reply.put("key", Replies.of());
			return reply;
		});
		// SmsCodeRq: checks the code sent for this user's last request, then does what its type
		// asks: "1" binds that phone to a signed-in user, "6" changes the bound phone to it (both
		// keep the one bound before as the old phone), "3" unbinds the phone, "9" confirms removing a
		// device, "11" cancels the account, "4" and "10" dissolve the group the user leads; "5" (check
		// the bound phone), "2" (find the password) and the rest only check the code. Types 3, 4, 5, 9,
		// 10 and 11 need the code sent to the bound phone.
		server.register("getSmsCode.action", rq -> {
			rq.requireKey("getSmsCode", "userid", "smscode", "type", "version", "channelID", "platform");
			String userid = rq.param("userid", "-1");
			String type = rq.param("type", "1");
			String phone = rq.state.smsRequestedBy.get(userid);
			AppState.User u = rq.state.users.get(userid);
			if (Arrays.asList("3", "4", "5", "9", "10", "11").contains(type) && (u == null || phone == null || !phone.equals(u.phone)))
				return Replies.fail("该手机号未绑定此帐号");
			if (phone == null || !takeCode(rq.state, phone, rq.param("smscode")))
				return Replies.fail("验证码错误");
			if (u != null && ("1".equals(type) || "6".equals(type))) {
				if (u.phone != null && !u.phone.equals(phone))
					u.oldphone = u.phone;
				u.phone = phone;
			} else if ("3".equals(type))
				u.phone = null;
			else if ("9".equals(type))
				server.endpointSet(AccountSecurityEndpoints.class).confirmRemoval(userid);
			else if ("11".equals(type))
				rq.state.users.remove(userid);
			else if ("4".equals(type) || "10".equals(type))// dissolving the army group (4) or fan circle (10) the user leads
				server.endpointSet(GuildEndpoints.class).dissolveLedBy(userid, "4".equals(type) ? "1" : "2");
			Map<String, Object> reply = Replies.ok("验证成功");
			reply.put("key", Replies.of("userid", userid));
			return reply;
		});
		// LoginByPhoneRq: phone + code; every account bound to the phone, or a new account for a
		// new phone number
		server.register("loginByPhone.action", rq -> {
			rq.requireKeyOf("requestUYITVMethod", "-1", rq.param("version"), rq.param("channelID"), rq.param("platform"), "144");
			String phone = rq.param("phonenumber");
			if (phone == null || !takeCode(rq.state, phone, rq.param("smscode")))
				return Replies.fail("验证码错误");
			List<AppState.User> accounts = new ArrayList<AppState.User>();
			for (AppState.User u : rq.state.users.values())
				if (phone.equals(u.phone))
					accounts.add(u);
			if (accounts.isEmpty()) {
				AppState.User u = rq.state.createUser("手机用户" + phone.substring(phone.length() - 4), null);
				u.phone = phone;
				u.logintype = "1";
				u.role = SIGNED_ANCHOR;
				accounts.add(u);
			}
			List<Object> list = new ArrayList<Object>();
			for (AppState.User u : accounts) {
				String token = rq.state.newToken(u);
				list.add(Replies.of("userid", u.userid, "p", token,
						"username", u.username, "richeslevel", u.richeslevel, "talentlevel", u.talentlevel,
						"headiconurl", u.headiconurl));
			}
			Map<String, Object> reply = Replies.ok("登录成功");
			reply.put("list", list);
			return reply;
		});
		// GetUserInfoRq: the friend's info (with how the user stands to him), or the user's own when no friendid
		server.register("getUserInfo.action", rq -> {
			rq.requireCommonKey("116");
			String friendid = rq.param("friendid", "-1");
			AppState.User u = rq.state.users.get("-1".equals(friendid) ? rq.param("userid") : friendid);
			if (u == null)
				return Replies.fail("用户不存在");
			Map<String, Object> entity = u.toEntity(rq.state);
			if (!"-1".equals(friendid))
				entity.put("isattention", server.endpointSet(SocialEndpoints.class).isattention(rq.param("userid", "-1"), friendid));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.listOf(entity));
			return reply;
		});
	}

	/** True when code is the one last sent to phone; a matching code is used up. */
	private static boolean takeCode(AppState state, String phone, String code) {
		if (code == null || !code.equals(state.smsOutbox.get(phone)))
			return false;
		state.smsOutbox.remove(phone);
		return true;
	}
}
