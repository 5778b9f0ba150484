package com.telletro.showvideo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRq;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import appserver.AppState;

/** The room's requests as the app sends them (HttpMessage), answered by the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatroomServerTest {

	private AppServer server;
	private AppState.User anchor, viewer;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		VideoJNIUtil.httpAddress = server.baseUrl();
		anchor = server.state().createUser("anchor", "a-pass");
		server.state().openRoom(anchor.userid, "room");
		viewer = server.state().createUser("viewer", "v-pass");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Bundle send(final int what, BaseRequest o) throws InterruptedException {
		final AtomicReference<Bundle> reply = new AtomicReference<Bundle>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == what)
					reply.set(msg.getData());
			}
		};
		new HttpMessage(handler, what, o);
		for (int i = 0; i < 500 && reply.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no reply", reply.get());
		return reply.get();
	}

	private static <T extends BaseRequest> T common(T rq) {
		rq.version = "1.0";
		rq.channelID = "test";
		return rq;
	}

	private IsEnterChatroomRs enter(AppState.User user) throws InterruptedException {
		IsEnterChatroomRq rq = common(new IsEnterChatroomRq());
		rq.userid = user.userid;
		rq.roomid = anchor.userid;
		return send(1024, rq).getParcelable("result");
	}

	private SendGiftByTypeRs sendGift(String productid, int count) throws InterruptedException {
		SendGiftByTypeRq rq = common(new SendGiftByTypeRq());
		rq.userid = viewer.userid;
		rq.p = viewer.password;
		rq.reciveid = anchor.userid;
		rq.roomid = anchor.userid;
		rq.productid = productid;
		rq.count = String.valueOf(count);
		rq.consumetype = "1";
		return send(10089, rq).getParcelable("result");
	}

	private IsKickBanChatRs kickBan(AppState.User by, AppState.User who, String type) throws InterruptedException {
		IsKickBanChatRq rq = common(new IsKickBanChatRq());
		rq.userid = by.userid;
		rq.friendid = who.userid;
		rq.roomid = anchor.userid;
		rq.type = type;
		return send(1025, rq).getParcelable("result");
	}

	@Test
	public void enteredViewerIsInAudienceAndPaysForGiftsWithinBalance() throws Exception {
		assertEquals("0", enter(viewer).key.kicktime);
		GetRoomAudListRq aud = common(new GetRoomAudListRq());
		aud.userid = viewer.userid;
		aud.roomid = anchor.userid;
		aud.page = "1";
		GetRoomAudListRs audRs = send(10123, aud).getParcelable("result");
		assertTrue(audRs.list.get(0).nickname.startsWith("viewer@userid" + viewer.userid));

		viewer.gold = 25;
		SendGiftByTypeRs paid = sendGift("2", 2);// 2 x 10
		assertEquals("1", paid.result);
		assertEquals(5, viewer.gold);
		assertEquals(20, anchor.gold);

		SendGiftByTypeRs refused = sendGift("2", 1);// 10 > 5
		assertEquals("2", refused.result);
		assertEquals(5, viewer.gold);
		assertEquals(20, anchor.gold);

		GetRoomDevoteListRq devote = common(new GetRoomDevoteListRq());
		devote.userid = anchor.userid;
		devote.roomid = anchor.userid;
		devote.type = "1";
		GetRoomDevoteListRs devoteRs = send(10088, devote).getParcelable("result");
		assertEquals(viewer.userid, devoteRs.todaylist.get(0).userid);
		assertEquals("20", devoteRs.todaylist.get(0).count);
	}

	@Test
	public void onlyTheAnchorKicksAndAKickedViewerCannotEnter() throws Exception {
		AppState.User other = server.state().createUser("other", "o-pass");
		assertEquals("0", kickBan(other, viewer, "0").result);
		assertEquals("0", enter(viewer).key.kicktime);

		assertEquals("1", kickBan(anchor, viewer, "0").result);
		assertTrue(Integer.parseInt(enter(viewer).key.kicktime) > 0);
	}
}
