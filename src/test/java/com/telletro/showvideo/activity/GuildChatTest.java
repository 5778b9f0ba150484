package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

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

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatServer;
import appserver.GuildEndpoints;

/**
 * The group chat screen: a line from another member's device shows in the leader's chat, and the
 * leader's line reaches that device.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildChatTest {
	private static AppServer app;

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@AfterClass
	public static void signOut() {
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void aLineReachesTheOtherMemberBothWays() throws Exception {
		AppState.User leader = app.state().createUser("团长大刘", "lead4321");
		AppState.User member = app.state().createUser("队员小周", "join4321");
		GuildEndpoints.Guild guild = new GuildEndpoints.Guild();
		guild.groupid = "7" + leader.userid;
		guild.agname = "飞虎军团";
		guild.agshortname = "飞虎";
		guild.members.put(leader.userid, member(leader, "1"));
		guild.members.put(member.userid, member(member, "4"));
		synchronized (app.state()) {
			app.endpointSet(GuildEndpoints.class).guilds.put(guild.groupid, guild);
		}

		// the leader signs in; his login carries the group, so the chat screen joins its room
		CommonData.getInstance().exitLogin();
		Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("entertype", "1").putExtra("logintype", "2")).setup().get();
		((EditText) login.findViewById(R.id.userid_edittext)).setText(leader.userid);
		((EditText) login.findViewById(R.id.login_password)).setText(leader.password);
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(guild.groupid, DB_CommonData.getLoginInfo(login).groupid);
		Activity chatting = Robolectric.buildActivity(UyiAGChattingActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> AgChatRoomListenerLogic.getInstant().hasCreateChatRoom());

		XMPPConnection device = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		try {
			device.connect();
			device.login(member.userid, member.password);
			MultiUserChat room = new MultiUserChat(device, guild.groupid + "@conference." + device.getServiceName());
			DiscussionHistory none = new DiscussionHistory();
			none.setMaxStanzas(0);
			room.join("xiaozhou", null, none, 10000);
			BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
			room.addMessageListener(p -> heard.add(((Message) p).getBody()));

			// the member's line, in the form the app sends, shows on the left of the leader's chat
			ListView lines = (ListView) chatting.findViewById(R.id.listView);
			room.sendMessage("队员小周@userid" + member.userid + "@userid军团成员@userid@userid"
					+ "{\"type\":\"1\",\"content\":\"报到！\"}@userid报到！@userid" + System.currentTimeMillis());
			waitFor(() -> lines.getAdapter().getCount() == 1);
			assertEquals("报到！", ((TextView) lines.getAdapter().getView(0, null, lines)
					.findViewById(R.id.left_text)).getText().toString());

			// the leader's line reaches the member's device, signed with his name, id and post
			((EditText) chatting.findViewById(R.id.send_msg)).setText("欢迎入团");
			chatting.findViewById(R.id.send_layout).performClick();
			String body = null;
			for (int i = 0; i < 100 && (body == null || !body.contains("欢迎入团")); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				body = heard.poll(100, TimeUnit.MILLISECONDS);
			}
			assertTrue(String.valueOf(body), body != null
					&& body.startsWith("团长大刘@userid" + leader.userid + "@userid军团长@userid"));
		} finally {
			device.disconnect();
		}
	}

	private static GuildEndpoints.Member member(AppState.User u, String position) {
		GuildEndpoints.Member m = new GuildEndpoints.Member();
		m.userid = u.userid;
		m.position = position;
		return m;
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
