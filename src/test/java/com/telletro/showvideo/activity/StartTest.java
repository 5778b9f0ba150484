package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/**
 * Starts the app as Android does: the manifest's Application, then the launcher activity, with the
 * app server and its chat server running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The app talks to the app server stand-in on this machine (AppServer.shared() starts the chat
	 * server too, at VideoJNIUtil.serverAddress). The main screen's tabs are started
	 * by a LocalActivityManager, whose Android 15 launch path asks the system context about SDK
	 * sandbox activities; Robolectric has no system context, so that check's flag is turned off.
	 */
	@Before
	public void setUp() throws Exception {
		VideoJNIUtil.httpAddress = AppServer.shared().baseUrl();
		MainScreenTest.sandboxActivityCheckOff();
	}

	@Test
	public void launcherOpensTheMainScreen() throws Exception {
		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
		assertSame(RuntimeEnvironment.getApplication(), MyApplicationProxy.getInstance().getApplication());

		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(GroupFragmentMainActivity.class.getName(), next.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(GroupFragmentMainActivity.class, next).setup().get();
		List<String> texts = new ArrayList<String>();
		visibleTexts(main.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + main.getClass().getName());
		for (String text : texts) {
			System.out.println("  " + text);
		}

		// nothing on the way to the main screen signs in to chat; with no one signed in, the app
		// signs in to chat as a visitor (as it does on entering a room)
		String result = RqLogic.getInstance().sendLogin(RuntimeEnvironment.getApplication(), null, null);
		XMPPConnection chat = XmppManager.getInstance().getConnection();
		System.out.println("Chat: " + result + ", " + (chat.isAuthenticated() ? "signed in" : "not signed in")
				+ (chat.isAnonymous() ? " as a visitor (" : " (") + chat.getUser() + ") at " + chat.getHost() + ":" + chat.getPort());
		assertEquals("login_ok", result);
		assertTrue(chat.isAuthenticated());
	}

	private static void visibleTexts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), out);
			}
		}
	}
}
