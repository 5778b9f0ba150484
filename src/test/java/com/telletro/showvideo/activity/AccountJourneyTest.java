package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.AppState;

/**
 * A user's accounts through the sign-in and account screens, against the app server stand-in and
 * its chat server (which knows the accounts the app server keeps).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest {
	private static AppServer app;
	/** The anchors signedAnchor made. */
	private static int anchors;

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void signUpSignInChangePasswordBindPhoneRenameAndSwitchAccounts() throws Exception {
		// a new user signs up with a phone number and the code sent to it
		AppState.User alice = signInByPhone("13900000001");
		LoginEntity signedIn = DB_CommonData.getLoginInfo(RuntimeEnvironment.getApplication());
		assertEquals(alice.userid, signedIn.userid);
		assertEquals("13900000001", signedIn.isbangemail);

		// she sets a password with a code sent to her phone
		Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		String code = askCode(modify, "13900000001");
		type(modify, R.id.change_pwd_check_code_et, code);
		type(modify, R.id.newspassword_editText, "secret77");
		type(modify, R.id.renewspassword_editText, "secret77");
		modify.findViewById(R.id.ok_btn).performClick();
		waitFor(modify::isFinishing);
		assertEquals("secret77", alice.password);
		assertEquals("secret77", DB_CommonData.getLoginInfo(modify).password);

		// signs out on the settings screen and in again by phone (a new token), then out again
		Activity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.setting_exit_button).performClick();
		confirm(null);
		waitFor(() -> DB_CommonData.getLoginInfo(settings) == null);
		signInByPhone("13900000001");
		settings.findViewById(R.id.setting_exit_button).performClick();
		confirm(null);
		waitFor(() -> DB_CommonData.getLoginInfo(settings) == null);

		// and signs in by account, her password still signing her in to chat: a wrong password is refused
		Activity login = SocialTest.loginScreen();
		login.findViewById(R.id.aqlogin_layout).performClick();
		type(login, R.id.userid_edittext, alice.userid);
		type(login, R.id.login_password, "wrong77");
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(DB_CommonData.getLoginInfo(login));
		type(login, R.id.login_password, "secret77");
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(alice.userid, DB_CommonData.getLoginInfo(login).userid);

		// edits her nickname
		Activity profile = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		((TextView) profile.findViewById(R.id.userinfo_nickname_textview)).setText("小爱");
		profile.findViewById(R.id.rightBtn).performClick();
		waitFor(profile::isFinishing);
		assertEquals("小爱", alice.username);

		// adds an account she made before on the web to the saved accounts
		AppState.User bob = SocialTest.user("老帐号");
		Activity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		ViewGroup saved = (ViewGroup) manage.findViewById(R.id.accountinfo_layout);
		waitFor(() -> saved.getChildCount() == 1);
		manage.findViewById(R.id.addaccount_layout).performClick();
		login = MainScreenTest.next(manage, LoginActivity.class);
		login.findViewById(R.id.aqlogin_layout).performClick();
		type(login, R.id.userid_edittext, bob.userid);
		type(login, R.id.login_password, bob.password);
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(bob.userid, DB_CommonData.getLoginInfo(login).userid);

		// that account binds a phone
		Activity bind = GuildJourneyTest.open(Robolectric.buildActivity(UyiBandingStatusActivity.class).setup().get(),
				R.id.badingorchange_phone_bt, UyiAddBandingActivity.class);
		code = askCode(bind, "13900000002");
		type(bind, R.id.verificationcode_edittext, code);
		bind.findViewById(R.id.submit_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("13900000002", bob.phone);
		assertEquals("13900000002", DB_CommonData.getLoginInfo(bind).isbangemail);

		// and she switches back to her first account from the saved ones
		manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) manage.findViewById(R.id.accountinfo_layout);
		waitFor(() -> rows.getChildCount() == 2);
		View aliceRow = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (("ID：" + alice.userid).equals(((TextView) row.findViewById(R.id.userinfo_userid_textview)).getText().toString()))
				aliceRow = row;
		}
		assertNotNull(aliceRow);
		aliceRow.performClick();
		Activity context = manage;
		waitFor(() -> {
			LoginEntity current = DB_CommonData.getLoginInfo(context);
			return current != null && alice.userid.equals(current.userid) && "小爱".equals(current.username);
		});
		assertTrue(XmppManager.getInstance().getConnection().isAuthenticated());
		assertEquals(alice.userid, XmppManager.getInstance().getConnection().getUser().split("@")[0]);
	}

	@Test
	public void withoutOneTapSignInTheStartScreenOffersPhoneSignIn() {
		Activity start = Robolectric.buildActivity(AKeyLoginActivity.class,
				new Intent().putExtra("page", "1")).setup().get();
		TextView button = (TextView) start.findViewById(R.id.user_login);
		assertEquals(start.getString(R.string.liveroom_akey_login_by_phone), button.getText().toString());

		button.performClick();
		assertNull(shadowOf(start).getNextStartedActivity());
		start.findViewById(R.id.m_checkbox).performClick();
		button.performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("logintype"));
	}

	/** Signs in on the sign-in screen by phone, with the code sent to it; returns his account (a new phone's is a signed anchor). */
	public static AppState.User signInByPhone(String phone) throws Exception {
		CommonData.getInstance().exitLogin();
		Activity login = SocialTest.loginScreen();
		type(login, R.id.login_password, askCode(login, phone));
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		return AppServer.shared().state().findUser(phone);
	}

	/** A new signed anchor, signed up on the sign-in screen by a phone of his own, and signed in. */
	public static AppState.User signedAnchor() throws Exception {
		return signInByPhone("1370000" + (1000 + anchors++));
	}

	/** Types phone into the page's phone field (unless it shows the bound one), taps "get code" and returns the code the server sent. */
	static String askCode(Activity page, String phone) throws Exception {
		EditText field = (EditText) page.findViewById(R.id.userid_edittext);
		if (field.isEnabled())
			field.setText(phone);
		AppState state = AppServer.shared().state();
		state.smsOutbox.remove(phone);
		page.findViewById(R.id.getsmscode_textview).performClick();
		waitFor(() -> state.smsOutbox.containsKey(phone));
		return state.smsOutbox.get(phone);
	}
}
