// Stand-in for the app's remote server (the .action/.do HTTP API): the version check, the head
// picture upload, anchor authentication (with the identity check it rests on), the devices an
// account signed in from, and the push notice switches.
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the account's settings and security screens ask for beyond sign-in and profile edits.
 * Uploaded pictures are kept and served at the address the reply names. The identity check is the
 * outside verifier's: the address it answers is the page that verifier would show, and the check
 * passes once that page has been opened (as a user finishing the verification does).
 */
public class AccountSecurityEndpoints implements EndpointSet {

	/** The newest version of the app (UpdateVersionRq is answered against it) and what it brings. */
	public volatile String latestVersion = "1.0", latestDescri = "修复了一些已知问题";

	/** An identity check started by a user (IdentityRq type "1"). */
	public static class Identity {
		public String name, cardid, bizno;
		public boolean done;
	}

	/** An anchor authentication as submitted; state "1" is under review, "2" approved. */
	public static class Authentication {
		public String state = "1", name, cardid, phone, qq, rname, abank, branchbank, accountbank;
		public final List<String> pictures = new ArrayList<String>();
	}

	/** A device an account signed in from. */
	public static class Device {
		public String deviceid, name, sign;
		public long time;
	}

	public final Map<String, Identity> identities = new LinkedHashMap<String, Identity>();
	public final Map<String, Authentication> authentications = new LinkedHashMap<String, Authentication>();
	/** By userid, then deviceid. */
	public final Map<String, Map<String, Device>> devices = new LinkedHashMap<String, Map<String, Device>>();
	/** Users whose bound phone confirmed removing a device (SMS code type "9"); each removes one. */
	final List<String> removalConfirmed = new ArrayList<String>();
	/** The push notice switches by userid: isnotify ("1" on, "2" off) and notifytype. */
	public final Map<String, String[]> notices = new LinkedHashMap<String, String[]>();

