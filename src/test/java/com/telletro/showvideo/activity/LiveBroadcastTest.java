package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.fragment.NewUyiPrivateChatFragment;
import com.telletro.showvideo.fragment.NewUyiPublicChatFragment;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.tencent.rtmp.TXLivePusher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

import com.google.gson.Gson;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatServer;
import appserver.ChatroomEndpoints;

/** A broadcast against the app server stand-in: the anchor starts it, a viewer watches, it ends. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	private final List<OtherUser> others = new ArrayList<OtherUser>();

	@After
	public void signOutOfChat() {
		XmppManager.getInstance().shutdown();
		for (OtherUser other : others)
			other.connection.disconnect();
	}

	@AfterClass
	public static void signOut() {
		XmppManager.getInstance().shutdown();
	}

	/** Another user's phone in the room: a chat connection of its own. */
	private class OtherUser {
		final XMPPConnection connection;
		final MultiUserChat room;
		final String nick;
		final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

		OtherUser(AppState.User user, String roomid) throws Exception {
			connection = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
			connection.connect();
			connection.login(user.userid, user.password);
			room = new MultiUserChat(connection, roomid + "@conference." + connection.getServiceName());
			nick = user.username + "@userid" + user.userid + "@userid0@userid1@userid0@userid";
			room.addMessageListener(m -> heard.add(((org.jivesoftware.smack.packet.Message) m).getBody()));
			room.join(nick);
			others.add(this);
		}

		/** The next room message heard that starts with prefix and holds text (skipping others). */
		String next(String prefix, String text) throws InterruptedException {
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
				String body = heard.poll(50, TimeUnit.MILLISECONDS);
				if (body != null && body.startsWith(prefix) && body.contains(text))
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

	/** The server says chat lines in the room (see ChatroomEndpoints), decrypting them with this key. */
	private static void relayChat(String key, String iv) {
		ChatroomEndpoints room = server.endpointSet(ChatroomEndpoints.class);
		room.chatKey = key;
		room.chatIv = iv;
	}

	static void signIn(AppState.User user) {
		LoginEntity login = new LoginEntity();
		login.userid = user.userid;
		login.password = user.password;
		login.username = user.username;
		login.roomid = user.userid;
		new LoginService().deleteAll();
		assertTrue(new LoginService().saveOrUpdateLoginInfo(login));
	}

	@Test
	public void anchorBroadcastsChatsWithAViewerAndEnds() throws Exception {
		relayChat("AES_KEY_00000000", "AES_IV_000000000");
		AppState.User anchor = server.state().createUser("主播", "a-pass");
		signIn(anchor);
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
			return muc != null && muc.isJoined();
		});
		OtherUser viewer = new OtherUser(server.state().createUser("观众", "v-pass"), anchor.userid);
		waitFor(() -> viewer.room.getOccupantsCount() == 2);
		FragmentActivity activity = push.get();
		List<PublicMessageEntity> publicList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPublicChatFragment.class).getPublicChatPresenter().getPublicMessageList();
		List<PublicMessageEntity> privateList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPrivateChatFragment.class).getPrivateCjatPresemter().getPrivateMessageList();
		viewer.room.sendMessage("0@userid" + viewer.nick + "@userid主播好");
		waitFor(() -> shows(publicList, "主播好"));

		((android.widget.EditText) activity.findViewById(R.id.send_msg)).setText("欢迎来到直播间");
		activity.findViewById(R.id.send).performClick();
		String said = viewer.next("0@userid", "欢迎来到直播间");
		String[] fields = said.split("@userid", -1);
		assertEquals(anchor.userid, fields[2]);
		assertEquals("欢迎来到直播间", fields[7]);

		String anchorNick = said.substring("0@userid".length(), said.lastIndexOf("@userid"));
		viewer.room.sendMessage("7@userid" + viewer.nick + "@userid" + anchorNick + "@userid悄悄话");
		waitFor(() -> shows(privateList, "悄悄话"));
		assertTrue(!shows(publicList, "悄悄话"));

		// the anchor ends the broadcast (exit, then confirm): the page closes and the pusher stops
		activity.findViewById(R.id.exit_iv).performClick();
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要结束直播吗？", ((android.widget.TextView) confirm.findViewById(R.id.dialog_message_tv)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		assertTrue(activity.isFinishing());
		push.pause().stop().destroy();
		assertTrue(!TXLivePusher.lastStarted().isPushing());
	}

	@Test
	public void viewerWatchesTheBroadcastAndChatsWithTheAnchor() throws Exception {
		relayChat("<aes-key>", "<aes-iv>");
		// the anchor's phone starts the broadcast
		AppState.User anchorUser = server.state().createUser("小美", "m-pass");
		LivePkAndMicTest.startBroadcast(anchorUser);
		AppState.Room room = server.state().rooms.get(anchorUser.userid);
		OtherUser anchor = new OtherUser(anchorUser, room.roomid);

		// the viewer picks the room from the list and watches it
		AppState.User viewerUser = server.state().createUser("观众乙", "b-pass");
		signIn(viewerUser);
		ChatroomRsEntity listed = new Gson().fromJson(new Gson().toJson(room.toEntity(server.state())), ChatroomRsEntity.class);
		// the reply to entering the room takes a moment, as over a phone's network: by then the
		// first frame has laid out the content page that takes it
		java.util.Map<String, appserver.Endpoint> endpoints = ReflectionHelpers.getField(server, "endpoints");
		appserver.Endpoint enter = endpoints.get("isEnterChatroom.action");
		server.register("isEnterChatroom.action", rq -> {
			Thread.sleep(500);
			return enter.handle(rq);
		});
		ActivityController<LivePlayActivity> play = Robolectric.buildActivity(LivePlayActivity.class,
				new Intent().putExtra("chatroomRs", listed)).setup();
		FragmentActivity activity = play.get();
		IjkVideoView player = activity.findViewById(R.id.play_main_videoview);
		assertTrue(player.isPlaying());
		waitFor(() -> anchor.room.getOccupantsCount() == 2);

		List<PublicMessageEntity> publicList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPublicChatFragment.class).getPublicChatPresenter().getPublicMessageList();
		List<PublicMessageEntity> privateList = find(activity.getSupportFragmentManager().getFragments(),
				NewUyiPrivateChatFragment.class).getPrivateCjatPresemter().getPrivateMessageList();
		((android.widget.EditText) activity.findViewById(R.id.send_msg)).setText("主播加油");
		activity.findViewById(R.id.send).performClick();
		String said = anchor.next("0@userid", "主播加油");
		assertEquals(viewerUser.userid, said.split("@userid", -1)[2]);

		anchor.room.sendMessage("0@userid" + anchor.nick + "@userid谢谢支持");
		waitFor(() -> shows(publicList, "谢谢支持"));
		String viewerNick = said.substring("0@userid".length(), said.lastIndexOf("@userid"));
		anchor.room.sendMessage("7@userid" + anchor.nick + "@userid" + viewerNick + "@userid只说给你听");
		waitFor(() -> shows(privateList, "只说给你听"));

		// in private mode the viewer's line is addressed to the anchor
		((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.chat_viewpager)).setCurrentItem(1);
		((android.widget.EditText) activity.findViewById(R.id.send_msg)).setText("悄悄问一句");
		activity.findViewById(R.id.send).performClick();
		String whispered = anchor.next("7@userid", "悄悄问一句");
		assertEquals(anchorUser.userid, whispered.split("@userid", -1)[8]);

		// the viewer leaves: the player stops
		play.pause().stop().destroy();
		assertTrue(!player.isPlaying());
	}
}
