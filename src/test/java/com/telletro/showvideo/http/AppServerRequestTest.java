package com.telletro.showvideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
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

	@Test
	public void roomListThroughRetrofitHasLiveRoomsBusiestFirst() throws Exception {
		AppState state = server.state();
		AppState.User quiet = state.createUser("http-quiet", "x");
		AppState.User busy = state.createUser("http-busy", "x");
		state.openRoom(quiet.userid, "quiet room").count = 3;
		state.openRoom(busy.userid, "busy room").count = 9;

		GetRoomlListByTypeRq rq = new GetRoomlListByTypeRq();
		rq.version = "1.0";
		rq.channelID = "test";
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
