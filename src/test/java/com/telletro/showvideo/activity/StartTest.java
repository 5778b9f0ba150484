package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/** Starts the app as Android does: the manifest's Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The app talks to the app server stand-in on this machine. The main screen's tabs are started
	 * by a LocalActivityManager, whose Android 15 launch path asks the system context about SDK
	 * sandbox activities; Robolectric has no system context, so that check's flag is turned off.
	 */
	@Before
	public void setUp() throws Exception {
		VideoJNIUtil.httpAddress = AppServer.shared().baseUrl();
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	@Test
	public void launcherOpensTheMainScreen() {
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