	private AppServer server;
	private int pictureCount;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// UpdateVersionRq (no key): update "0" offers the newer version, "2" says this one is the newest;
		// the package offered is served from then on (a placeholder: the bytes of its name)
		server.register("getVersionUpdate.action", rq -> {
			boolean older = compareVersions(rq.param("version", "0"), latestVersion) < 0;
			String apk = "onevideo_" + latestVersion + ".apk";
			if (older)
				server.register(apk, p -> apk.getBytes());
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("version", latestVersion, "update", older ? "0" : "2",
					"url", older ? server.baseUrl() + apk : "",
					"descri", older ? latestDescri : "", "isblack", "0"));
			return reply;
		});
		// UploadImgRq: the picture (part "file") becomes the user's head picture
		server.register("uploadPicture.action", rq -> {
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				return Replies.fail("用户不存在");
			byte[] picture = rq.files().get("file");
			if (picture == null || picture.length == 0)
				return Replies.fail("请选择图片");
			u.headiconurl = keepPicture("headicon_" + u.userid, picture);
			Map<String, Object> reply = Replies.ok("上传成功");
			reply.put("path", u.headiconurl);
			return reply;
		});
		// IdentityRq: type "1" starts the check of a name and card number, "2" asks whether it passed
		server.register("identityAuthentication.action", rq -> {
			rq.requireCommonKey("208");
			String userid = rq.param("userid");
			if (rq.state.users.get(userid) == null)
				return Replies.fail("用户不存在");
			String name = rq.param("cert_name", ""), cardid = rq.param("cert_no", "");
			if ("1".equals(rq.param("type"))) {
				if (name.isEmpty() || !cardid.matches("\\d{17}[\\dXx]"))
					return Replies.fail("请填写正确的姓名和身份证号码");
				Identity id = new Identity();
				id.name = name;
				id.cardid = cardid;
				id.bizno = rq.state.digits(12);
				identities.put(userid, id);
				Map<String, Object> reply = Replies.ok("");
				reply.put("key", Replies.of("url", server.baseUrl() + "certify.do?bizno=" + id.bizno));
				return reply;
			}
			if (!verified(userid, name, cardid))
				return Replies.fail("实名认证未完成");
			return Replies.ok("实名认证成功");
		});
		// the verifier's page for one check: opening it completes the check
		server.register("certify.do", rq -> {
			for (Identity id : identities.values())
				if (id.bizno.equals(rq.param("bizno"))) {
					id.done = true;
					return Replies.ok("认证完成");
				}
			return Replies.fail("认证不存在");
		});
		// AnchorAuthenticateRq (multipart: the form and three pictures in parts "bitmap")
		server.register("uploadAnchorAuthInfo.action", rq -> {
			rq.requireCommonKey("201");
			String userid = rq.param("userid");
			if (rq.state.users.get(userid) == null)
				return Replies.fail("用户不存在");
			if (!verified(userid, rq.param("name", ""), rq.param("cardid", "")))
				return Replies.fail("请先完成实名认证");
			if (rq.files().size() < 3)
				return Replies.fail("请上传三张照片");
			Authentication a = new Authentication();
			a.name = rq.param("name");
			a.cardid = rq.param("cardid");
			a.phone = rq.param("phone");
			a.qq = rq.param("qq");
			a.rname = rq.param("rname");
			a.abank = rq.param("abank");
			a.branchbank = rq.param("branchbank");
			a.accountbank = rq.param("accountbank");
			for (byte[] picture : rq.files().values())
				a.pictures.add(keepPicture("anchorauth_" + userid, picture));
			authentications.put(userid, a);
			// the operator approves a complete application: the anchor may broadcast from his phone
			AppState.User u = rq.state.users.get(userid);
			a.state = u.anchorAuth = "2";
			u.playVideo = true;
			return Replies.ok("提交成功");
		});
		// AnchorAuthInfoRq: the user's submission and its state; no key when nothing was submitted
		server.register("getAnchorAuthInfo.action", rq -> {
			rq.requireCommonKey("200");
			Authentication a = authentications.get(rq.param("userid"));
			Map<String, Object> reply = Replies.ok("");
			if (a != null) {
				String[] titles = {"身份证正面", "身份证反面", "手持身份证"};
				List<Object> pics = new ArrayList<Object>();
				for (int i = 0; i < a.pictures.size(); i++)
					pics.add(Replies.of("purl", a.pictures.get(i), "tname", i < titles.length ? titles[i] : "",
							"type", String.valueOf(i + 1)));
				reply.put("key", Replies.of("type", a.state, "name", a.name, "cardid", a.cardid, "phone", a.phone,
						"qq", a.qq, "rname", a.rname, "abank", a.abank, "branchbank", a.branchbank,
						"accountbank", a.accountbank, "piclist", pics));
			}
			return reply;
		});
		// SaveAccountRq: the devices the account signed in from; iscurrent "1" is the asking device
		server.register("saveAccount.action", rq -> {
			rq.requireCommonKey("229");
			String userid = rq.param("userid");
			if (rq.state.users.get(userid) == null)
				return Replies.fail("用户不存在");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			List<Object> list = new ArrayList<Object>();
			for (Device d : devicesOf(userid).values())
				list.add(Replies.of("name", d.name, "sign", d.sign, "time", format.format(new Date(d.time)),
						"iscurrent", d.deviceid.equals(rq.param("deviceid")) ? "1" : "2"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("des", "以下设备登录过你的帐号，不认识的设备请及时移除", "list", list));
			return reply;
		});
		// RemoveSaveAccountRq: removes the device with that sign, once the bound phone confirmed it
		server.register("removeSaveAccount.action", rq -> {
			rq.requireCommonKey("230");
			String userid = rq.param("userid");
			Device device = null;
			for (Device d : devicesOf(userid).values())
				if (d.sign.equals(rq.param("sign")))
					device = d;
			if (device == null)
				return Replies.fail("设备不存在");
			if (device.deviceid.equals(rq.param("deviceid")))
				return Replies.fail("不能移除当前设备");
			if (!removalConfirmed.remove(userid))
				return Replies.fail("请先验证绑定的手机");
			devicesOf(userid).remove(device.deviceid);
			return Replies.ok("移除成功");
		});
		// SetAppnotifyRq: the user's push notice switches
		server.register("setAppnotify.action", rq -> {
			rq.requireCommonKey("228");
			String userid = rq.param("userid");
			if (rq.state.users.get(userid) == null)
				return Replies.fail("用户不存在");
			notices.put(userid, new String[] {rq.param("isnotify"), rq.param("notifytype")});
			Map<String, Object> reply = Replies.ok("设置成功");
			reply.put("key", Replies.of("isnotify", rq.param("isnotify")));
			return reply;
		});
	}

	/** The bound phone of userid confirmed removing one device (SMS code type "9"). */
	synchronized void confirmRemoval(String userid) {
		removalConfirmed.add(userid);
	}

	/** Records that userid signed in from this device now (called by the sign-in endpoint). */
	public synchronized Device signedIn(String userid, String deviceid, String pbrand) {
		if (deviceid == null || deviceid.isEmpty())
			return null;
		Device d = devicesOf(userid).get(deviceid);
		if (d == null) {
			d = new Device();
			d.deviceid = deviceid;
			d.sign = server.state().digits(16);
			devicesOf(userid).put(deviceid, d);
		}
		// pbrand is "model##brand"
		String[] parts = (pbrand == null ? "" : pbrand).split("##");
		d.name = parts.length > 1 ? parts[1] + " " + parts[0] : parts[0].isEmpty() ? "未知设备" : parts[0];
		d.time = System.currentTimeMillis();
		return d;
	}

	private Map<String, Device> devicesOf(String userid) {
		Map<String, Device> mine = devices.get(userid);
		if (mine == null)
			devices.put(userid, mine = new LinkedHashMap<String, Device>());
		return mine;
	}

	private boolean verified(String userid, String name, String cardid) {
		Identity id = identities.get(userid);
		return id != null && id.done && id.name.equals(name) && id.cardid.equals(cardid);
	}

	/** Keeps the picture, served from then on at the address returned. */
	String keepPicture(String prefix, byte[] picture) {
		String name = prefix + "_" + (++pictureCount) + ".jpg";
		server.register(name, rq -> picture);
		return server.baseUrl() + name;
	}

	/** Dotted version numbers compared part by part ("1.10" is newer than "1.9"). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
