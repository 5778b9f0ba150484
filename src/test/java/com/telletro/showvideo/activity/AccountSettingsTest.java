package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.AccountJourneyTest.askCode;
import static com.telletro.showvideo.activity.GuildJourneyTest.picture;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.loginScreen;
import static com.telletro.showvideo.activity.SocialTest.signIn;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.entity.AddressEntity;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.SaveAccountEntity;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AccountSecurityEndpoints;
import appserver.AppServer;
import appserver.AppState;

/** The account's settings and security screens against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	private static AppServer app;
	private static AccountSecurityEndpoints security;

	@BeforeClass
	public static void startServer() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		security = app.endpointSet(AccountSecurityEndpoints.class);
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
		SocialTest.closeScreens();
	}

	@Test
	public void versionCheckInSettingsSaysWhetherANewerVersionExistsAndDownloadsIt() throws Exception {
		// an installed app is signed and holds the storage permission the check asks for
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b0c")};
		shadowOf(application).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		String installed = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
		String kept = security.latestVersion;
		try {
			// 设置's 关于我们 row opens the page that checks
			security.latestVersion = installed;
			Activity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
			settings.findViewById(R.id.setting_aboutme_layout).performClick();
			Activity about = next(settings, AboutUYIActivity.class);
			about.findViewById(R.id.setting_updateversion_layout).performClick();
			waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

			// a newer version is offered with what it brings; 立即更新 downloads it and opens the installer
			security.latestVersion = installed + ".1";
			about.findViewById(R.id.setting_updateversion_layout).performClick();
			confirm(security.latestDescri);
			Intent download = shadowOf(application).getAllStartedServices().stream()
					.filter(i -> NotificationDownloadService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
			Robolectric.buildService(NotificationDownloadService.class, download).create().startCommand(0, 1);
			waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
			assertEquals("application/vnd.android.package-archive", shadowOf(application).getNextStartedActivity().getType());
		} finally {
			security.latestVersion = kept;
		}
	}

	@Test
	public void addressChosenFromTheListOfRegionsIsKept() throws Exception {
		AppState.User u = user("选地区的人");
		signIn(u);
		Activity profile = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		profile.findViewById(R.id.userinfo_address_layout).performClick();
		Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity select = Robolectric.buildActivity(SelectAddressActivity.class, open).setup().get();
		ListView regions = (ListView) select.findViewById(R.id.listview);
		waitFor(() -> regions.getAdapter().getCount() > 0);

		// a province opens to its cities in the list on the screen; a city is the answer
		AddressEntity province = (AddressEntity) regions.getAdapter().getItem(0);
		regions.getChildAt(0).findViewById(R.id.root_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup cities = (ViewGroup) regions.getChildAt(0).findViewById(R.id.addaddress_layout);
		assertEquals(province.c.size(), cities.getChildCount());
		assertTrue(cities.getChildAt(1).getHeight() > 0);
		cities.getChildAt(1).findViewById(R.id.root_layout).performClick();
		assertTrue(select.isFinishing());
		Intent chosen = shadowOf(select).getResultIntent();
		assertEquals(province.p + " " + province.c.get(1).n, chosen.getStringExtra("address"));

		shadowOf(profile).receiveResult(open, Activity.RESULT_OK, chosen);
		assertEquals(chosen.getStringExtra("address"), text(profile, R.id.userinfo_address_textview));

		// saved, it is kept: signed in again (nothing of it kept on the device), the editor shows it
		profile.findViewById(R.id.rightBtn).performClick();
		waitFor(profile::isFinishing);
		signIn(u);
		Activity again = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		assertEquals(chosen.getStringExtra("address"), text(again, R.id.userinfo_address_textview));
	}

	@Test
	public void pickedAndCroppedPictureBecomesTheHeadPicture() throws Exception {
		AppState.User u = user("换头像的人");
		signIn(u);
		Activity profile = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		profile.findViewById(R.id.upload_header_layout).performClick();
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(profile))));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("image-path")));
		profile.findViewById(R.id.rightBtn).performClick();
		waitFor(profile::isFinishing);

		assertTrue(u.headiconurl, u.headiconurl.startsWith(app.baseUrl()));
		assertEquals(u.headiconurl, DB_CommonData.getLoginInfo(profile).headiconurl);
		try (InputStream in = new URL(u.headiconurl).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void aNewNicknameShowsWhenTheEditorOpensAgain() throws Exception {
		signIn(user("改名前的人"));
		Activity profile = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		profile.findViewById(R.id.userinfo_nickname_layout).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.dialog_message_et)).setText("改名后的人");
		rename.findViewById(R.id.positiveButton).performClick();
		profile.findViewById(R.id.rightBtn).performClick();
		waitFor(profile::isFinishing);

		Activity again = Robolectric.buildActivity(UserinfoModifyActivity.class).setup().get();
		assertEquals("改名后的人", text(again, R.id.userinfo_nickname_textview));
	}

	@Test
	public void editButtonAndTeenagerModeButtonAnswerTaps() throws Exception {
		signIn(user("点按钮的人"));
		// the edit button of one's own page opens the profile editor
		Activity me = SocialTest.myPage().get();
		me.findViewById(R.id.editinfo_iv).performClick();
		assertEquals(UserinfoModifyActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

		// teenager mode's button moves on to setting its password
		Activity teen = Robolectric.buildActivity(TeenagerModelActivity.class).setup().get();
		teen.findViewById(R.id.openorclose_bt).performClick();
		assertEquals(teen.getString(R.string.teenager_setting_password), text(teen, R.id.topTitle));
	}

	@Test
	public void aPhoneWithTwoAccountsOffersBothAndSignsInToTheChosenOne() throws Exception {
		AppState.User first = user("同号甲");
		AppState.User second = user("同号乙");
		first.phone = second.phone = "13900000021";
		Activity login = loginScreen();
		type(login, R.id.login_password, askCode(login, "13900000021"));
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity choose = next(login, UyiSelectAccountActivity.class);
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.accountselect_layout);
		assertEquals(2, rows.getChildCount());
		assertTrue(MainScreenTest.hasText(rows.getChildAt(1), "ID：" + second.userid));
		rows.getChildAt(1).performClick();
		choose.findViewById(R.id.user_login).performClick();
		waitFor(choose::isFinishing);
		assertEquals(second.userid, DB_CommonData.getLoginInfo(choose).userid);
	}

	@Test
	public void unbindingThePhoneClearsItOnTheServer() throws Exception {
		AppState.User u = user("解绑的人");
		u.phone = "13900000041";
		signIn(u);
		// unbinding is asked for by the account's web page, through its script's bridge
		Activity status = Robolectric.buildActivity(UyiBandingStatusActivity.class).setup().get();
		new WebJSNativeInvoke(status).checkSmsCode("3");
		Activity unbind = next(status, UyiBandingSmsCodeActivity.class);
		type(unbind, R.id.verificationcode_edittext, askCode(unbind, "13900000041"));
		unbind.findViewById(R.id.submit_btn).performClick();
		confirm(null);
		waitFor(unbind::isFinishing);
		assertNull(u.phone);
		assertEquals("", DB_CommonData.getLoginInfo(unbind).isbangemail);
	}

	@Test
	public void settingsShowTheBoundPhoneMaskedAndChangingItBindsANewNumber() throws Exception {
		AppState.User u = user("换号阿诚");
		u.phone = "13900000071";
		signIn(u);
		Activity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		assertEquals("139****0071", text(settings, R.id.phonebinding_textview));

		// 更换手机号 checks the bound phone first, then binds a new number
		settings.findViewById(R.id.setting_phonebinding_layout).performClick();
		Activity status = next(settings, UyiBandingStatusActivity.class);
		waitFor(() -> text(status, R.id.bind_phone_phone_num).contains("139****0071"));
		status.findViewById(R.id.badingorchange_phone_bt).performClick();
		Activity check = next(status, UyiCheckBandPhoneActivity.class);
		type(check, R.id.verificationcode_edittext, askCode(check, "13900000071"));
		check.findViewById(R.id.submit_btn).performClick();
		waitFor(check::isFinishing);
		Activity bind = next(check, UyiAddBandingActivity.class);
		type(bind, R.id.verificationcode_edittext, askCode(bind, "13900000072"));
		bind.findViewById(R.id.submit_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("13900000072", u.phone);
		Activity again = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		assertEquals("139****0072", text(again, R.id.phonebinding_textview));
	}

	@Test
	public void devicesTheAccountSignedInFromAreListedAndRemoved() throws Exception {
		AppState.User u = user("多设备的人");
		u.phone = "13900000051";
		security.signedIn(u.userid, "phone-of-last-year", "Mate 40##HUAWEI");
		signIn(u);
		AccountProtectActivity protect = Robolectric.buildActivity(AccountProtectActivity.class).setup().get();
		ListView list = (ListView) protect.findViewById(R.id.devicelist_lv);
		waitFor(() -> list.getAdapter().getCount() == 2);
		ListAdapter devices = list.getAdapter();
		int other = "2".equals(((SaveAccountEntity) devices.getItem(0)).iscurrent) ? 0 : 1;
		assertEquals("HUAWEI Mate 40", ((SaveAccountEntity) devices.getItem(other)).name);
		assertEquals("1", ((SaveAccountEntity) devices.getItem(1 - other)).iscurrent);

		// removing the other device is confirmed with a code sent to the bound phone
		devices.getView(other, null, list).findViewById(R.id.action_bt).performClick();
		Intent confirm = shadowOf(protect).getNextStartedActivityForResult().intent;
		assertEquals("9", confirm.getStringExtra("type"));
		Activity sms = Robolectric.buildActivity(UyiBandingSmsCodeActivity.class, confirm).setup().get();
		type(sms, R.id.verificationcode_edittext, askCode(sms, "13900000051"));
		sms.findViewById(R.id.submit_btn).performClick();
		waitFor(sms::isFinishing);
		assertEquals(200, shadowOf(sms).getResultCode());
		shadowOf(protect).receiveResult(confirm, 200, null);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1", ((SaveAccountEntity) list.getAdapter().getItem(0)).iscurrent);
		assertFalse(security.devices.get(u.userid).containsKey("phone-of-last-year"));
	}

	@Test
	public void theServerKeepsTheMessageSwitches() throws Exception {
		AppState.User u = user("关提醒的人");
		signIn(u);
		Activity settings = Robolectric.buildActivity(UyiMessageSettingActivity.class).setup().get();
		CompoundButton startPlay = (CompoundButton) settings.findViewById(R.id.startplaynotice_checkbox);
		startPlay.performClick();
		waitFor(() -> security.notices.containsKey(u.userid) && "2".equals(security.notices.get(u.userid)[0]));
		startPlay.performClick();
		waitFor(() -> "1".equals(security.notices.get(u.userid)[0]));
	}

	@Test
	public void noticeSwitchesAreOnAgainWhenNotificationsAreAllowedAgain() throws Exception {
		signIn(user("关通知又开的人"));
		ActivityController<UyiMessageSettingActivity> screen = Robolectric.buildActivity(UyiMessageSettingActivity.class).setup();
		CompoundButton startPlay = (CompoundButton) screen.get().findViewById(R.id.startplaynotice_checkbox);
		CompoundButton draws = (CompoundButton) screen.get().findViewById(R.id.indiananotice_checkbox);
		assertTrue(startPlay.isChecked() && draws.isChecked());
		// the user turns the app's notifications off in the system settings, comes back, and later turns them on again
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(notifications).setNotificationsEnabled(false);
		screen.pause().resume();
		assertFalse(startPlay.isChecked() || draws.isChecked());
		shadowOf(notifications).setNotificationsEnabled(true);
		screen.pause().resume();
		assertTrue(startPlay.isChecked());
		assertTrue(draws.isChecked());
	}
}
