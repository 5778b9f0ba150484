package com.telletro.showvideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.CheckPhoneRq;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import appserver.AppState;

/** Requests sent by the app's HTTP layer to the app server stand-in, and the replies it parses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerRequestTest {

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	/** Sends o with code what through HttpMessage and waits for the handler's reply. */
	private static Bundle send(int what, BaseRequest o) throws InterruptedException {
		final AtomicReference<Bundle> reply = new AtomicReference<Bundle>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(what, msg.what);
				reply.set(msg.getData());
			}
		};
		new HttpMessage(handler, what, o);
		for (int i = 0; i < 500 && reply.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no reply", reply.get());
		assertEquals(true, reply.get().getBoolean("isNetWork"));
		return reply.get();
	}

	private static <T extends BaseRequest> T common(T rq) {
		rq.version = "1.0";
		rq.channelID = "test";
		return rq;
	}

	private static ValidateLoginRs login(String userid, String password) throws InterruptedException {
		ValidateLoginRq rq = common(new ValidateLoginRq());
		rq.userid = userid;
		rq.password = password;
		rq.deviceid = "device-1";
		return send(10037, rq).getParcelable("result");
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		server.state().createUser("http-bob", "right");
		ValidateLoginRs rs = login("http-bob", "wrong");
		assertEquals("0", rs.result);
		assertEquals("密码错误", rs.msg);
	}

	@Test
	public void phoneSignInNeedsTheCodeSentToThatPhone() throws Exception {
		CheckPhoneRq ask = new CheckPhoneRq();
		// CheckPhoneRq has its own version and channelID fields
		ask.version = "1.0";
		ask.channelID = "test";
		ask.userid = "-1";
		ask.phonenumber = "13800000301";
		ask.type = "1";
		ServerResponseRs asked = send(10034, ask).getParcelable("result");
		assertEquals("1", asked.result);
		String code = server.state().smsOutbox.get("13800000301");

		LoginByPhoneRq bad = common(new LoginByPhoneRq());
		bad.phonenumber = "13800000301";
		bad.smscode = code.equals("000000") ? "111111" : "000000";
		LoginByPhoneRs refused = send(10120, bad).getParcelable("result");
		assertEquals("0", refused.result);

		LoginByPhoneRq good = common(new LoginByPhoneRq());
		good.phonenumber = "13800000301";
		good.smscode = code;
		LoginByPhoneRs signedIn = send(10120, good).getParcelable("result");
		assertEquals("1", signedIn.result);
		assertEquals("1", login(signedIn.list.get(0).userid, signedIn.list.get(0).p).result);
	}

	@Test
	public void roomListThroughRetrofitHasLiveRoomsBusiestFirst() throws Exception {
		AppState state = server.state();
		AppState.User quiet = state.createUser("http-quiet", "x");
		AppState.User busy = state.createUser("http-busy", "x");
		state.openRoom(quiet.userid, "quiet room").count = 3;
		state.openRoom(busy.userid, "busy room").count = 9;

		GetRoomlListByTypeRq rq = common(new GetRoomlListByTypeRq());
		rq.page = "1";
		rq.type = "1";
		final AtomicReference<BaseEntity> reply = new AtomicReference<BaseEntity>();
		final AtomicReference<Thread> thread = new AtomicReference<Thread>();
		HttpRequest.requestGetRoomlListV6(rq, (success, entity, msg) -> {
			thread.set(Thread.currentThread());
			reply.set(entity);
		});
		for (int i = 0; i < 500 && reply.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame("replies come on the main thread, as on a device", Looper.getMainLooper().getThread(), thread.get());
		ChatroomRs rs = (ChatroomRs) reply.get();
		assertEquals("1", rs.result);
		int busyAt = -1, quietAt = -1;
		for (int i = 0; i < rs.list.size(); i++) {
			if ("busy room".equals(rs.list.get(i).roomname))
				busyAt = i;
			if ("quiet room".equals(rs.list.get(i).roomname))
				quietAt = i;
		}
		assertTrue(busyAt >= 0 && busyAt < quietAt);
		assertEquals("http-busy", rs.list.get(busyAt).username);
	}
}
