package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.hasText;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.row;
import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bradazo.PhotoPickActivity;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.function.logic.ChattingPopLogic;
import com.telletro.showvideo.function.logic.DynamicCommentLogic;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.entity.GetDynamicCSecondPEntity;
import com.telletro.showvideo.http.entity.GetDynamicPicEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.richtext.ImageCommonSpan;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import appserver.AppState;
import appserver.Replies;
import appserver.SocialEndpoints;

/**
 * Friends, dynamics and rankings through the app's own screens against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private static AppServer app;
	/** The question confirm answered last. */
	private static Dialog answered;

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	/** Signing in also signs in to its chat server. */
	@After
	public void signOut() {
		closeScreens();
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void findAUserByIdAndFollowThem() throws Exception {
		AppState.User me = user("寻友阿强"), other = user("被找阿珍");
		signIn(me);

		// typing the other's id lists just that user; a tap opens their profile
		Activity profile = profile(other);
		waitFor(() -> other.username.equals(text(profile, R.id.userinfo_name_textview)));
		// follow from the profile
		profile.findViewById(R.id.leftstatus_layout).performClick();
		SocialEndpoints social = app.endpointSet(SocialEndpoints.class);
		waitFor(() -> social.isFollowing(me.userid, other.userid));

		// and his own page counts them (关注, 粉丝) and its follows list shows them
		Activity mine = myPage().get();
		assertEquals("1 0", text(mine, R.id.attentioncount_textview) + " " + text(mine, R.id.fanscount_textview));
		mine.findViewById(R.id.attention_layout).performClick();
		AbsListView followed = (AbsListView) next(mine, UserListActivity.class).findViewById(R.id.listView);
		waitFor(() -> rows(followed).getCount() == 1);
		assertEquals(other.userid, ((UserInfoRsEntity) rows(followed).getItem(0)).userid);

		// signed in again (nothing of him kept on the device), his profile shows him followed, and his counts
		signIn(me);
		Activity again = profile(other);
		String followedText = again.getString(R.string.userinfo_res_areadyattention);
		waitFor(() -> followedText.equals(text(again, R.id.leftstatus_textview)));
		assertEquals("0 1", text(again, R.id.attentioncount_textview) + " " + text(again, R.id.fanscount_textview));
		// and signed in as him, his own page shows his
		signIn(other);
		Activity his = myPage().get();
		assertEquals("0 1", text(his, R.id.attentioncount_textview) + " " + text(his, R.id.fanscount_textview));
	}

	@Test
	public void aBlacklistedUsersReopenedProfileOffersToTakeHimOut() throws Exception {
		AppState.User me = user("拉黑阿坤"), other = user("被拉黑阿飞");
		SocialEndpoints social = app.endpointSet(SocialEndpoints.class);
		signIn(me);
		// put in the blacklist from his profile's menu
		View menu = profileMenu(other);
		assertEquals(menu.getContext().getString(R.string.userinfo_toblack), text(menu, R.id.toblack_textview));
		menu.findViewById(R.id.black_layout).performClick();
		confirm(null);
		waitFor(() -> "3".equals(social.isattention(me.userid, other.userid)));

		// signed in again (nothing of him kept on the device), his profile offers to take him out of it
		signIn(me);
		menu = profileMenu(other);
		assertEquals(menu.getContext().getString(R.string.userinfo_removeblack), text(menu, R.id.toblack_textview));
		menu.findViewById(R.id.black_layout).performClick();
		waitFor(() -> "2".equals(social.isattention(me.userid, other.userid)));
	}

	@Test
	public void postDynamicsWithPicturesThenForwardCommentAndPraise() throws Exception {
		AppState.User poster = user("动态阿伟"), fan = user("评论小红");
		poster.phone = "13900001111";
		// without a bound phone nothing is posted
		signIn(fan);
		SendTrendsActivity unbound = post(Robolectric.buildActivity(UyiDynamicActivity.class).setup().get(), "今天天气真好");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unbound.isFinishing());
		fan.phone = "13900002222";

		// from 动态: an empty dynamic is refused, then a text and one with two pictures are posted
		signIn(poster);
		UyiDynamicActivity feed = Robolectric.buildActivity(UyiDynamicActivity.class).setup().get();
		SendTrendsActivity send = post(feed, "");
		waitFor(() -> "请输入动态内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(send.isFinishing());
		type(send, R.id.send_trends_edt, "今天天气真好");
		send.findViewById(R.id.rightBtn).performClick();
		waitFor(send::isFinishing);
		File first = new File(feed.getCacheDir(), "first.png");
		assertTrue(GuildJourneyTest.picture(feed).renameTo(first));
		SendTrendsActivity withPictures = post(feed, "晒晒照片", first, GuildJourneyTest.picture(feed));
		waitFor(withPictures::isFinishing);

		// another user sees both in his list, the pictures in their details as the server keeps them
		signIn(fan);
		UyiDynamicActivity fansFeed = Robolectric.buildActivity(UyiDynamicActivity.class).setup().get();
		GridView list = (GridView) fansFeed.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(list).getCount() >= 2);
		assertTrue(hasText(row(list, 0), "晒晒照片"));
		assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.pic_gridview)).getAdapter().getCount());
		assertTrue(hasText(row(list, 1), "今天天气真好"));
		row(list, 0).findViewById(R.id.root_layout).performClick();
		Activity pictures = next(fansFeed, TLiveDynamicDetailsActivity.class);
		waitFor(() -> hasText(pictures.getWindow().getDecorView(), "晒晒照片"));
		ListAdapter shown = ((GridView) pictures.findViewById(R.id.pic_gridview)).getAdapter();
		assertEquals(2, shown.getCount());
		for (int i = 0; i < 2; i++)
			try (InputStream served = new URL(((GetDynamicPicEntity) shown.getItem(i)).bpurl).openStream()) {
				assertArrayEquals(Files.readAllBytes(first.toPath()), served.readAllBytes());
			}

		// he comments on the text one and praises it
		row(list, 1).findViewById(R.id.root_layout).performClick();
		TLiveDynamicDetailsActivity details = next(fansFeed, TLiveDynamicDetailsActivity.class);
		waitFor(() -> hasText(details.getWindow().getDecorView(), "今天天气真好"));
		GridView comments = (GridView) details.findViewById(R.id.grid_view_with_header_and_footer);
		details.findViewById(R.id.trends_comment_layout).performClick();
		type(details, R.id.send_msg, "沙发");
		details.findViewById(R.id.send).performClick();
		waitFor(() -> rows(comments).getCount() == 1);
		assertEquals("沙发", ((GetDynamicCEntity) rows(comments).getItem(0)).content);

		details.findViewById(R.id.trends_praise_count_layout).performClick();
		SocialEndpoints.Dynamic kept = app.endpointSet(SocialEndpoints.class).dynamics.get(((GetDynamicBaseEntity) rows(list).getItem(1)).did);
		waitFor(() -> kept.praisedBy.contains(fan.userid));

		// and forwards it with a comment: the forward shows the original's author and text, the original one forward
		row(list, 1).findViewById(R.id.trends_forward_layout).performClick();
		SendTrendsActivity forward = next(fansFeed, SendTrendsActivity.class);
		type(forward, R.id.send_trends_edt, "转发一下");
		forward.findViewById(R.id.rightBtn).performClick();
		waitFor(forward::isFinishing);
		GridView again = (GridView) Robolectric.buildActivity(UyiDynamicActivity.class).setup().get().findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(again).getCount() >= 3);
		assertTrue(hasText(row(again, 0), fan.username));
		assertTrue(hasText(row(again, 0), "转发一下"));
		assertTrue(hasText(row(again, 0), "@" + poster.username + "：今天天气真好"));
		assertEquals("1", text(row(again, 2), R.id.forward_textview));
	}

	@Test
	public void aDynamicsDetailsScreenIsHandedItsAuthorsBadge() throws Exception {
		AppState.User poster = user("贵族阿豪");
		poster.phone = "13900003333";
		app.endpointSet(SocialEndpoints.class).richkeys.put(poster.userid,
				Replies.of("richlevel", "46", "w", "40", "h", "16", "content", "贵族1", "type", "3"));
		signIn(poster);
		SendTrendsActivity send = post(Robolectric.buildActivity(UyiDynamicActivity.class).setup().get(), "贵族来了");
		waitFor(send::isFinishing);
		UyiDynamicActivity feed = Robolectric.buildActivity(UyiDynamicActivity.class).setup().get();
		GridView list = (GridView) feed.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(list).getCount() > 0 && hasText(row(list, 0), "贵族来了"));
		assertEquals("贵族1", text(row(list, 0), R.id.level01_textview));

		// the details screen gets the dynamic as Android hands an activity its extras: through a parcel
		row(list, 0).findViewById(R.id.root_layout).performClick();
		Parcel parcel = Parcel.obtain();
		shadowOf(feed).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent handed = Intent.CREATOR.createFromParcel(parcel);
		handed.setExtrasClassLoader(GetDynamicBaseEntity.class.getClassLoader());
		assertEquals("贵族1", ((GetDynamicBaseEntity) handed.getExtras().get("entity")).richkey.content);
	}

	@Test
	public void theCommentBoxsEmojiPanelTypesTheTappedEmoji() throws Exception {
		UyiDynamicActivity feed = Robolectric.buildActivity(UyiDynamicActivity.class).setup().get();
		ChattingPopLogic.getInstance(feed).showPopupWindow(new GetDynamicBaseEntity(), 0, null);
		View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		box.findViewById(R.id.chatting_face_btn).performClick();
		waitFor(() -> box.findViewById(R.id.chatting_header_grid) != null && box.findViewById(R.id.chatting_header_grid).isShown());
		GridView page = (GridView) box.findViewById(R.id.chatting_header_grid);
		page.performItemClick(page.getChildAt(0), 0, 0);
		EditText typed = (EditText) box.findViewById(R.id.send_msg);
		assertEquals(1, typed.getText().getSpans(0, typed.length(), ImageSpan.class).length);
	}

	@Test
	public void rankingsTabOpensTheStarsRankingOfTheServersUsers() throws Exception {
		user("榜上小星");// (one user at least for it to list)
		ActivityController<MainRankingActivity> tab = Robolectric.buildActivity(MainRankingActivity.class).setup();
		((GridView) tab.get().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		RankingTypeActivity ranking = next(tab.get(), RankingTypeActivity.class);
		tab.pause().stop().destroy();// (its list would otherwise answer the other tests' dynamics)
		waitFor(() -> ranking.findViewById(R.id.grid_view_with_header_and_footer) != null
				&& rows((GridView) ranking.findViewById(R.id.grid_view_with_header_and_footer)).getCount() > 0);
	}

	@Test
	public void theStarsRankingListsItsUsersAgainAfterTheScreenTurns() throws Exception {
		user("转屏小星");// (one user at least for it to list)
		ActivityController<MainRankingActivity> tab = Robolectric.buildActivity(MainRankingActivity.class).setup();
		((GridView) tab.get().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		Intent started = shadowOf(tab.get()).getNextStartedActivity();
		tab.pause().stop().destroy();// (its list would otherwise answer the other tests' dynamics)
		ActivityController<RankingTypeActivity> ranking = Robolectric.buildActivity(RankingTypeActivity.class, started).setup();
		opened.add(ranking);
		waitFor(() -> rows((GridView) ranking.get().findViewById(R.id.grid_view_with_header_and_footer)).getCount() > 0);

		// turned, the screen is made anew, its pages as the system restores them
		ranking.recreate();
		waitFor(() -> rows((GridView) ranking.get().findViewById(R.id.grid_view_with_header_and_footer)).getCount() > 0);
	}

	@Test
	public void fansContributionPageShowsTheGiversName() throws Exception {
		AppState.User anchor = AccountJourneyTest.signedAnchor(), fan = user("送礼粉丝");
		fan.gold = 5000;
		RoomListsAndMessagesTest.give(fan, anchor, 5000);
		signIn(fan);

		// the gifts page (first tab)
		FansDevoteActivity fans = fansPage(anchor);
		waitFor(() -> fans.findViewById(R.id.grid_view_with_header_and_footer) != null
				&& rows((GridView) fans.findViewById(R.id.grid_view_with_header_and_footer)).getCount() == 1);
		assertEquals("送礼粉丝", text(row((GridView) fans.findViewById(R.id.grid_view_with_header_and_footer), 0), R.id.userinfo_username_textview));
	}

	@Test
	public void giftEffectsSwitchStaysOnOnlyWithTheStoragePermission() throws Exception {
		signIn(user("特效开关"));
		UyiMessageSettingActivity settings = Robolectric.buildActivity(UyiMessageSettingActivity.class).setup().get();
		CompoundButton effects = (CompoundButton) settings.findViewById(R.id.present_checkbox);
		SharePreferenceSave saved = SharePreferenceSave.getInstance(settings);
		effects.performClick();
		effects.performClick();
		assertFalse(effects.isChecked());
		assertEquals("0", saved.getParameterSharePreference("giftSpecialEffect"));

		shadowOf(settings.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
		effects.performClick();
		assertTrue(effects.isChecked());
		assertEquals("1", saved.getParameterSharePreference("giftSpecialEffect"));
	}

	@Test
	public void aCommentsReplyShowsItsText() {
		GetDynamicCSecondPEntity reply = new GetDynamicCSecondPEntity();
		reply.content = "谢谢支持";
		GetDynamicCEntity comment = new GetDynamicCEntity();
		comment.splist = new ArrayList<GetDynamicCSecondPEntity>(List.of(reply));
		Activity at = Robolectric.buildActivity(Activity.class).setup().get();

		List<TextView> replies = DynamicCommentLogic.getInstance(at, null).changeDCommentTOHtml(new GetDynamicBaseEntity(), comment, 0, null);

		assertEquals("谢谢支持", replies.get(0).getText().toString());
	}

	@Test
	public void bothPicturesOfATextLoad() throws Exception {
		Activity at = Robolectric.buildActivity(Activity.class).setup().get();
		TextView line = new TextView(at);
		at.setContentView(line);
		String picture = "1<rimg src='" + app.baseUrl() + "prop/%d.png' width='16' height='16'/>";

		HtmlImageManageLogic.getIntance(at).setTextParseData(line, "看" + String.format(picture, 1) + String.format(picture, 2), null);

		Spanned text = (Spanned) line.getText();
		ImageCommonSpan[] pictures = text.getSpans(0, text.length(), ImageCommonSpan.class);
		assertEquals(2, pictures.length);
		waitFor(() -> pictures[0].getDrawable().getOpacity() != PixelFormat.TRANSPARENT
				&& pictures[1].getDrawable().getOpacity() != PixelFormat.TRANSPARENT);
	}

	/** The menu (blacklist, report) of u's profile, once the profile is loaded. */
	private static View profileMenu(AppState.User u) throws Exception {
		Activity profile = profile(u);
		waitFor(() -> ReflectionHelpers.getField(profile, "friendInfoEntity") != null);
		profile.findViewById(R.id.myinfo_rightBtn).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** u's profile, found by his id through the room list's search, once it is loaded. */
	public static Activity profile(AppState.User u) throws Exception {
		Activity live = Robolectric.buildActivity(MainLiveRoomActivity.class).setup().get();
		live.findViewById(R.id.rightBtn).performClick();
		Activity find = next(live, FindUserActivity.class);
		type(find, R.id.keyword_edittext, u.userid);
		GridView found = (GridView) find.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(found).getCount() == 1);
		found.performItemClick(null, 0, 0);
		Activity profile = next(find, MainMyInfoActivity.class);
		waitFor(() -> new FriendInfoService().getFriendInfo(u.userid) != null);
		return profile;
	}

	/** The screens a test opened that could answer into the next test, closed after it by closeScreens. */
	public static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Closes the screens opened (their requests, timers and room chat stop). */
	public static void closeScreens() {
		for (ActivityController<?> screen : opened)
			if (!screen.get().isDestroyed())
				screen.pause().stop().destroy();
		opened.clear();
	}

	/** 我的, the signed-in user's own page, once it has saved its profile's answer as the login (the login's time moves on). */
	public static ActivityController<MainMyInfoActivity> myPage() throws Exception {
		String saved = DB_CommonData.getLoginInfo(RuntimeEnvironment.getApplication()).systemtime;
		ActivityController<MainMyInfoActivity> page = Robolectric.buildActivity(MainMyInfoActivity.class).setup();
		opened.add(page);
		waitFor(() -> !saved.equals(DB_CommonData.getLoginInfo(page.get()).systemtime));
		return page;
	}

	/** The anchor's fans contribution page, opened from the 粉丝贡献 row his profile shows (a signed anchor's only). */
	public static FansDevoteActivity fansPage(AppState.User anchor) throws Exception {
		Activity profile = profile(anchor);
		View row = profile.findViewById(R.id.fansdevote_layout);
		waitFor(row::isShown);
		row.performClick();
		return next(profile, FansDevoteActivity.class);
	}

	/** A new user on the shared app server, with a password the sign-in screen takes. */
	public static AppState.User user(String name) throws Exception {
		return AppServer.shared().state().createUser(name, "pass1234");
	}

	/**
	 * Opens the new-dynamic screen from the feed's publish button as the signed-in user, picks the
	 * pictures as the system picker hands them back, types text and taps send; returns the screen.
	 */
	public static SendTrendsActivity post(UyiDynamicActivity feed, String text, File... pictures) throws Exception {
		feed.findViewById(R.id.rightBtn).performClick();
		SendTrendsActivity send = next(feed, SendTrendsActivity.class);
		if (pictures.length > 0) {
			((GridView) send.findViewById(R.id.send_trends_gridview)).getChildAt(0).performClick();
			Activity picker = next(send, PhotoPickActivity.class);
			ClipData picked = ClipData.newRawUri(null, Uri.fromFile(pictures[0]));
			for (int i = 1; i < pictures.length; i++)
				picked.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
			Intent data = new Intent();
			data.setClipData(picked);
			shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		}
		type(send, R.id.send_trends_edt, text);
		send.findViewById(R.id.rightBtn).performClick();
		return send;
	}

	public static void signIn(AppState.User u) throws Exception {
		CommonData.getInstance().exitLogin();
		Activity login = loginScreen();
		if (login.findViewById(R.id.getsmscode_textview).getVisibility() == View.VISIBLE)
			login.findViewById(R.id.aqlogin_layout).performClick();// (it opens as last used: by phone, or by account)
		type(login, R.id.userid_edittext, u.userid);
		type(login, R.id.login_password, u.password);
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(u.userid, DB_CommonData.getLoginInfo(login).userid);
	}

	/** The sign-in screen as 设置's 登录 opens it for one signed out. */
	static Activity loginScreen() {
		Activity settings = Robolectric.buildActivity(MainSeetingActivity.class).setup().get();
		settings.findViewById(R.id.user_login).performClick();
		return next(settings, LoginActivity.class);
	}

	/** Presses OK on the next question the screen asks (one that says text, unless text is null). */
	public static void confirm(String text) throws Exception {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != answered && d.isShowing() && d.findViewById(R.id.positiveButton) != null
					&& (text == null || hasText(d.getWindow().getDecorView(), text));
		});
		answered = ShadowDialog.getLatestDialog();
		answered.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> !answered.isShowing());
	}

	/**
	 * Runs the main looper until done holds, its clock moving on 20 ms a turn as a device's does (at
	 * most 1000 tasks a turn: a running animation keeps it busy).
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		for (int i = 0; i < 750; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			for (int task = 0; task < 1000 && !looper.isIdle(); task++)
				looper.runOneTask();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}
}
