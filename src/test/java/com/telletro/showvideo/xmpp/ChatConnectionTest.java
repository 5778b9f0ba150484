package com.telletro.showvideo.xmpp;

import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telletro.showvideo.activity.LivePkAndMicTest.Phone;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.util.ShowCurrentUtil;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.invoke.impl.LoginRqImpl;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
	/** Two accounts of the app server, and so of its chat server. */
	private AppState.User viewer, anchor;

	@Before
	public void makeAccounts() throws Exception {
		viewer = user("viewer");
		anchor = user("anchor");
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
		Phone.hangUp();
	}

	private static LoginRq loginRq(String userId, String pwd) {
		LoginRq rq = new LoginRq();
		rq.userId = userId;
		rq.userPwd = pwd;
		return rq;
	}

	private Intent awaitBroadcast(String action) throws InterruptedException {
		Intent[] sent = new Intent[1];
		waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null)) != null);
		return sent[0];
	}

	@Test
	public void signedInUserInRoomGetsAnotherUsersMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("login_ok", new LoginRqImpl().loginToSystem(app, loginRq(viewer.userid, viewer.password)));
		MultiUserChat room = XmppManager.getInstance().getUserChat("888", "viewer");
		assertTrue(room.isJoined());

		MultiUserChat otherRoom = new Phone(anchor).join("888").room;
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
	public void aVisitorsConnectionSignsInAsTheUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("login_ok", new LoginRqImpl().loginToSystem(app, null));
		assertTrue(XmppManager.getInstance().getConnection().isAnonymous());

		assertEquals("login_ok", new LoginRqImpl().loginToSystem(app, loginRq(viewer.userid, viewer.password)));
		assertEquals(viewer.userid, StringUtils.parseName(XmppManager.getInstance().getConnection().getUser()));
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

		String body = "0@userid主播@userid" + anchor.userid + "@userid0@userid1@userid0@userid0@userid大家好";
		new Phone(anchor).join("889").room.sendMessage(body);
		waitFor(() -> shown.get() != null && shown.get().contains(body));
		manager.onDestory();
	}

	@Test
	public void withNoTaskOfItsOwnUpTheAppIsNotTheFrontOne() {
		assertTrue(ShowCurrentUtil.getInstance().isShowProgram("com.telletro", RuntimeEnvironment.getApplication()));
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
