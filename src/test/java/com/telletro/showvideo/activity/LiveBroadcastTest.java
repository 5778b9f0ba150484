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
import com.tencent.rtmp.TXLivePusher;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import appserver.AppState;

/** A broadcast against the app server stand-in: the anchor starts it, a viewer watches, it ends. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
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
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void anchorStartsBroadcastWithTheDecryptedPushAddress() throws Exception {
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

		push.pause().stop().destroy();
		assertTrue(!TXLivePusher.lastStarted().isPushing());
	}
}
