package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the manifest's Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
