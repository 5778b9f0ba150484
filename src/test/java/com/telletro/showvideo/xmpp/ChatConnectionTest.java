package com.telletro.showvideo.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;

import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.invoke.impl.LoginRqImpl;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
	private XMPPConnection other;
	/** Two accounts of the app server, and so of its chat server. */
	private AppState.User viewer, anchor;

	@Before
	public void makeAccounts() throws Exception {
		AppState state = AppServer.shared().state();
		viewer = state.createUser("viewer", "pw-viewer");
		anchor = state.createUser("anchor", "pw-anchor");
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
		if (other != null)
			other.disconnect();
	}

	private static LoginRq loginRq(String userId, String pwd) {
		LoginRq rq = new LoginRq();
		rq.userId = userId;
		rq.userPwd = pwd;
		return rq;
	}

	private Intent awaitBroadcast(String action) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 100; i++) {
			for (Intent intent : shadowOf(app).getBroadcastIntents())
				if (action.equals(intent.getAction()))
					return intent;
			Thread.sleep(100);
		}
		fail("no broadcast " + action);
		return null;
	}

	@Test
	public void signedInUserInRoomGetsAnotherUsersMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("login_ok", new LoginRqImpl().loginToSystem(app, loginRq(viewer.userid, viewer.password)));
		MultiUserChat room = XmppManager.getInstance().getUserChat("888", "viewer");
		assertTrue(room.isJoined());

		other = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		other.connect();
		other.login(anchor.userid, anchor.password);
		MultiUserChat otherRoom = new MultiUserChat(other, "888@conference." + other.getServiceName());
		otherRoom.join("anchor");
		otherRoom.createPrivateChat(otherRoom.getRoom() + "/viewer", null).sendMessage("hello viewer");

		Intent notice = awaitBroadcast("chatroom_message_notice");
		assertEquals("hello viewer", notice.getStringExtra("body"));
	}

	@Test
	public void systemBroadcastReachesTheMessageListener() throws Exception {
		final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		ChatMessageService.setUyiMessageListener(new UyiMessageListener() {
			public void messageCallback(String body) {
				bodies.add(body);
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("login_ok", new LoginRqImpl().loginToSystem(app, loginRq(viewer.userid, viewer.password)));

		assertTrue(XmppManager.getInstance().sendSystemBroadcast("4@userid全站广播"));
		assertEquals("4@userid全站广播", bodies.poll(10, TimeUnit.SECONDS));
		assertEquals("4@userid全站广播", awaitBroadcast("SENDSYTEMBROADCAST").getStringExtra("body"));
		ChatMessageService.setUyiMessageListener(null);
	}

	@Test
	public void visitorInRoomGetsAnotherUsersPublicMessage() throws Exception {
		final AtomicReference<LinkedBlockingQueue<String>> shown = new AtomicReference<LinkedBlockingQueue<String>>();
		final BlockingQueue<Boolean> entered = new LinkedBlockingQueue<Boolean>();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ChatMessageManager manager = new ChatMessageManager("889", new RoomScreen() {
			public void setPublicMessageList(LinkedBlockingQueue<String> list) {
				shown.set(list);
			}

			public void resuleOfCreateChattRoom(boolean success, String type) {
				entered.add(success);
			}
		}, activity);
		manager.createMultiUserChat("1");
		assertEquals(Boolean.TRUE, entered.poll(20, TimeUnit.SECONDS));
		assertTrue(XmppManager.getInstance().getConnection().isAnonymous());

		other = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		other.connect();
		other.login(anchor.userid, anchor.password);
		MultiUserChat otherRoom = new MultiUserChat(other, "889@conference." + other.getServiceName());
		otherRoom.join("anchor");
		String body = "0@userid主播@userid" + anchor.userid + "@userid0@userid1@userid0@userid0@userid大家好";
		otherRoom.sendMessage(body);
		for (int i = 0; i < 100 && (shown.get() == null || !shown.get().contains(body)); i++)
			Thread.sleep(100);
		assertTrue(shown.get().contains(body));
		manager.onDestory();
	}

	@Test(expected = XMPPException.class)
	public void wrongPasswordIsRefused() throws Exception {
		new LoginRqImpl().loginToSystem(RuntimeEnvironment.getApplication(), loginRq(viewer.userid, "wrong"));
	}

	/** a room screen that shows nothing */
	private abstract static class RoomScreen implements ChatMessageManager.ChatMsgManagerCallBack {
		public void playGiftanimation(String result, JSONObject define, Bitmap bitmap, GoodsListRsEntity goods,
				String productId, String uoJson) {
		}

		public void connectMircPkState(int state, Object object) {
		}

		public void setAwardBallonData(ArrayList<AboutBallon> balloons) {
		}

		public void isShowPrivateChatRedDot(boolean isShow) {
		}

		public void messageFromOpenFire(int what, int index, Object result) {
		}

		public void isEnterRoomEnterType(String type) {
		}

		public void setPrivateMessageList(LinkedBlockingQueue<String> list) {
		}

		public void setPrivateMessageLogic(String body, boolean isShow) {
		}

		public void handlerConnMircMessage(Message message, String[] bodys) {
		}

		public void sendMessageFail() {
		}

		public void connMircPkMessage(String message, String[] bodys) {
		}

		public void showKnockRedenvelopes(String message, boolean isLeft) {
		}

		public void onlyAddRedEnvlable(RedInfoEntity red) {
		}

		public void showH5RedEnvelopDialog(RedInfoEntity red) {
		}

		public String getD_BLevel() {
			return "0";
		}

		public String getD_CLevel() {
			return "0";
		}
	}
}
