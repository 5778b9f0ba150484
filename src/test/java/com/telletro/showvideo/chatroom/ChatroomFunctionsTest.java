package com.telletro.showvideo.chatroom;

import static com.telletro.showvideo.activity.MainScreenTest.find;
import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.RoomListsAndMessagesTest.call;
import static com.telletro.showvideo.activity.RoomListsAndMessagesTest.request;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.enterFromList;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.idle;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.roomHears;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.activity.AccountJourneyTest;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.FansDevoteActivity;
import com.telletro.showvideo.activity.LivePkAndMicTest.Phone;
import com.telletro.showvideo.activity.MainScreenTest;
import com.telletro.showvideo.activity.SocialTest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.AppState;
import appserver.RoomExtrasEndpoints;

/**
 * A signed-in viewer in a room uses the room's functions: opens a guardian (and the room and the
 * fans ranking list it), parks the car he bought (its picture shows), sends a balloon, and plays
 * the room's game.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomFunctionsTest {
	private AppServer app;
	private AppState.User anchor, viewer;
	private Phone anchorsPhone;
	private Thread ticker;

	@Before
	public void start() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		anchor = AccountJourneyTest.signedAnchor();
		app.state().openRoom(anchor.userid, "room");
		viewer = SocialTest.user("viewer");
		SocialTest.signIn(viewer);
		MainScreenTest.sandboxActivityCheckOff();
		ticker = ChatroomFlowTest.movingClock();
		anchorsPhone = new Phone(anchor).join(anchor.userid);
	}

	@After
	public void stop() {
		// the viewer leaves the rooms he entered, and chat (each test signs him in again)
		SocialTest.closeScreens();
		XmppManager.getInstance().shutdown();
		ticker.interrupt();
		Phone.hangUp();
	}

	@Test
	public void guardianIsRefusedOverTheBalanceThenOpenedAnnouncedAndListed() throws Exception {
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		viewer.gold = 100;
		View pop = openFunction(activity, "守护");
		TextView pay = pop.findViewById(R.id.pay_tv);
		waitFor(() -> text(pop, R.id.oneweek_time_textview).length() > 0);
		// a week of bronze costs 500: refused, nothing moves
		pay.performClick();
		waitFor(() -> latestDialogHas("余额不足"));
		assertEquals(100, viewer.gold);
		// with the gold it opens: the gold moves to the anchor and the room hears it
		viewer.gold = 600;
		pay.performClick();
		String[] said = roomHears(anchorsPhone, "27@userid");
		assertEquals(viewer.userid, said[2]);
		assertEquals(100, viewer.gold);
		assertEquals(500, anchor.gold);
		assertTrue(ChatroomUtil.isLocalChatroomGuardian(new LoginService().findLoginInfo().role, anchor.userid));

		// the fans ranking's guardian tab lists him
		assertEquals(viewer.userid, fansRanking(2).userid);
	}

	@Test
	public void boughtCarIsParkedAndTakenAwayOnLeaving() throws Exception {
		// he buys the car through the shop's request (a car bought is worn)
		viewer.gold = 3000;
		GetBuyCarV7Rq buy = request(new GetBuyCarV7Rq());
		buy.userid = viewer.userid;
		buy.p = viewer.password;
		buy.carid = "101";
		buy.type = "1";
		call(10151, buy);
		ActivityController<ChatroomActivity> controller = enterFromList(app, anchor.userid, viewer.userid);
		View pop = openFunction(controller.get(), "车位");
		TextView pay = pop.findViewById(R.id.pay_tv);
		String free = controller.get().getString(R.string.userinfo_res_park, "0/8");
		waitFor(() -> free.contentEquals(pay.getText()));
		pay.performClick();
		GridView cars = pop.findViewById(R.id.carposition_gridview);
		waitFor(() -> cars.getAdapter().getCount() == 1);
		assertEquals("101", app.endpointSet(RoomExtrasEndpoints.class).parked.get(anchor.userid).get(viewer.userid));
		// the parked car's picture shows (not the place's stand-in while it loads or is missing)
		waitFor(() -> cars.getChildCount() == 1 && ((ImageView) cars.getChildAt(0).findViewById(R.id.carimage_imageview)).getDrawable() != null
				&& shadowOf(((ImageView) cars.getChildAt(0).findViewById(R.id.carimage_imageview)).getDrawable()).getCreatedFromResId() != R.drawable.liveroom_default_bg);
		// leaving the room takes the car away
		controller.pause().stop().destroy();
		waitFor(() -> app.endpointSet(RoomExtrasEndpoints.class).parked.get(anchor.userid).isEmpty());
	}

	@Test
	public void balloonIsSentAnnouncedAndRanked() throws Exception {
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		// watching the playing room fills him a balloon, at the pace the server gives
		waitFor(() -> text(activity, R.id.has_balloon_textview).matches("[1-9][0-9]*"));
		View target = activity.findViewById(R.id.populer_love_mongolialayer_layout);
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		String[] said = roomHears(anchorsPhone, "15@userid");
		assertEquals(viewer.userid, said[2]);
		assertEquals("balloon", app.state().ledger.get(app.state().ledger.size() - 1).kind);
		// the fans ranking's balloon tab lists him
		assertEquals(viewer.userid, fansRanking(1).userid);
	}

	@Test
	public void gameListOpensTheEggGameWhoseSmashCostsGold() throws Exception {
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		viewer.gold = 1000;
		openFunction(activity, "游戏");
		View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> find(list, GridView.class) != null && find(list, GridView.class).getAdapter().getCount() > 0);
		GridView games = find(list, GridView.class);
		ListAdapter adapter = rows(games);
		assertEquals("砸金蛋", ((ChatroomRsEntity) adapter.getItem(0)).roomname);
		adapter.getView(0, null, games).findViewById(R.id.transparent_imageview).performClick();
		View game = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertNotNull(game.findViewById(R.id.silverhammer_imageview));
		game.findViewById(R.id.silverhammer_imageview).performClick();
		waitFor(() -> viewer.gold == 990);
		assertEquals("game", app.state().ledger.get(app.state().ledger.size() - 1).kind);
		// the prize the server drew shows once the hammer and the egg have played: one gift
		waitFor(() -> (" x 1" + activity.getString(R.string.userinfo_res_geunit)).equals(text(game, R.id.dropegg_giftcount_textview)));
		assertEquals(List.of(1), new ArrayList<Integer>(app.endpointSet(RoomExtrasEndpoints.class).prizes.get(viewer.userid).values()));
	}

	/** Taps the room function with this name and returns the pop-up it opens. */
	private static View openFunction(ChatroomActivity activity, String name) throws Exception {
		tapFunction(activity, name);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The first row of the anchor's fans ranking on tab (0 gifts, 1 balloons, 2 guardians). */
	private FansDevoteEntity fansRanking(int tab) throws Exception {
		FansDevoteActivity fans = SocialTest.fansPage(anchor);
		((ViewGroup) ((ViewGroup) fans.findViewById(R.id.fansdevote_pageslidingtab)).getChildAt(0)).getChildAt(tab).performClick();
		Fragment[] page = new Fragment[1];
		waitFor(() -> (page[0] = fans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)) != null
				&& page[0].getView() != null && rows(find(page[0].getView(), GridView.class)) != null
				&& rows(find(page[0].getView(), GridView.class)).getCount() > 0);
		return (FansDevoteEntity) rows(find(page[0].getView(), GridView.class)).getItem(0);
	}

	private static boolean latestDialogHas(String text) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && MainScreenTest.hasText(d.getWindow().getDecorView(), text);
	}
}
