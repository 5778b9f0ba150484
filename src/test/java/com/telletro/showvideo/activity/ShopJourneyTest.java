package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.fragment.UyiMyIDRecordListFragment;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import appserver.AppServer;
import appserver.AppState;
import appserver.ShopEndpoints;

/**
 * The shop, tasks and room services through their screens: buying a car and a pretty number with
 * gold (and being refused when it is short), exchanging integral points, sending feedback and
 * claiming the finished task, changing the room's background and stealth nameplate.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJourneyTest {

	private static AppServer server;
	private static ShopEndpoints shop;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
		shop = server.endpointSet(ShopEndpoints.class);
	}

	/** MyDbHelper is a process-wide singleton: each test's app gets its own database. */
	@Before
	public void openStore() throws Exception {
		Field single = MyDbHelper.class.getDeclaredField("mOpenHelper");
		single.setAccessible(true);
		single.set(null, null);
		DB_CommonData.myDB = MyDbHelper.getInstance(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void closeStore() {
		DB_CommonData.myDB.close();
	}

	@Test
	public void carIsBoughtWithGoldAndRefusedWhenGoldIsShort() throws Exception {
		AppState.User user = signIn("车迷小张", "car12345", 4000);
		Activity page = Robolectric.buildActivity(BuyCarPageActivity.class,
				new Intent().putExtra("buy_car_category", "0").putExtra("buy_car_name", "座驾")).setup().get();
		ViewGroup cars = (ViewGroup) page.findViewById(R.id.cars_lin);
		waitFor(() -> cars.getChildCount() == 3);
		assertEquals("炫影跑车", text(page, R.id.topTitle));

		// the first car, 30 days for 3000 gold
		page.findViewById(R.id.bottom_recharge_textview).performClick();
		confirm();
		waitFor(() -> page.getString(R.string.chatroom_res_repay).equals(text(page, R.id.bottom_recharge_textview)));
		assertEquals(1000, user.gold);
		assertEquals(Integer.valueOf(30), shop.ownedCars.get(user.userid).get("101"));
		LoginEntity login = DB_CommonData.getLoginInfo(page);
		assertEquals("101", login.carid);
		assertEquals("1000", login.myGold);
		// the car's owners list shows the buyer
		page.findViewById(R.id.car_owners_layout).performClick();
		Activity owners = Robolectric.buildActivity(UyiGetCarOwnersListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		GridView ownerList = (GridView) owners.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> ownerList.getAdapter() != null && ((WrapperListAdapter) ownerList.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals(user.userid, ((UserInfoRsEntity) ownerList.getAdapter().getItem(0)).userid);

		// the second car costs 20000: the purchase is refused and a recharge offered instead
		cars.getChildAt(1).performClick();
		assertEquals("皇家马车", text(page, R.id.topTitle));
		page.findViewById(R.id.bottom_recharge_textview).performClick();
		confirm();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString().contains("余额不足"));
		assertEquals(1000, user.gold);
		assertFalse(shop.ownedCars.get(user.userid).containsKey("102"));
	}

	@Test
	public void prettyNumberIsSearchedAndBought() throws Exception {
		AppState.User user = signIn("靓号控", "pretty123", 12000);
		BeautifulNumActivity page = Robolectric.buildActivity(BeautifulNumActivity.class).setup().get();
		((EditText) page.findViewById(R.id.search_conent_et)).setText("886688");
		page.findViewById(R.id.search_bt).performClick();
		waitFor(() -> "10000金币".equals(text(page, R.id.main_currentprice_tv)));

		page.findViewById(R.id.pay_tv).performClick();
		confirm();
		waitFor(page::isFinishing);
		assertEquals(2000, user.gold);
		assertEquals("2000", text(page, R.id.subhead_tv));
		assertEquals(user.userid, shop.prettyOwners.get("886688"));
		assertEquals("1-886688-1", DB_CommonData.getLoginInfo(page).prettycode);
	}

	@Test
	public void integralPointsBuyProps() throws Exception {
		AppState.User user = signIn("积分达人", "point123", 0);
		shop.integral.put(user.userid, 1000L);
		Activity page = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		ViewGroup goods = (ViewGroup) page.findViewById(R.id.integral_exchange_goods_layout);
		waitFor(() -> goods.getChildCount() == 3);
		assertEquals("1,000", text(page, R.id.integral_balance_textview));

		// two roses of 10 points each
		View rose = goods.getChildAt(0);
		rose.findViewById(R.id.add_imageview).performClick();
		rose.findViewById(R.id.add_imageview).performClick();
		page.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> page.getString(R.string.integral_res_exchangesuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Long.valueOf(980), shop.integral.get(user.userid));
		assertEquals(Integer.valueOf(2), shop.ownedProps.get(user.userid).get("201"));
		assertTrue(text(page, R.id.balancemoney_tv).contains("980"));
	}

	@Test
	public void feedbackIsSentFromTheAboutScreenAndItsTaskRewardClaimed() throws Exception {
		AppState.User user = signIn("热心观众", "idea1234", 0);
		Activity about = Robolectric.buildActivity(AboutUYIActivity.class).setup().get();
		ListView rows = (ListView) about.findViewById(R.id.aboutlist_lv);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.edit_submit_opinions)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.rightBtn).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("希望增加夜间模式", shop.feedbacks.get(shop.feedbacks.size() - 1).text);

		Activity tasks = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
		GridView list = (GridView) tasks.findViewById(R.id.detailtask_gv);
		waitFor(() -> "领取".equals(actionText(list, 2)));
		assertEquals("未完成", actionText(list, 0));
		row(list, 2).findViewById(R.id.action_bt).performClick();
		waitFor(() -> "已领取".equals(actionText(list, 2)));
		assertEquals(20, user.gold);
		assertTrue(shop.claimed.contains(user.userid + "|feedback"));
	}

	@Test
	public void roomBackgroundAndStealthNameplateAreChanged() throws Exception {
		AppState.User user = signIn("主播小美", "room1234", 0);
		Activity bg = Robolectric.buildActivity(ChangeRoomBgActivity.class).setup().get();
		GridView grid = (GridView) bg.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> grid.getAdapter() != null && ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 3);
		grid.performItemClick(null, 1, 1);
		confirm();
		waitFor(() -> "bg2".equals(shop.roomBackground.get(user.userid)));

		Activity settings = Robolectric.buildActivity(UyiRoomSettingActivity.class).setup().get();
		// stealth needs a nameplate: the switch offers to set one
		settings.findViewById(R.id.stealthnameauth_checkbox).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		confirm();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.dialog_message_et)).setText("神秘人");
		edit.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> "神秘人".equals(text(settings, R.id.stealthname_textview)));
		settings.findViewById(R.id.stealthnameauth_checkbox).performClick();
		waitFor(() -> shop.stealthOn.contains(user.userid));
		waitFor(() -> "1".equals(DB_CommonData.getLoginInfo(settings).isonstealth));
		assertEquals("神秘人", shop.stealthNames.get(user.userid));
	}

	@Test
	public void drawSharesAreBoughtAndTheFullPeriodIsDrawnAndListedAsWon() throws Exception {
		AppState.User user = signIn("夺宝新手", "draw1234", 100);
		GetIDGoodsInfoEntity goods = new GetIDGoodsInfoEntity();
		goods.sku = "302";
		goods.pcount = "1";
		Activity page = Robolectric.buildActivity(UyiIDGoodsInfoActivity.class, new Intent().putExtra("idgoodsinfo", goods)).setup().get();
		waitFor(() -> "剩余10人次".equals(text(page, R.id.difference_textview)));

		// 12 shares are more than the 10 left: the 10 are offered instead, and buying them ends the period
		((EditText) page.findViewById(R.id.joincount_edittext)).setText("12");
		page.findViewById(R.id.pimmediate_textview).performClick();
		confirm();
		waitFor(() -> "参与成功，获得10个夺宝号码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, user.gold);
		ShopEndpoints.Draw drawn = shop.drawn.get(shop.drawn.size() - 1);
		assertEquals(user.userid, drawn.winner);
		assertTrue(drawn.codes.contains(drawn.winnerCode));
		assertEquals(2, shop.draws.get("302").period);

		// the period is listed among the user's draws as won
		FragmentActivity draws = Robolectric.buildActivity(UyiIDGoodsActivity.class, new Intent().putExtra("menutype", "4")).setup().get();
		View records = null;
		for (Fragment f : draws.getSupportFragmentManager().getFragments())
			if (f instanceof UyiMyIDRecordListFragment)
				records = f.getView();
		GridView grid = (GridView) records.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> grid.getAdapter() != null && ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("已中奖", ((TextView) row(grid, 0).findViewById(R.id.idcontinue_textview)).getText().toString());
	}

	/** A user on the server with this gold, signed in on the app as the sign-in screen stores it. */
	private static AppState.User signIn(String name, String password, long gold) {
		AppState.User user = server.state().createUser(name, password);
		user.gold = gold;
		LoginEntity login = new LoginEntity(user.userid, user.password, null);
		login.username = name;
		login.myGold = String.valueOf(gold);
		login.isonstealth = "0";
		new LoginService().saveOrUpdateLoginInfo(login);
		return user;
	}

	/** Presses OK on the latest question the screen asks. */
	private static void confirm() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(GridView list, int i) {
		ListAdapter a = list.getAdapter();
		return a.getView(i, null, list);
	}

	private static String actionText(GridView list, int i) {
		ListAdapter a = list.getAdapter();
		return a == null || a.getCount() <= i ? null : ((TextView) row(list, i).findViewById(R.id.action_bt)).getText().toString();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
	}
}
