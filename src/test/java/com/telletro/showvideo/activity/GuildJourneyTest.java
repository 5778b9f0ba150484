package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.ChatServer;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.AppState;
import appserver.GuildEndpoints;

/**
 * Army groups through the guild screens: one user creates a group, a second applies, the first
 * approves, both see the member list, and lines of the group chat go both ways between the
 * first user's chat screen and the second user's other device.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildJourneyTest {
	private static AppServer app;
	private static ChatServer chat;
	private static final Map<String, String> chatPasswords = new HashMap<String, String>();

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		chat = new ChatServer(VideoJNIUtil.serverAddress).start();
	}

	@AfterClass
	public static void stopServers() {
		XmppManager.getInstance().shutdown();
		chat.stop();
	}

	@Test
	public void createApplyApproveListAndChat() throws Exception {
		AppState.User leader = app.state().createUser("团长阿强", "lead1234");
		AppState.User recruit = app.state().createUser("新兵小李", "join1234");
		GuildEndpoints guilds = app.endpointSet(GuildEndpoints.class);

		// the leader creates a group, with a head picture picked from the gallery and cropped
		signIn(leader);
		Activity create = Robolectric.buildActivity(UyiCreateAGActivity.class,
				new Intent().putExtra("type", "1").putExtra(UyiCreateAGActivity.CREATE_CONTENT, "")).setup().get();
		type(create, R.id.agname_edittext, "铁血军团");
		type(create, R.id.agshortname_edittext, "铁血");
		create.findViewById(R.id.armygroup_updateheader_layout).performClick();
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(create))));
		Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", "cropped"));
		create.findViewById(R.id.submit_btn).performClick();
		waitFor(create::isFinishing);
		GuildEndpoints.Guild guild = guilds.guildOf(leader.userid);
		assertEquals("铁血军团", guild.agname);
		assertEquals("agheadicon/" + guild.groupid + ".png", guild.headiconurl);
		LoginEntity leaderLogin = DB_CommonData.getLoginInfo(create);
		assertEquals(guild.groupid, leaderLogin.groupid);
		assertEquals("1", leaderLogin.mypositon);

		// the recruit finds it, applies from its page
		signIn(recruit);
		Activity info = Robolectric.buildActivity(UyiAGInfoActivity.class,
				new Intent().putExtra("groupid", guild.groupid)).setup().get();
		waitFor(() -> "铁血军团".equals(text(info, R.id.armygroup_name_textview)));
		info.findViewById(R.id.applyadd_btn).performClick();
		Activity apply = Robolectric.buildActivity(UyiApplyAddAGActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		type(apply, R.id.addreason_edittext, "想加入");
		waitFor(() -> {
			apply.findViewById(R.id.sumbit_btn).performClick();
			return !guild.applications.isEmpty();
		});
		waitFor(apply::isFinishing);
		assertEquals("想加入", guild.applications.get(0).des);

		// the leader approves it from the list of applications
		signIn(leader);
		Activity check = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		ListView applications = (ListView) check.findViewById(R.id.listView);
		waitFor(() -> applications.getAdapter() != null && applications.getAdapter().getCount() == 1);
		applications.getAdapter().getView(0, null, applications).findViewById(R.id.userinfo_through_btn).performClick();
		waitFor(() -> guild.members.containsKey(recruit.userid));
		assertTrue(guild.applications.isEmpty());

		// both see the two of them in the member list
		assertEquals("团长阿强 新兵小李", memberNames(guild.groupid));
		signIn(recruit);
		assertEquals("团长阿强 新兵小李", memberNames(guild.groupid));

		// group chat: the leader's chat screen and the recruit's other device
		signIn(leader);
		XMPPConnection device = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		try {
			device.connect();
			device.login(recruit.userid, recruit.password);
			MultiUserChat room = new MultiUserChat(device, guild.groupid + "@conference." + device.getServiceName());
			DiscussionHistory none = new DiscussionHistory();
			none.setMaxStanzas(0);
			room.join("新兵小李@userid" + recruit.userid + "@userid军团成员@userid@userid", null, none, 10000);
			BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
			room.addMessageListener(p -> heard.add(((Message) p).getBody()));

			Activity chatting = Robolectric.buildActivity(UyiAGChattingActivity.class,
					new Intent().putExtra("type", "1")).setup().get();
			ListView lines = (ListView) chatting.findViewById(R.id.listView);
			room.sendMessage("新兵小李@userid" + recruit.userid + "@userid军团成员@userid@userid"
					+ "{\"type\":\"1\",\"content\":\"报到！\"}@userid报到！@userid" + System.currentTimeMillis());
			waitFor(() -> lines.getAdapter().getCount() > 0);
			assertEquals("报到！", ((TextView) lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines)
					.findViewById(R.id.left_text)).getText().toString());

			type(chatting, R.id.send_msg, "欢迎入团");
			String body = null;
			for (int i = 0; i < 150 && (body == null || !body.contains("欢迎入团")); i++) {
				if (i % 10 == 0)
					chatting.findViewById(R.id.send_layout).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				body = heard.poll(100, TimeUnit.MILLISECONDS);
			}
			assertTrue(body, body.startsWith("团长阿强@userid" + leader.userid + "@userid军团长@userid"));
		} finally {
			device.disconnect();
		}
	}

	@Test
	public void aGroupWithoutHeadPictureIsNotCreated() throws Exception {
		AppState.User leader = app.state().createUser("团长老王", "lead5678");
		GuildEndpoints guilds = app.endpointSet(GuildEndpoints.class);

		signIn(leader);
		Activity create = Robolectric.buildActivity(UyiCreateAGActivity.class,
				new Intent().putExtra("type", "1").putExtra(UyiCreateAGActivity.CREATE_CONTENT, "")).setup().get();
		type(create, R.id.agname_edittext, "红星军团");
		type(create, R.id.agshortname_edittext, "红星");
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals(create.getString(R.string.armygroup_res_agheadernull), ShadowToast.getTextOfLatestToast());
		assertEquals(null, guilds.guildOf(leader.userid));
	}

	private static File picture(Activity page) throws Exception {
		File f = new File(page.getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** The names in the group's member list screen, in order, as the current user sees them. */
	private static String memberNames(String groupid) throws Exception {
		Activity members = Robolectric.buildActivity(UyiAGMemberListActivity.class,
				new Intent().putExtra("groupid", groupid)).setup().get();
		ListView list = (ListView) members.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.userinfo_username_textview)).getText());
		return names.toString();
	}

	/** Signs out (as the settings screen does) and in by account on the sign-in screen. */
	private static void signIn(AppState.User u) throws Exception {
		CommonData.getInstance().exitLogin();
		Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("entertype", "1").putExtra("logintype", "2")).setup().get();
		type(login, R.id.userid_edittext, u.userid);
		type(login, R.id.login_password, u.password);
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(u.userid, DB_CommonData.getLoginInfo(login).userid);
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done holds, keeping the chat server's accounts in step with the app server's. */
	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500; i++) {
			syncChatAccounts();
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void syncChatAccounts() throws Exception {
		synchronized (app.state()) {
			for (AppState.User u : app.state().users.values()) {
				if (u.password != null && !u.password.equals(chatPasswords.get(u.userid))) {
					chat.addUser(u.userid, u.password);
					chatPasswords.put(u.userid, u.password);
				}
			}
		}
	}
}
