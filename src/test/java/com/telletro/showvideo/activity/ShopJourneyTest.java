package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.find;
import static com.telletro.showvideo.activity.MainScreenTest.hasText;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.row;
import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.MainScreenTest.withText;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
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
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.fragment.UyiBeingPublishFragment;
import com.telletro.showvideo.fragment.UyiIDGoodsListFragment;
import com.telletro.showvideo.fragment.UyiMyIDRecordListFragment;
import com.telletro.showvideo.fragment.UyiNewLotteryListFragment;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import appserver.AppServer;
import appserver.AppState;
import appserver.ShopEndpoints;

/**
 * The shop, tasks and room services through their screens: buying a car and a pretty number with
 * gold (and being refused when it is short), exchanging integral points, sending feedback and
 * claiming the finished task, changing the room's background and stealth nameplate; the user's
 * privileges, the ID-goods draws' lists, the gold account's detail; the pictures of the cars,
 * backgrounds and goods, and a draw's calculation details.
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

	@After
	public void close() {
		SocialTest.closeScreens();
	}

	@Test
	public void carIsBoughtWithGoldAndRefusedWhenGoldIsShort() throws Exception {
		AppState.User user = signIn("车迷小张", 4000);
		Activity list = Robolectric.buildActivity(UyiGetBuyCarListActivity.class).setup().get();
		GridView shown = (GridView) list.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(shown).getCount() == 3);
		row(shown, 0).findViewById(R.id.buycar_layout).performClick();
		Activity page = next(list, BuyCarPageActivity.class);
		ViewGroup cars = (ViewGroup) page.findViewById(R.id.cars_lin);
		waitFor(() -> cars.getChildCount() == 3);
		assertEquals("炫影跑车", text(page, R.id.topTitle));
		// the chosen car's picture shows
		waitFor(() -> page.findViewById(R.id.big_car_iv).getBackground() != null);

		// the first car, 30 days for 3000 gold
		page.findViewById(R.id.bottom_recharge_textview).performClick();
		confirm(null);
		waitFor(() -> page.getString(R.string.chatroom_res_repay).equals(text(page, R.id.bottom_recharge_textview)));
		assertEquals(1000, user.gold);
		assertEquals(Integer.valueOf(30), shop.ownedCars.get(user.userid).get("101"));
		LoginEntity login = DB_CommonData.getLoginInfo(page);
		assertEquals("101", login.carid);
		assertEquals("1000", login.myGold);
		// the car's owners list shows the buyer
		page.findViewById(R.id.car_owners_layout).performClick();
		Activity owners = next(page, UyiGetCarOwnersListActivity.class);
		GridView ownerList = (GridView) owners.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> ownerList.getAdapter() != null && rows(ownerList).getCount() == 1);
		assertEquals(user.userid, ((UserInfoRsEntity) ownerList.getAdapter().getItem(0)).userid);

		// the second car costs 20000, as the confirmation says: the purchase is refused and a recharge offered instead
		cars.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("皇家马车", text(page, R.id.topTitle));
		page.findViewById(R.id.bottom_recharge_textview).performClick();
		confirm("确定花费20000金币购买座驾皇家马车（30天）吗？");
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足"));
		assertEquals(1000, user.gold);
		assertFalse(shop.ownedCars.get(user.userid).containsKey("102"));
	}

	@Test
	public void prettyNumberIsSearchedBoughtAndListedInTheAccountDetail() throws Exception {
		AppState.User user = signIn("靓号控", 12000);
		BeautifulNumActivity page = Robolectric.buildActivity(BeautifulNumActivity.class).setup().get();
		type(page, R.id.search_conent_et, "886688");
		page.findViewById(R.id.search_bt).performClick();
		waitFor(() -> "10000金币".equals(text(page, R.id.main_currentprice_tv)));

		page.findViewById(R.id.pay_tv).performClick();
		confirm(null);
		waitFor(page::isFinishing);
		assertEquals(2000, user.gold);
		assertEquals("2000", text(page, R.id.subhead_tv));
		assertEquals(user.userid, shop.prettyOwners.get("886688"));
		assertEquals("1-886688-1", DB_CommonData.getLoginInfo(page).prettycode);

		// the gold account's detail lists it among the gold spent; a long press deletes the row, here and on the server
		Activity account = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
		ListView groups = account.findViewById(R.id.details_list_lv);
		waitFor(() -> groups.getAdapter().getCount() == 1);
		shadowOf(groups).performItemClick(0);
		Activity spent = next(account, AccountDetailActivity.class);
		GridView spentList = spent.findViewById(R.id.detaillist_gv);
		waitFor(() -> rows(spentList).getCount() == 1);
		assertEquals("支出明细", text(spent, R.id.topTitle));
		assertEquals("购买靓号886688", text(row(spentList, 0), R.id.title_tv));
		assertEquals("-10000金币", text(row(spentList, 0), R.id.content_tv));
		spentList.getOnItemLongClickListener().onItemLongClick(spentList, null, 0, 0);
		confirm(null);
		waitFor(() -> rows(spentList).getCount() == 0);
		assertTrue(server.state().ledger.stream().anyMatch(m -> m.userid.equals(user.userid) && "pretty".equals(m.kind) && m.deleted));

		// my numbers: the own id and the bought one, which is shown; choosing the own id is kept
		Activity me = SocialTest.myPage().get();
		me.findViewById(R.id.goodsnum_layout).performClick();
		GridView numberList = next(me, MyPrivateActivity.class).findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> numberList.getAdapter().getCount() == 2);
		assertEquals("886688", text(row(numberList, 1), R.id.prettyid_textview));
		assertEquals(View.VISIBLE, row(numberList, 1).findViewById(R.id.select_iv).getVisibility());
		numberList.performItemClick(null, 0, 0);
		waitFor(() -> user.userid.equals(shop.shownPretty.get(user.userid)));
		waitFor(() -> "启用成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void giftsGivenEarnIntegralPointsThatBuyProps() throws Exception {
		// 1000 roses of one gold each earn 1000 points
		AppState.User user = signIn("积分达人", 1000);
		RoomListsAndMessagesTest.give(user, SocialTest.user("积分主播"), 1000);
		Activity page = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		ViewGroup goods = page.findViewById(R.id.integral_exchange_goods_layout);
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
		AppState.User user = signIn("热心观众", 0);
		Activity about = Robolectric.buildActivity(AboutUYIActivity.class).setup().get();
		ListView rows = (ListView) about.findViewById(R.id.aboutlist_lv);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		Activity feedback = next(about, FeedbackActivity.class);
		type(feedback, R.id.edit_submit_opinions, "希望增加夜间模式");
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
		AppState.User user = signIn("主播小美", 0);
		Activity bg = Robolectric.buildActivity(ChangeRoomBgActivity.class).setup().get();
		GridView grid = (GridView) bg.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> grid.getAdapter() != null && rows(grid).getCount() == 3);
		// the backgrounds' pictures show (not the picker's stand-in for a missing one)
		waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.roombglist_imageview)).getDrawable() != null
				&& shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.roombglist_imageview)).getDrawable()).getCreatedFromResId() != R.drawable.chatroom_surface_default_bg);
		grid.performItemClick(null, 1, 1);
		confirm(null);
		waitFor(() -> "bg2".equals(shop.roomBackground.get(user.userid)));

		Activity settings = Robolectric.buildActivity(UyiRoomSettingActivity.class).setup().get();
		// stealth needs a nameplate: the switch offers to set one
		settings.findViewById(R.id.stealthnameauth_checkbox).performClick();
		confirm(null);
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
		AppState.User user = signIn("夺宝新手", 100);
		FragmentActivity draws = Robolectric.buildActivity(UyiIDGoodsActivity.class).setup().get();
		GridView list = find(fragmentView(draws, UyiIDGoodsListFragment.class), GridView.class);
		int position = new ArrayList<String>(shop.draws.keySet()).indexOf("302");
		waitFor(() -> list.getChildCount() > position);
		list.getChildAt(position).findViewById(R.id.item_root_lin).performClick();
		Activity page = next(draws, UyiIDGoodsInfoActivity.class);
		waitFor(() -> "剩余10人次".equals(text(page, R.id.difference_textview)));
		waitFor(() -> ((ImageView) page.findViewById(R.id.goodspic_imageview)).getDrawable() != null);// the goods' picture

		// 12 shares are more than the 10 left: the 10 are offered instead, and buying them sells the period out
		type(page, R.id.joincount_edittext, "12");
		page.findViewById(R.id.pimmediate_textview).performClick();
		confirm(null);
		waitFor(() -> "参与成功，获得10个夺宝号码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, user.gold);
		// 待揭晓: the countdown to the draw runs beside the calculation details (计算详情), which open its page
		waitFor(() -> text(page, R.id.time_tv).startsWith("【00:00:0"));
		TextView calculation = page.findViewById(R.id.piblish_cdetails_textview);
		assertTrue(calculation.isShown());
		assertEquals("计算详情", calculation.getText().toString());
		calculation.performClick();
		Intent details = shadowOf(page).getNextStartedActivity();
		assertEquals(UyiWebPageActivity.class.getName(), details.getComponent().getClassName());
		assertTrue(details.getStringExtra("url").startsWith(server.baseUrl()));
		// when the countdown is over, the page shows the winner and the winning code
		waitFor(() -> "夺宝新手".equals(text(page, R.id.winer_username_tv)));
		ShopEndpoints.Draw drawn = shop.drawn.get(shop.drawn.size() - 1);
		assertEquals("幸运号码：" + drawn.winnerCode, text(page, R.id.rewardcode_textview));

		// the period is listed among the user's draws as won
		withText(draws.findViewById(R.id.liveroom_pageslidingtab), "我的记录").performClick();
		GridView grid = find(fragmentView(draws, UyiMyIDRecordListFragment.class), GridView.class);
		waitFor(() -> grid.getAdapter() != null && rows(grid).getCount() == 1);
		assertEquals("已中奖", text(row(grid, 0), R.id.idcontinue_textview));
	}

	@Test
	public void privilegesListTheUsersCarsAndTheServerKeepsTheChosenOne() throws Exception {
		AppState.User user = signIn("特权用户", 0);
		Map<String, Integer> garage = shop.ownedCars.computeIfAbsent(user.userid, k -> new LinkedHashMap<String, Integer>());
		garage.put("101", 30);
		garage.put("102", 90);
		shop.wornCar.put(user.userid, "101");
		Activity me = SocialTest.myPage().get();

		// my cars, with the buy button: both listed, the worn one marked; tapping the other makes it the worn car
		me.findViewById(R.id.cars_layout).performClick();
		Activity cars = next(me, MyPrivateActivity.class);
		assertEquals(View.VISIBLE, cars.findViewById(R.id.m_buy_now).getVisibility());
		GridView carList = (GridView) cars.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> carList.getAdapter().getCount() == 2);
		bothAnswers();
		assertEquals(View.VISIBLE, row(carList, 0).findViewById(R.id.select_iv).getVisibility());
		assertEquals("皇家马车", text(row(carList, 1), R.id.carname_textview));
		carList.performItemClick(null, 1, 1);
		waitFor(() -> "当前座驾修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("102", shop.wornCar.get(user.userid));
		assertEquals(View.VISIBLE, row(carList, 1).findViewById(R.id.select_iv).getVisibility());

		// the recharge screen's reward car, without it: a 100 yuan recharge offers the 3000 gold car, which is chosen
		PayStyleActivity pay = Robolectric.buildActivity(PayStyleActivity.class).setup().get();
		pay.findViewById(R.id.fifty_pay_btn).performClick();
		pay.findViewById(R.id.presenter_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		Activity rewards = Robolectric.buildActivity(MyPrivateActivity.class, started.intent).setup().get();
		assertEquals(View.GONE, rewards.findViewById(R.id.m_buy_now).getVisibility());
		GridView rewardList = (GridView) rewards.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rewardList.getAdapter().getCount() == 3);
		bothAnswers();
		assertEquals(View.GONE, rewards.findViewById(R.id.nodata).getVisibility());
		rewardList.performItemClick(null, 0, 0);
		assertTrue(rewards.isFinishing());
		shadowOf(pay).receiveResult(started.intent, shadowOf(rewards).getResultCode(), shadowOf(rewards).getResultIntent());
		assertEquals("充值赠送炫影跑车30天", text(pay, R.id.recharge_presenter_textview));
	}

	@Test
	public void buyingTheRestFromTheGoodsListDrawsThePeriodAndItsTabsAndPagesListIt() throws Exception {
		ShopEndpoints.Draw open = shop.draws.get("301");
		int left = open.shares - open.codes.size();
		AppState.User user = signIn("包尾达人", left * open.pervalue);
		FragmentActivity goods = Robolectric.buildActivity(UyiIDGoodsActivity.class).setup().get();
		GridView list = find(fragmentView(goods, UyiIDGoodsListFragment.class), GridView.class);
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == shop.draws.size());
		int position = new ArrayList<String>(shop.draws.keySet()).indexOf("301");
		waitFor(() -> list.getChildCount() > position);
		list.getChildAt(position).findViewById(R.id.buyall_tv).performClick();
		waitFor(() -> ("参与成功，获得" + left + "个夺宝号码").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, user.gold);
		assertEquals("剩余0人次", text(list.getChildAt(position), R.id.difference_textview));

		// the being-published tab shows the purchase
		View tabs = goods.findViewById(R.id.liveroom_pageslidingtab);
		withText(tabs, "即将揭晓").performClick();
		GridView joinList = find(fragmentView(goods, UyiBeingPublishFragment.class), GridView.class);
		waitFor(() -> joinList.getAdapter() != null && rows(joinList).getCount() > 0);
		assertEquals("包尾达人", text(row(joinList, 0), R.id.userinfo_username_textview));
		assertEquals("参与" + left + "人次", text(row(joinList, 0), R.id.joincountdes_textview));

		// the draw's page, from its row, shows the winner once drawn and lists the period's joins, the user's codes and the winners
		list.getChildAt(position).findViewById(R.id.item_root_lin).performClick();
		Activity page = next(goods, UyiIDGoodsInfoActivity.class);
		waitFor(() -> "包尾达人".equals(text(page, R.id.winer_username_tv)));
		page.findViewById(R.id.thisjrecord_layout).performClick();
		GridView recordList = (GridView) next(page, UyiThisJRecordListActivity.class).findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(recordList).getCount() > 0);
		assertEquals("包尾达人", text(row(recordList, 0), R.id.userinfo_username_textview));

		page.findViewById(R.id.myidgoodscode_layout).performClick();
		GridView codeList = (GridView) next(page, UyiMyIDCodeListActivity.class).findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(codeList).getCount() == left);
		assertEquals(open.codes.get(open.shares - left), text(row(codeList, 0), R.id.myidcode_textview));

		page.findViewById(R.id.lastlottery_layout).performClick();
		GridView winnerList = (GridView) next(page, UyiLastlotteryListActivity.class).findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(winnerList).getCount() > 0);
		assertEquals(open.winnerCode, text(row(winnerList, 0), R.id.rewardcode_textview));
		assertEquals("包尾达人", text(row(winnerList, 0), R.id.userinfo_username_textview));

		// the new-lottery tab shows the drawn period
		withText(tabs, "最新揭晓").performClick();
		GridView drawnList = find(fragmentView(goods, UyiNewLotteryListFragment.class), GridView.class);
		waitFor(() -> drawnList.getAdapter() != null && rows(drawnList).getCount() > 0);
		assertEquals(open.winnerCode, text(row(drawnList, 0), R.id.rewardcode_textview));
	}

	/** The view of the page's fragment of this class. */
	private static View fragmentView(FragmentActivity page, Class<? extends Fragment> type) {
		for (Fragment f : page.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		return null;
	}

	/** A user on the server with this gold, signed in on the app through the sign-in screen. */
	private static AppState.User signIn(String name, long gold) throws Exception {
		AppState.User user = SocialTest.user(name);
		user.gold = gold;
		SocialTest.signIn(user);
		return user;
	}

	/** MyPrivateActivity asks for its list twice on opening (onCreate, onResume): lets the second answer in too. */
	private static void bothAnswers() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String actionText(GridView list, int i) {
		ListAdapter a = list.getAdapter();
		return a == null || a.getCount() <= i ? null : text(row(list, i), R.id.action_bt);
	}
}
