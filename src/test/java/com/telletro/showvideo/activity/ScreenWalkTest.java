package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.AppState;

/**
 * The ways in from the start on a phone of 360 by 740 dp, drawn with native graphics and walked by
 * touch: on each screen every control the code wires, and every text shown, has a size and lies on
 * the screen, and a touch reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

	@Before
	public void setUp() throws Exception {
		VideoJNIUtil.httpAddress = AppServer.shared().baseUrl();
		MainScreenTest.sandboxActivityCheckOff();
	}

	@Test
	public void everyControlOnTheWayInFromTheStartIsShownAndTakesATouch() throws Exception {
		AppState.User anchor = user("小美");
		AppServer.shared().state().openRoom(anchor.userid, "小美的直播间");

		Robolectric.buildActivity(LoadingActivity.class).setup();
		ActivityController<GroupFragmentMainActivity> mainScreen = open(GroupFragmentMainActivity.class);
		GroupFragmentMainActivity main = mainScreen.get();
		int[] tabs = {R.id.main_tab_liveroom_layout, R.id.main_tab_ranking_layout,
				R.id.main_tab_message_layout, R.id.main_tab_myinfo_layout, R.id.main_tab_setting_layout};
		List<Fragment> pages = main.getSupportFragmentManager().getFragments();
		for (int i = tabs.length - 1; i >= 0; i--) {
			tap(main.findViewById(tabs[i]));
			assertFalse("tab " + i + " shown", pages.get(i).isHidden());
			usable("main screen, tab " + i, main.getWindow());
		}

		// sign-in, from 我的, by account
		tap(main.findViewById(tabs[3]));
		tap(pages.get(3).getView().findViewById(R.id.user_login));
		// the main screen stops under the sign-in screen and comes back when it closes, as on a device
		mainScreen.pause().stop();
		Activity login = open(LoginActivity.class).get();
		usable("sign-in", login.getWindow());
		tap(login.findViewById(R.id.aqlogin_layout));
		usable("sign-in", login.getWindow());
		tap(login.findViewById(R.id.userid_edittext));
		((EditText) login.findViewById(R.id.userid_edittext)).setText(anchor.userid);
		tap(login.findViewById(R.id.login_password));
		((EditText) login.findViewById(R.id.login_password)).setText(anchor.password);
		tap(login.findViewById(R.id.m_checkbox));
		tap(login.findViewById(R.id.user_login));
		waitFor(login::isFinishing);
		mainScreen.restart().resume();
		tap(main.findViewById(tabs[3]));
		usable("我的, signed in", main.getWindow());

		// a question, from 设置's 退出
		tap(main.findViewById(tabs[4]));
		usable("设置, signed in", main.getWindow());
		tap(pages.get(4).getView().findViewById(R.id.setting_exit_button));
		Dialog question = ShadowDialog.getLatestDialog();
		usable("question", question.getWindow());
		tap(question.findViewById(R.id.negativeButton));
		assertFalse(question.isShowing());

		// a room, from the first tab's list (last: its animations keep the main looper busy)
		tap(main.findViewById(tabs[0]));
		View list = pages.get(0).getView();
		waitFor(() -> list.findViewById(R.id.transparent_imageview) != null);
		tap(list.findViewById(R.id.transparent_imageview));
		usable("room", open(ChatroomActivity.class).get().getWindow());
	}

	/** Starts the screen the last touch opened, which must be of this class, and lays it out. */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		ActivityController<T> page = Robolectric.buildActivity(screen, started[0]).setup();
		waitFor(() -> true);
		return page;
	}

	/** Touches the control where a touch reaches it, once it is shown on the screen. */
	private static void tap(View control) throws Exception {
		assertTrue(control + " shown", control != null && control.isShown());
		int[] at = reachable(control);
		assertTrue(name(control) + " is on the screen", at != null);
		View root = control.getRootView();
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent touch = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
			root.dispatchTouchEvent(touch);
			touch.recycle();
		}
		waitFor(() -> true);
	}

	/**
	 * Fails on each control or text of the screen that is 0 px, off the screen or covered (a text
	 * control the code has not filled yet has nothing to show).
	 */
	private static void usable(String name, Window screen) {
		List<String> faults = new ArrayList<String>();
		check(screen.getDecorView(), faults);
		if (!faults.isEmpty())
			fail(name + ":\n" + String.join("\n", faults));
	}

	private static void check(View view, List<String> faults) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
		boolean unfilled = view instanceof TextView && !(view instanceof Button) && !text;
		try {
			if (view.hasOnClickListeners() && !unfilled)
				reachable(view);
			else if (text)
				onScreen(view);
		} catch (AssertionError e) {
			faults.add(e.getMessage());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				check(((ViewGroup) view).getChildAt(i), faults);
	}

	/**
	 * A point of the view's part on the screen, in the window, where a touch reaches it: its middle,
	 * or else the middle of a quarter; fails where the view is 0 px, lies off the screen (a list's
	 * row or a page scrolled away is not), or other views take the touch at each of those points.
	 */
	private static int[] reachable(View view) {
		Rect shown = onScreen(view);
		if (shown == null)
			return null;
		View taker = null;
		for (int[] part : new int[][] {{2, 2}, {1, 1}, {3, 1}, {1, 3}, {3, 3}}) {
			int[] at = {shown.left + shown.width() * part[0] / 4, shown.top + shown.height() * part[1] / 4};
			View took = taker(view.getRootView(), at[0], at[1]);
			for (View v = took; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
				if (v == view)
					return at;
			if (taker == null)
				taker = took;
		}
		throw new AssertionError(name(view) + " is covered by " + (taker == null ? "a view that takes no touch" : name(taker)));
	}

	/** The view's part on the screen, or null where a list, pager or scroll view has scrolled it away. */
	private static Rect onScreen(View view) {
		if (view.getWidth() == 0 || view.getHeight() == 0)
			throw new AssertionError(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
		Rect shown = new Rect();
		View root = view.getRootView();
		if (view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, root.getWidth(), root.getHeight()))
			return shown;
		if (scrolled(view))
			return null;
		throw new AssertionError(name(view) + " is off the screen");
	}

	/** Whether a list, pager, pull-to-refresh frame or scroll view holds the view (it may be scrolled away). */
	private static boolean scrolled(View view) {
		for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent())
			if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
					|| ((View) p).canScrollHorizontally(1) || ((View) p).canScrollHorizontally(-1)
					|| p instanceof AdapterView || p instanceof ViewPager || p instanceof PtrFrameLayout)
				return true;
		return false;
	}

	/** The view a touch at this point of the window goes to: the top one there that takes touches. */
	private static View taker(View view, int x, int y) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		Rect r = new Rect();
		if (!view.getGlobalVisibleRect(r) || !r.contains(x, y))
			return null;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			List<View> children = new ArrayList<View>();
			for (int i = 0; i < group.getChildCount(); i++)
				children.add(group.getChildAt(i));
			children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
			for (int i = children.size() - 1; i >= 0; i--) {
				View found = taker(children.get(i), x, y);
				if (found != null)
					return found;
			}
		}
		return view.isClickable() || view.isLongClickable() ? view : null;
	}

	private static String name(View view) {
		String id = "";
		if (view.getId() != View.NO_ID)
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " #" + view.getId();// an id the code made
			}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		return view.getClass().getSimpleName() + id + text;
	}
}
