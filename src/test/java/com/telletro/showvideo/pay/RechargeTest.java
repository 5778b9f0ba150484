package com.telletro.showvideo.pay;

import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.SocialTest.signIn;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.aldalin.dlpaysdk.bfb.DLpayBFB;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.alipay.sdk.app.PayTask;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.GoldAccountActivity;
import com.telletro.showvideo.activity.LaKaLaPayH5Activity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UBeanExchangeActivity;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.AppState;
import appserver.PayEndpoints;

/** A recharge from the recharge screen (an Alipay order on the app server stand-in, paid or not), the account screen after it, and buying beans with gold; a Baidu wallet payment that fails. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RechargeTest.FailingWallet.class)
public class RechargeTest {

	/** The Baidu wallet answering each payment with a failure code (none of 0, 1, 2). */
	@Implements(value = BaiduWallet.class, isInAndroidSdk = false)
	public static class FailingWallet {
		@Implementation
		protected void doPay(Context context, String orderInfo, PayCallBack callBack) {
			callBack.onPayResult(-1, "支付失败");
		}
	}

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	@After
	public void reset() {
		PayTask.setAnswerPaid(false);
	}

	/** Signs the user in and opens the recharge screen once the server's pay types are shown. */
	private static PayStyleActivity openRecharge(AppState.User user) throws Exception {
		signIn(user);
		final PayStyleActivity screen = Robolectric.buildActivity(PayStyleActivity.class).setup().get();
		waitFor(() -> "支付宝支付".equals(text(screen, R.id.paystyle_tv)));
		return screen;
	}

	@Test
	public void unpaidOrderIsReportedAndBalanceStays() throws Exception {
		AppState.User user = user("payer1");
		user.gold = 500;
		PayStyleActivity screen = openRecharge(user);

		screen.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		PayEndpoints pay = server.endpointSet(PayEndpoints.class);
		PayEndpoints.Order order = pay.orders.values().stream().filter(o -> o.userid.equals(user.userid)).findFirst().get();
		assertEquals(10, order.amount);
		assertFalse(order.paid);
		assertEquals(500, user.gold);
		assertEquals("500", text(screen, R.id.recharge_balance_textview));
	}

	@Test
	public void paidOrderRaisesBalance() throws Exception {
		AppState.User user = user("payer2");
		PayStyleActivity screen = openRecharge(user);
		PayTask.setAnswerPaid(true);

		screen.findViewById(R.id.fifty_pay_btn).performClick();
		screen.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(10000, user.gold);
		assertEquals("10,000", text(screen, R.id.recharge_balance_textview));
		assertEquals("10000", DB_CommonData.getLoginInfo(screen).myGold);

		// the account screen's detail has the gold got (the recharge)
		final GoldAccountActivity account = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
		final ListView details = account.findViewById(R.id.details_list_lv);
		waitFor(() -> details.getAdapter().getCount() == 1);
		assertEquals("10,000", text(account, R.id.gold_banlance_tv));
		assertEquals("收入明细", text(details.getAdapter().getView(0, null, details), R.id.title_tv));
	}

	@Test
	public void aVisitorTappingTheWelfareAreaStaysOnTheRechargeScreen() throws Exception {
		final PayStyleActivity screen = Robolectric.buildActivity(PayStyleActivity.class).setup().get();
		waitFor(() -> "支付宝支付".equals(text(screen, R.id.paystyle_tv)));
		screen.findViewById(R.id.favorable_layout).performClick();
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cashierPageLeftUnpaidChangesNothing() throws Exception {
		AppState.User user = user("payer4");
		PayStyleActivity screen = openRecharge(user);
		screen.findViewById(R.id.paystyle_rl).performClick();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paystyle_lv);
		types.performItemClick(types.getAdapter().getView(4, null, types), 4, 4);
		assertEquals("收银台支付", text(screen, R.id.paystyle_tv));

		screen.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LaKaLaPayH5Activity.class.getName(), started.intent.getComponent().getClassName());
		PayEndpoints.Order order = server.endpointSet(PayEndpoints.class).orders.values().stream().filter(o -> o.userid.equals(user.userid)).findFirst().get();
		assertEquals(server.baseUrl() + "cashier.action?orderNo=" + order.orderNo, started.intent.getStringExtra("url"));

		// back from the pay page unpaid: the screen re-reads the balance (300 gold got meanwhile), without the order's
		user.gold = 300;
		LaKaLaPayH5Activity page = Robolectric.buildActivity(LaKaLaPayH5Activity.class, started.intent).setup().get();
		page.findViewById(R.id.leftBtn).performClick();
		shadowOf(screen).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
		waitFor(() -> "300".equals(text(screen, R.id.recharge_balance_textview)));
		assertFalse(order.paid);
		assertEquals(300, user.gold);
	}

	@Test
	public void aFailedWalletPaymentIsReportedAsFailed() {
		final String[] result = new String[1];
		new DLpayBFB(RuntimeEnvironment.getApplication(), new DLPayResulthandler() {
			@Override
			protected void dlPayresult(String resultInfo, String channel) {
				result[0] = resultInfo;
			}
		}).BFBPay("order");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("-1", result[0]);
	}

	@Test
	public void beansAreBoughtWithGold() throws Exception {
		AppState.User user = user("payer3");
		user.gold = 150;
		signIn(user);
		final UBeanExchangeActivity screen = Robolectric.buildActivity(UBeanExchangeActivity.class).setup().get();
		waitFor(() -> "100金豆=1币".equals(text(screen, R.id.m_payremind)) && "金豆余额：0".equals(text(screen, R.id.balancemoney_tv)));

		screen.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, user.gold);
		assertEquals("金豆余额：10,000", text(screen, R.id.balancemoney_tv));

		// the next 10000 beans cost 100 gold, more than the 50 left: the screen offers a recharge instead
		screen.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(50, user.gold);
		// the beans held, as the screen shows them when it opens again
		UBeanExchangeActivity again = Robolectric.buildActivity(UBeanExchangeActivity.class).setup().get();
		waitFor(() -> "金豆余额：10,000".equals(text(again, R.id.balancemoney_tv)));
	}
}
