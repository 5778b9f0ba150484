// Stand-in for the app's remote server (the .action/.do HTTP API): what the account screens change
// (password, profile) beyond sign-in.
package appserver;

import java.util.Map;

/** Password change (by old password or by a code sent to the bound phone), profile edits, the bound phone and the teenager mode texts. */
public class AccountSettingsEndpoints implements EndpointSet {

	@Override
	public void register(AppServer server) {
		// SetPassRq: old password, new password
		server.register("modifyPass.action", rq -> {
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				return Replies.fail("用户不存在");
			if (u.password == null || !u.password.equals(rq.param("oldpass")))
				return Replies.fail("原密码错误");
			rq.state.setPassword(u, checkedPassword(rq.param("newpass")));
			return Replies.ok("密码修改成功");
		});
		// ModifyPassByPhoneRq: the code sent to the bound phone; oldpass "-1" when not given
		server.register("modifyPassByPhone.action", rq -> {
			rq.requireCommonKey("146");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				return Replies.fail("用户不存在");
			String phone = rq.param("phonenumber");
			if (u.phone == null || !u.phone.equals(phone))
				return Replies.fail("该手机号未绑定此帐号");
			String oldpass = rq.param("oldpass", "-1");
			if (!"-1".equals(oldpass) && !oldpass.equals(u.password))
				return Replies.fail("原密码错误");
			String code = rq.param("smscode");
			if (code == null || !code.equals(rq.state.smsOutbox.get(phone)))
				return Replies.fail("验证码错误");
			rq.state.smsOutbox.remove(phone);
			rq.state.setPassword(u, checkedPassword(rq.param("newpass")));
			return Replies.ok("密码修改成功");
		});
		// InitBPhoneRq: the phone bound to the account ("" when none) and what changing it means
		server.register("initBPhone.action", rq -> {
			rq.requireCommonKey("145");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				return Replies.fail("用户不存在");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("phonenumber", u.phone == null ? "" : u.phone,
					"removebdes", u.phone == null ? "" : "更换或解绑手机号前，需先验证当前绑定的手机号"));
			return reply;
		});
		// GetyoungdesRq: what the teenager mode page says before opening and before closing it
		server.register("getyoungdes.action", rq -> {
			rq.requireCommonKey("225");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("odes", "开启青少年模式后，充值、送礼等功能将不可用，关闭时需输入密码。",
					"cdes", "青少年模式已开启，输入开启时设置的密码即可关闭。"));
			return reply;
		});
		// UserInfoUpdateRq: nickname, sex, address ...; type "1" answers "changed, close the page"
		server.register("modifyUserinfo.action", rq -> {
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				return Replies.fail("用户不存在");
			String name = rq.param("username");
			if (name == null || name.length() < 2 || name.length() > 10)
				return Replies.fail("昵称须为2到10个字");
			AppState.User other = rq.state.findUser(name);
			if (other != null && other != u)
				return Replies.fail("该昵称已被使用");
			u.username = name;
			u.sex = rq.param("sex", u.sex);
			u.address = rq.param("address", u.address);
			Map<String, Object> reply = Replies.ok("修改成功");
			reply.put("key", Replies.of("type", "1", "des", "修改成功"));
			return reply;
		});
	}

	private static String checkedPassword(String pass) {
		if (pass == null || pass.length() < 6 || pass.length() > 12)
			throw new Refusal("密码须为6到12位");
		return pass;
	}
}
