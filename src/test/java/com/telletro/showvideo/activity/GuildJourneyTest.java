package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.FanCircleTest.count;
import static com.telletro.showvideo.activity.MainScreenTest.find;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.row;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.signIn;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.AppState;
import appserver.GuildEndpoints;

/**
 * Army groups through the guild screens: one user creates a group, a second applies, the first
 * approves, both see the member list, the leader appoints the new member to a post; the daily
 * reward.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildJourneyTest {
	private static AppServer app;

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@After
	public void signOut() {
		SocialTest.closeScreens();
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void createApplyApproveListAndAppoint() throws Exception {
		AppState.User leader = user("团长阿强"), recruit = user("新兵小李");
		GuildEndpoints guilds = app.endpointSet(GuildEndpoints.class);

		// the leader creates a group, with a head picture picked from the gallery and cropped (named
		// by his id, so no group an earlier run left holds its names)
		signIn(leader);
		String name = "铁血" + leader.userid;
		Activity create = createGuild(hot(), name, leader.userid.substring(4));
		GuildEndpoints.Guild guild = guilds.guildOf(leader.userid);
		assertEquals(name, guild.agname);
		assertEquals("agheadicon/" + guild.groupid + ".png", guild.headiconurl);
		LoginEntity leaderLogin = DB_CommonData.getLoginInfo(create);
		assertEquals(guild.groupid, leaderLogin.groupid);
		assertEquals("1", leaderLogin.mypositon);

		// the recruit finds it in the hot list and applies from its page, which shows the day it was made
		signIn(recruit);
		Activity page = apply(hot(), name);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(guild.createtime)), text(page, R.id.sociatyaginfo_createtime_textview));

		// the leader's 我的 shows it waiting beside 签约家族管理; he approves it from the list of
		// applications, which shows when it was sent
		signIn(leader);
		TextView waiting = SocialTest.myPage().get().findViewById(R.id.ag_uncheck_persion_tv);
		waitFor(() -> waiting.isShown() && "1".contentEquals(waiting.getText()));
		Activity check = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		ListView applications = (ListView) check.findViewById(R.id.listView);
		waitFor(() -> applications.getAdapter() != null && applications.getAdapter().getCount() == 1);
		View applied = applications.getAdapter().getView(0, null, applications);
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(guild.applications.get(0).time)), text(applied, R.id.time_tv));
		applied.findViewById(R.id.userinfo_through_btn).performClick();
		waitFor(() -> guild.members.containsKey(recruit.userid));
		assertTrue(guild.applications.isEmpty());

		// both see the two of them in the member list; a passer-by applies, and the recruit, a plain
		// member, is not given the applications to answer
		assertEquals("团长阿强 新兵小李", memberNames());
		signIn(user("路人老赵"));
		apply(hot(), name);
		signIn(recruit);
		assertEquals("团长阿强 新兵小李", memberNames());
		Activity notHis = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		waitFor(() -> notHis.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, notHis.findViewById(R.id.nodata_layout).getVisibility());
		assertEquals(View.GONE, notHis.findViewById(R.id.listView).getVisibility());

		// the leader appoints him vice leader from the open posts
		signIn(leader);
		Activity posts = Robolectric.buildActivity(UyiAbovePLeaderActivity.class,
				new Intent().putExtra("type", UyiAbovePLeaderActivity.TYPE)).setup().get();
		ListView postList = (ListView) posts.findViewById(R.id.listView);
		waitFor(() -> postList.getAdapter() != null && postList.getAdapter().getCount() > 1);
		postList.getAdapter().getView(0, null, postList).findViewById(R.id.commission_btn).performClick();
		Activity commission = next(posts, UyiAGCommissionActivity.class);
		ListView candidates = (ListView) commission.findViewById(R.id.listView);
		waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 1);
		candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.select_bt).performClick();
		commission.findViewById(R.id.rightBtn).performClick();
		waitFor(commission::isFinishing);
		assertEquals("2", guild.members.get(recruit.userid).position);

	}

	@Test
	public void theDailyRewardIsTakenOncePerDay() throws Exception {
		AppState.User leader = user("团长老王");
		signIn(leader);
		createGuild(hot(), "红星" + leader.userid, leader.userid.substring(4));

		Activity reward = Robolectric.buildActivity(UyiAgDailyRewardActivity.class).setup().get();
		View button = reward.findViewById(R.id.getreward_btn);
		waitFor(() -> reward.getString(R.string.armygroup_res_getagreward).equals(text(reward, R.id.getreward_btn)));
		button.performClick();
		waitFor(() -> reward.getString(R.string.armygroup_res_gettodayagvalue).equals(text(reward, R.id.getreward_btn)));
		assertEquals(100, leader.gold);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, leader.gold);
		assertEquals("1", DB_CommonData.getLoginInfo(reward).isreceive);
	}

	@Test
	public void theMemberScreenOpenedSignedOutClosesWithItsNotice() throws Exception {
		CommonData.getInstance().exitLogin();
		Activity check = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		assertTrue(check.isFinishing());
		assertEquals(check.getString(R.string.error_res_exception), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Creates a group on the create screen the list's (the hot list's or the hall's) create button
	 * opens, with a head picture picked from the gallery and cropped.
	 */
	static Activity createGuild(Activity list, String name, String shortName) throws Exception {
		Activity create = open(list, R.id.rightBtn, UyiCreateAGActivity.class);
		type(create, R.id.agname_edittext, name);
		type(create, R.id.agshortname_edittext, shortName);
		create.findViewById(R.id.armygroup_updateheader_layout).performClick();
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(create))));
		Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", "cropped"));
		create.findViewById(R.id.submit_btn).performClick();
		waitFor(create::isFinishing);
		return create;
	}

	/** The hot list of army groups, as 我的 opens it for a user in none. */
	static Activity hot() {
		return Robolectric.buildActivity(UyiHotAGActivity.class).setup().get();
	}

	/** Applies to the group named name from its page, opened from the list (the hot list or the hall); returns the page. */
	static Activity apply(Activity list, String name) throws Exception {
		GridView grid = find(list.getWindow().getDecorView(), GridView.class);
		waitFor(() -> count(grid) > 0);
		int at = 0;
		while (!name.equals(text(row(grid, at), R.id.agname_textview)))
			at++;
		grid.performItemClick(row(grid, at), at, at);
		Activity page = next(list, SociatyAGInfoActivity.class);
		waitFor(() -> !text(page, R.id.sociatyaginfo_createtime_textview).isEmpty());// (the page's answer: join shows before it)
		page.findViewById(R.id.rightBtn).performClick();
		confirm(null);
		Dialog sending = ShadowDialog.getLatestDialog();// (till the application's answer: a late page answer can show join again)
		waitFor(() -> !sending.isShowing());
		return page;
	}

	/** Taps view id on the page and returns the screen it starts. */
	static <T extends Activity> T open(Activity page, int id, Class<T> screen) throws Exception {
		page.findViewById(id).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return next(page, screen);
	}

	/** A 200 x 200 picture (big enough for the anchor authentication's photos) in the page's cache folder. */
	static File picture(Activity page) throws Exception {
		File f = new File(page.getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** The two names in the member list of the current user's group (我的, its page, 成员), in order. */
	private static String memberNames() throws Exception {
		Activity page = open(SocialTest.myPage().get(), R.id.myinfo_armygroup_layout, SociatyAGInfoActivity.class);
		GridView list = find(open(page, R.id.armygroup_agmember_layout, GetUserListActivity.class).getWindow().getDecorView(), GridView.class);
		waitFor(() -> count(list) == 2);
		return text(row(list, 0), R.id.title_tv) + " " + text(row(list, 1), R.id.title_tv);
	}
}
