package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.SocialTest.signIn;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	@AfterClass
	public static void signOut() {
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void createApplyApproveListAndAppoint() throws Exception {
		AppState.User leader = app.state().createUser("团长阿强", "lead1234");
		AppState.User recruit = app.state().createUser("新兵小李", "join1234");
		GuildEndpoints guilds = app.endpointSet(GuildEndpoints.class);

		// the leader creates a group, with a head picture picked from the gallery and cropped
		signIn(leader);
		Activity create = createGuild("铁血军团", "铁血");
		GuildEndpoints.Guild guild = guilds.guildOf(leader.userid);
		assertEquals("铁血军团", guild.agname);
		assertEquals("agheadicon/" + guild.groupid + ".png", guild.headiconurl);
		LoginEntity leaderLogin = DB_CommonData.getLoginInfo(create);
		assertEquals(guild.groupid, leaderLogin.groupid);
		assertEquals("1", leaderLogin.mypositon);

		// the recruit finds it, applies from its page
		signIn(recruit);
		Activity info = Robolectric.buildActivity(UyiAGInfoActivity.class,
				new Intent().putExtra("groupid", guild.groupid)).setup().get();
		waitFor(() -> "铁血军团".equals(text(info, R.id.armygroup_name_textview)));
		info.findViewById(R.id.applyadd_btn).performClick();
		Activity apply = Robolectric.buildActivity(UyiApplyAddAGActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		type(apply, R.id.addreason_edittext, "想加入");
		// the post to apply for arrives after the page opens; until then a tap only asks to wait
		waitFor(() -> {
			apply.findViewById(R.id.sumbit_btn).performClick();
			return !guild.applications.isEmpty();
		});
		waitFor(apply::isFinishing);
		assertEquals("想加入", guild.applications.get(0).des);

		// the leader's 我的 shows it waiting beside 签约家族管理; he approves it from the list of
		// applications, which shows when it was sent
		signIn(leader);
		TextView waiting = Robolectric.buildActivity(MainMyInfoActivity.class).setup().get().findViewById(R.id.ag_uncheck_persion_tv);
		waitFor(() -> waiting.isShown() && "1".contentEquals(waiting.getText()));
		Activity check = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		ListView applications = (ListView) check.findViewById(R.id.listView);
		waitFor(() -> applications.getAdapter() != null && applications.getAdapter().getCount() == 1);
		View applied = applications.getAdapter().getView(0, null, applications);
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(guild.applications.get(0).time)),
				((TextView) applied.findViewById(R.id.time_tv)).getText().toString());
		applied.findViewById(R.id.userinfo_through_btn).performClick();
		waitFor(() -> guild.members.containsKey(recruit.userid));
		assertTrue(guild.applications.isEmpty());

		// both see the two of them in the member list
		assertEquals("团长阿强 新兵小李", memberNames(guild.groupid));
		signIn(recruit);
		assertEquals("团长阿强 新兵小李", memberNames(guild.groupid));

		// a plain member is not given the applications to answer
		guild.applications.add(application(app.state().createUser("路人老赵", "pass8765").userid));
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
		Activity commission = Robolectric.buildActivity(UyiAGCommissionActivity.class,
				shadowOf(posts).getNextStartedActivity()).setup().get();
		ListView candidates = (ListView) commission.findViewById(R.id.listView);
		waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 1);
		candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.select_bt).performClick();
		commission.findViewById(R.id.rightBtn).performClick();
		waitFor(commission::isFinishing);
		assertEquals("2", guild.members.get(recruit.userid).position);

	}

	@Test
	public void theDailyRewardIsTakenOncePerDay() throws Exception {
		AppState.User leader = app.state().createUser("团长老王", "lead5678");
		signIn(leader);
		createGuild("红星军团", "红星");

		Activity reward = Robolectric.buildActivity(UyiAgDailyRewardActivity.class).setup().get();
		TextView button = (TextView) reward.findViewById(R.id.getreward_btn);
		waitFor(() -> reward.getString(R.string.armygroup_res_getagreward).equals(button.getText().toString()));
		button.performClick();
		waitFor(() -> reward.getString(R.string.armygroup_res_gettodayagvalue).equals(button.getText().toString()));
		assertEquals(100, leader.gold);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, leader.gold);
		assertEquals("1", DB_CommonData.getLoginInfo(reward).isreceive);
	}

	/** Creates a group on the create screen, with a head picture picked from the gallery and cropped. */
	private static Activity createGuild(String name, String shortName) throws Exception {
		Activity create = Robolectric.buildActivity(UyiCreateAGActivity.class,
				new Intent().putExtra("type", "1").putExtra(UyiCreateAGActivity.CREATE_CONTENT, "")).setup().get();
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

	private static GuildEndpoints.Application application(String userid) {
		GuildEndpoints.Application a = new GuildEndpoints.Application();
		a.userid = userid;
		a.position = "4";
		a.des = "";
		return a;
	}

	/** A 200 x 200 picture (big enough for the anchor authentication's photos) in the page's cache folder. */
	static File picture(Activity page) throws Exception {
		File f = new File(page.getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** The names in the group's member list screen, in order, as the current user sees them. */
	private static String memberNames(String groupid) throws Exception {
		Activity members = Robolectric.buildActivity(UyiAGMemberListActivity.class,
				new Intent().putExtra("groupid", groupid)).setup().get();
		ListView list = (ListView) members.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.userinfo_username_textview)).getText());
		return names.toString();
	}
}
