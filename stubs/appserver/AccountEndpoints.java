// Stand-in for the app's remote server (the .action/.do HTTP API): accounts, sign-in, SMS codes,
// user info.
package appserver;

import java.util.Map;

/** Registration, sign-in (password or phone + SMS code), SMS code issue/check and user info. */
public class AccountEndpoints implements EndpointSet {

	@Override
	public void register(AppServer server) {
		// RegRq
		server.register("register.action", rq -> {
			rq.requireKey("getRegInfo", "username", "userpass", "imsi", "sex", "channelID", "imei");
			String name = rq.param("username"), pass = rq.param("userpass");
			if (name == null || name.isEmpty() || pass == null || pass.isEmpty())
				return Replies.fail("用户名和密码不能为空");
			if (rq.state.findUser(name) != null)
				return Replies.fail("该用户名已被注册");
			AppState.User u = rq.state.createUser(name, pass);
			u.sex = rq.param("sex", u.sex);
			Map<String, Object> reply = Replies.ok("注册成功");
			reply.put("key", Replies.of("userid", u.userid, "userpass", u.password));
			return reply;
		});
		// ValidateLoginRq
		server.register("validateLogin.action", rq -> {
			rq.requireKey("validateLoginRq", "userid", "password", "deviceid", "imei", "imsi", "version", "channelID", "platform");
			AppState.User u = rq.state.findUser(rq.param("userid"));
			if (u == null)
				return Replies.fail("账号不存在");
			String pass = rq.param("password");
			if (pass == null || !(pass.equals(u.password) || u.tokens.contains(pass)))
				return Replies.fail("密码错误");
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
		// SmsCodeRq: checks the code sent for this user's last request; a signed-in user gets the
		// phone bound
		server.register("getSmsCode.action", rq -> {
			rq.requireKey("getSmsCode", "userid", "smscode", "type", "version", "channelID", "platform");
			String userid = rq.param("userid", "-1");
			String phone = rq.state.smsRequestedBy.get(userid);
			if (phone == null || !takeCode(rq.state, phone, rq.param("smscode")))
				return Replies.fail("验证码错误");
			AppState.User u = rq.state.users.get(userid);
			if (u != null)
				u.phone = phone;
			Map<String, Object> reply = Replies.ok("验证成功");
			reply.put("key", Replies.of("userid", userid));
			return reply;
		});
		// LoginByPhoneRq: phone + code; a new phone number gets a new account
		server.register("loginByPhone.action", rq -> {
			rq.requireKeyOf("requestUYITVMethod", "-1", rq.param("version"), rq.param("channelID"), rq.param("platform"), "144");
			String phone = rq.param("phonenumber");
			if (phone == null || !takeCode(rq.state, phone, rq.param("smscode")))
				return Replies.fail("验证码错误");
			AppState.User u = rq.state.findUser(phone);
			if (u == null) {
				u = rq.state.createUser("手机用户" + phone.substring(phone.length() - 4), null);
				u.phone = phone;
			}
			String token = rq.state.newToken(u);
			Map<String, Object> reply = Replies.ok("登录成功");
			reply.put("list", Replies.listOf(Replies.of("userid", u.userid, "p", token,
					"username", u.username, "richeslevel", u.richeslevel, "talentlevel", u.talentlevel,
					"headiconurl", u.headiconurl)));
			return reply;
		});
		// GetUserInfoRq: the friend's info, or the user's own when no friendid
		server.register("getUserInfo.action", rq -> {
			rq.requireCommonKey("116");
			String friendid = rq.param("friendid", "-1");
			AppState.User u = rq.state.users.get("-1".equals(friendid) ? rq.param("userid") : friendid);
			if (u == null)
				return Replies.fail("用户不存在");
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.listOf(u.toEntity(rq.state)));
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
