package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.fragment.app.Fragment;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import appserver.AppServer;
import appserver.AppState;

/** The main screen against the app server stand-in: the live rooms of the first tab, and every tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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

	/**
	 * The tabs' pages are started by a LocalActivityManager. Android 15's launch path then asks the
	 * system context whether the intent is an SDK-sandbox activity; Robolectric's ActivityThread
	 * has no system context, so that check (behind its flag) is turned off.
	 */
	@Before
	public void noSandboxActivityCheck() {
		sandboxActivityCheckOff();
	}

	/** Turns off the SDK-sandbox activity check (see noSandboxActivityCheck) for a test that opens the main screen. */
	public static void sandboxActivityCheckOff() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	@Test
	public void firstTabListsTheLiveRoomsAndEveryTabOpens() throws Exception {
		AppState.User anchor = server.state().createUser("小美", "secret");
		server.state().openRoom(anchor.userid, "小美的直播间").count = 12;

		GroupFragmentMainActivity main = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();

		Activity liveRoom = MyApplicationProxy.getInstance().getActivitybyName(MainLiveRoomActivity.class.getName());
		assertNotNull(liveRoom);
		Fragment firstList = ((MainLiveRoomActivity) liveRoom).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		assertNotNull(firstList);
		SocialTest.waitFor(() -> firstList.getView() != null && rows(find(firstList.getView(), GridView.class)).getCount() > 0);
		ListAdapter rooms = rows(find(firstList.getView(), GridView.class));
		assertEquals(1, rooms.getCount());
		ChatroomRsEntity room = (ChatroomRsEntity) rooms.getItem(0);
		assertEquals(anchor.userid, room.roomid);
		assertEquals("小美的直播间", room.roomname);

		int[] tabs = {R.id.main_tab_liveroom_layout, R.id.main_tab_ranking_layout,
				R.id.main_tab_message_layout, R.id.main_tab_myinfo_layout, R.id.main_tab_setting_layout};
		Class<?>[] pages = {MainLiveRoomActivity.class, MainRankingActivity.class, MainMessageActivity.class,
				MainMyInfoActivity.class, MainSeetingActivity.class};
		List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < tabs.length; j++) {
				assertEquals("tab " + j + " shown after clicking tab " + i, i == j, !fragments.get(j).isHidden());
			}
			Activity page = MyApplicationProxy.getInstance().getActivitybyName(pages[i].getName());
			assertNotNull(pages[i].getName(), page);
			assertSame(page.getWindow().getDecorView(), fragments.get(i).getView());
		}
	}

	@Test
	public void pushNoticeKeptBeforeTheStartIsShownOnce() {
		SharePreferenceSave save = SharePreferenceSave.getInstance(RuntimeEnvironment.getApplication());
		save.saveOnlyParameters("appnoticejson", "{\"mtype\":\"1\",\"title\":\"开播提醒\",\"content\":\"小美开播了\"}");

		Robolectric.buildActivity(GroupFragmentMainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog notice = ShadowDialog.getLatestDialog();
		assertNotNull(notice);
		assertTrue(hasText(notice.getWindow().getDecorView(), "小美开播了"));
		assertFalse(save.isExistKeyValue("appnoticejson"));
	}

	public static boolean hasText(View view, String text) {
		return withText(view, text) != null;
	}

	/** The first text view under view (or view itself) that shows text, or null. */
	public static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first view of this type in the tree under view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The adapter of a list's own rows, without the one that wraps them in its header and footer. */
	public static ListAdapter rows(AbsListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
	}

	/** The view of the list's row i, as its adapter makes it. */
	public static View row(AbsListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/** The text the view id under root shows. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	/** Opens the screen page started last, which must be one of this class. */
	public static <T extends Activity> T next(Activity page, Class<T> screen) {
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Types text into the page's field id. */
	public static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}
}
