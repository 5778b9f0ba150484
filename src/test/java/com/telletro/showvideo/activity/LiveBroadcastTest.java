package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.fragment.NewUyiPrivateChatFragment;
import com.telletro.showvideo.fragment.NewUyiPublicChatFragment;
import com.telletro.showvideo.xmpp.ChatServer;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.tencent.rtmp.TXLivePusher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

import appserver.AppServer;
import appserver.AppState;

/** A broadcast against the app server stand-in: the anchor starts it, a viewer watches, it ends. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

	private static AppServer server;
	private static ChatServer chat;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		VideoJNIUtil.httpAddress = server.baseUrl();
		chat = new ChatServer(VideoJNIUtil.serverAddress).start();
	}

	@AfterClass
	public static void stopServer() {
		XmppManager.getInstance().shutdown();
		if (chat != null)
			chat.stop();
		server.stop();
	}

	/** Another user's phone in the room: a chat connection of its own. */
	private static class OtherUser {
		final XMPPConnection connection;
		final MultiUserChat room;
		final String nick;
		final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

		OtherUser(AppState.User user, String roomid) throws Exception {
			chat.addUser(user.userid, user.password);
			connection = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
			connection.connect();
			connection.login(user.userid, user.password);
			room = new MultiUserChat(connection, roomid + "@conference." + connection.getServiceName());
			nick = user.username + "@userid" + user.userid + "@userid0@userid1@userid0@userid";
			room.addMessageListener(m -> heard.add(((org.jivesoftware.smack.packet.Message) m).getBody()));
			room.join(nick);
		}

		/** The next message heard whose body starts with prefix (skipping others). */
		String next(String prefix) throws InterruptedException {
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
				String body = heard.poll(50, TimeUnit.MILLISECONDS);
				if (body != null && body.startsWith(prefix))
					return body;
			}
			throw new AssertionError("nothing heard starting " + prefix);
		}
	}

	private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f))
				return type.cast(f);
			T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	private static boolean shows(List<PublicMessageEntity> list, String text) {
		for (PublicMessageEntity m : new ArrayList<PublicMessageEntity>(list))
			if (m.message != null && m.message.contains(text))
				return true;
		return false;
	}

	private static void signIn(AppState.User user) {
		LoginEntity login = new LoginEntity();
		login.userid = user.userid;
		login.password = user.password;
		login.username = user.username;
		login.roomid = user.userid;
		assertTrue(new LoginService().saveOrUpdateLoginInfo(login));
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void anchorStartsBroadcastWithTheDecryptedPushAddress() throws Exception {
		AppState.User anchor = server.state().createUser("主播", "a-pass");
		signIn(anchor);
		chat.addUser(anchor.userid, anchor.password);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		ActivityController<LivePushActivity> push = Robolectric.buildActivity(LivePushActivity.class).setup();
		push.get().findViewById(R.id.exit_bt).performClick();
		waitFor(() -> TXLivePusher.lastStarted() != null);

		AppState.Room room = server.state().rooms.get(anchor.userid);
		assertNotNull(room);
		assertTrue(room.online);
		String pushUrl = TXLivePusher.lastStarted().getPushUrl();
		assertTrue(pushUrl, pushUrl.startsWith(room.link + "?push="));
		assertTrue(TXLivePusher.lastStarted().isPushing());

		// a viewer joins the room once the anchor is in it, and the two chat in public and in private
		Object chatManager = ReflectionHelpers.getField(push.get(), "chatMessageManager");
		waitFor(() -> {
			MultiUserChat muc = ReflectionHelpers.getField(chatManager, "muc");
			System.err.println("DBG muc=" + muc + " nick=" + ReflectionHelpers.getField(chatManager, "myNickName"));
			return muc != null && muc.isJoined();
		});
		OtherUser viewer = new OtherUser(server.state().createUser("观众", "v-pass"), anchor.userid);
		waitFor(() -> viewer.room.getOccupantsCount() == 2);
		FragmentActivity activity = push.get();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) System.err.println("DBG2 " + f + " added=" + f.isAdded() + " kids=" + (f.isAdded() ? f.getChildFragmentManager().getFragments() : null));
		androidx.viewpager.widget.ViewPager cv = activity.findViewById(R.id.chat_viewpager);
		System.err.println("DBG3 " + cv + " adapter=" + (cv == null ? null : cv.getAdapter()) + " shown=" + (cv == null ? null : cv.isShown() + " " + cv.getWidth() + "x" + cv.getHeight() + " laidout=" + cv.isLaidOut()));
		List<PublicMessageEntity> publicList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPublicChatFragment.class).getPublicChatPresenter().getPublicMessageList();
		List<PublicMessageEntity> privateList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPrivateChatFragment.class).getPrivateCjatPresemter().getPrivateMessageList();
		viewer.room.sendMessage("0@userid" + viewer.nick + "@userid主播好");
		waitFor(() -> shows(publicList, "主播好"));

		((android.widget.EditText) activity.findViewById(R.id.send_msg)).setText("欢迎来到直播间");
		activity.findViewById(R.id.send).performClick();
		String said = viewer.next("0@userid");
		String[] fields = said.split("@userid", -1);
		assertEquals(anchor.userid, fields[2]);
		assertEquals("欢迎来到直播间", fields[7]);

		String anchorNick = said.substring("0@userid".length(), said.lastIndexOf("@userid"));
		viewer.room.sendMessage("7@userid" + viewer.nick + "@userid" + anchorNick + "@userid悄悄话");
		waitFor(() -> shows(privateList, "悄悄话"));
		assertTrue(!shows(publicList, "悄悄话"));

		push.pause().stop().destroy();
		assertTrue(!TXLivePusher.lastStarted().isPushing());
	}
}
