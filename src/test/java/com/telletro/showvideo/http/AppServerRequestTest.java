package com.telletro.showvideo.http;

import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.message.HttpRequest;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/** Requests sent by the app's HTTP layer to the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerRequestTest {

	@Test
	public void repliesComeOnTheMainThread() throws Exception {
		VideoJNIUtil.httpAddress = AppServer.shared().baseUrl();
		AtomicReference<Thread> thread = new AtomicReference<Thread>();
		HttpRequest.requestGetRoomlListV6(new GetRoomlListByTypeRq(), (success, entity, msg) -> thread.set(Thread.currentThread()));
		waitFor(() -> thread.get() != null);
		assertSame("replies come on the main thread, as on a device", Looper.getMainLooper().getThread(), thread.get());
	}
}
