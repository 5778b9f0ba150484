package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.AccountJourneyTest.askCode;
import static com.telletro.showvideo.activity.GuildJourneyTest.apply;
import static com.telletro.showvideo.activity.GuildJourneyTest.createGuild;
import static com.telletro.showvideo.activity.GuildJourneyTest.hot;
import static com.telletro.showvideo.activity.GuildJourneyTest.open;
import static com.telletro.showvideo.activity.MainScreenTest.find;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.row;
import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.MainScreenTest.type;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.myPage;
import static com.telletro.showvideo.activity.SocialTest.user;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomFlowTest;
import com.telletro.showvideo.fragment.ArmyFansDevoteFragmeng;
import com.telletro.showvideo.fragment.LivePlayContentFragment;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import appserver.AppState;
import appserver.GuildEndpoints;

/**
 * Guilds and fan circles past the journey of GuildJourneyTest: the guild page's menu (modify,
 * dissolve, leave) and saving its info, the vice leader's choice of post when approving, a fan
 * circle from creation to its management screen, the room's and the ranking's guild tabs, and
 * guild chat between two members.
 */
@RunWith(RobolectricTestRunner.class)
public class FanCircleTest {
	private static AppServer app;
	private static GuildEndpoints groups;

	@BeforeClass
	public static void startServer() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		groups = app.endpointSet(GuildEndpoints.class);
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
		LivePkAndMicTest.Phone.hangUp();
		SocialTest.closeScreens();
	}

	@Test
	public void theGuildPagesMenuLeavesModifiesAndDissolves() throws Exception {
		AppState.User leader = user("团长老李"), vice = user("副团老周"), member = user("团员小吴");
		GuildEndpoints.Guild guild = guild("雄鹰军团", "雄鹰", leader, vice, member);

		// a member's menu has one row: leave
		SocialTest.signIn(member);
		Activity page = guildPage(guild.groupid);
		menu(page).findViewById(R.id.thisstatus_layout).performClick();
		confirm(null);
		waitFor(page::isFinishing);
		assertFalse(guild.members.containsKey(member.userid));
		assertEquals("", DB_CommonData.getLoginInfo(page).groupid);

		// the vice leader's first row edits the group's info
		SocialTest.signIn(vice);
		Activity vicePage = guildPage(guild.groupid);
		menu(vicePage).findViewById(R.id.thisstatus_layout).performClick();
		assertEquals(UyiModifyAGInfoActivity.class.getName(),
				shadowOf(vicePage).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// the leader's second row dissolves it
		SocialTest.signIn(leader);
		Activity leaderPage = guildPage(guild.groupid);
		menu(leaderPage).findViewById(R.id.laststatus_layout).performClick();
		confirm(null);
		waitFor(leaderPage::isFinishing);
		assertFalse(groups.guilds.containsKey(guild.groupid));
	}

	@Test
	public void savedInfoClosesTheScreenAndANewNameIsPaidFor() throws Exception {
		AppState.User leader = user("团长阿豪");
		GuildEndpoints.Guild guild = guild("猛虎军团", "猛虎", leader);
		SocialTest.signIn(leader);
		Activity page = guildPage(guild.groupid);
		menu(page).findViewById(R.id.thisstatus_layout).performClick();
		Activity edit = next(page, UyiModifyAGInfoActivity.class);
		type(edit, R.id.agnotice_edittext, "每晚八点集合");
		edit.findViewById(R.id.rightBtn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("每晚八点集合", guild.notice);

		// a new name is asked about first; without the gold it sends him to recharge
		menu(page).findViewById(R.id.thisstatus_layout).performClick();
		Activity rename = next(page, UyiModifyAGInfoActivity.class);
		((TextView) rename.findViewById(R.id.agname_edittext)).setText("猛虎下山");
		rename.findViewById(R.id.rightBtn).performClick();
		confirm(null);
		confirm(null);
		assertEquals(PayStyleActivity.class.getName(), shadowOf(rename).getNextStartedActivity().getComponent().getClassName());
		assertEquals("猛虎军团", guild.agname);
		leader.gold = 1500;
		rename.findViewById(R.id.rightBtn).performClick();
		confirm(null);
		waitFor(rename::isFinishing);
		assertEquals("猛虎下山", guild.agname);
		assertEquals(500, leader.gold);
	}

	@Test
	public void theViceLeaderApprovesIntoAPostPickedFromThePullDown() throws Exception {
		AppState.User leader = user("团长大熊"), vice = user("副团小熊"), recruit = user("新兵阿福");
		GuildEndpoints.Guild guild = guild("熊猫军团", "熊猫", leader, vice);
		SocialTest.signIn(recruit);
		apply(hot(), "熊猫军团");

		SocialTest.signIn(vice);
		Activity check = Robolectric.buildActivity(UyiAbovePLeaderActivity.class).setup().get();
		ListView applications = (ListView) check.findViewById(R.id.listView);
		waitFor(() -> applications.getAdapter() != null && applications.getAdapter().getCount() == 1);
		applications.getAdapter().getView(0, null, applications).findViewById(R.id.userinfo_through_btn).performClick();
		Dialog approve = ShadowDialog.getLatestDialog();
		approve.findViewById(R.id.pull_down_layout).performClick();
		waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
		ListView posts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(2, posts.getAdapter().getCount());
		posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
		assertEquals("排长 0/3", text(approve.getWindow().getDecorView(), R.id.dialog_message_tv));
		approve.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> guild.members.containsKey(recruit.userid));
		assertEquals("3", guild.members.get(recruit.userid).position);
	}

	@Test
	public void aFanCircleIsCreatedAppliedToApprovedAndListed() throws Exception {
		AppState.User president = user("圈主阿美"), fan = user("铁粉小王");

		// the president creates it from the fan circle hall
		SocialTest.signIn(president);
		Activity create = createGuild(hall(), "美美家族", "美美");
		GuildEndpoints.Guild circle = groups.circleOf(president.userid);
		assertEquals("美美家族", circle.agname);
		assertEquals(circle.groupid, DB_CommonData.getLoginInfo(create).sociatyid);

		// a fan finds it in the hall and applies from its page
		SocialTest.signIn(fan);
		apply(hall(), "美美家族");
		assertEquals(1, circle.applications.size());

		// the president sees one waiting on 我的 and on the management screen, and approves it from the list
		SocialTest.signIn(president);
		Activity mine = myPage().get();
		assertTrue(mine.findViewById(R.id.presidend_uncheck_persion_tv).isShown());
		assertEquals("1", text(mine, R.id.presidend_uncheck_persion_tv));
		Activity manage = open(mine, R.id.presidend_manager_rl, SociatyAGManageActivity.class);
		waitFor(() -> "1".equals(text(manage, R.id.item01_count_textview)));
		GridView rows = find(open(manage, R.id.item01_rl, GetUserListActivity.class).getWindow().getDecorView(), GridView.class);
		waitFor(() -> count(rows) == 1);
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.userinfo_through_btn).getVisibility());
		row(rows, 0).findViewById(R.id.userinfo_through_btn).performClick();
		waitFor(() -> circle.members.containsKey(fan.userid) && count(rows) == 0);

		// both are listed as its members; signed out on 设置, his open 我的 shows no president card, name, ID or address; the fan's has the card, without its management
		GridView managed = find(open(manage, R.id.item02_rl, GetUserListActivity.class).getWindow().getDecorView(), GridView.class);
		waitFor(() -> count(managed) == 1);
		assertEquals("铁粉小王", text(row(managed, 0), R.id.title_tv));
		assertEquals("成员", text(row(managed, 0), R.id.content_tv));
		Robolectric.buildActivity(MainSeetingActivity.class).setup().get().findViewById(R.id.setting_exit_button).performClick();
		confirm(null);
		waitFor(() -> mine.findViewById(R.id.user_login).isShown());
		for (int id : new int[] { R.id.presidend_layout, R.id.userinfo_name_textview, R.id.userid_tv, R.id.userinfo_address_textview })
			assertFalse(mine.findViewById(id).isShown());
		SocialTest.signIn(fan);
		Activity fans = myPage().get();
		assertEquals("美美家族", text(fans, R.id.presidend_name_tv));
		assertEquals(View.GONE, fans.findViewById(R.id.presidend_manager_rl).getVisibility());
	}

	@Test
	public void theInfoEditorOpenedWithoutItsCircleClosesWithAnError() {
		Activity edit = Robolectric.buildActivity(ModifySociatyAGInfoActivity.class).setup().get();
		assertTrue(edit.isFinishing());
		assertEquals(edit.getString(R.string.error_res_exception), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFanCirclesManagementSavesItsInfoAndListsThisMonthsGivers() throws Exception {
		AppState.User president = user("圈主阿丽"), fan = user("铁粉阿强");
		GuildEndpoints.Guild circle = group("2", "丽丽家族", "丽丽", president, fan);
		fan.gold = 300;
		RoomListsAndMessagesTest.give(fan, president, 300);
		SocialTest.signIn(president);
		Activity manage = open(myPage().get(), R.id.presidend_manager_rl, SociatyAGManageActivity.class);
		waitFor(() -> "300".equals(text(manage, R.id.topcontent01_textview)));

		Activity edit = open(manage, R.id.item03_rl, ModifySociatyAGInfoActivity.class);
		type(edit, R.id.agnotice_edittext, "周末一起看直播");
		edit.findViewById(R.id.rightBtn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周末一起看直播", circle.notice);

		GridView givers = find(open(manage, R.id.top01_button, GetUserTextListActivity.class).getWindow().getDecorView(), GridView.class);
		waitFor(() -> count(givers) == 1);
		assertEquals("铁粉阿强", text(row(givers, 0), R.id.title_tv));
		assertEquals("贡献：300", text(row(givers, 0), R.id.content_tv));
		assertEquals(View.GONE, row(givers, 0).findViewById(R.id.userinfo_through_btn).getVisibility());
		assertEquals(View.GONE, row(givers, 0).findViewById(R.id.userinfo_refuse_btn).getVisibility());
	}

	@Test
	public void anArmyGroupsLeaderManagesItFromHisPageAndDissolvesItByACode() throws Exception {
		AppState.User leader = user("团长阿刚"), member = user("团员阿福");
		leader.phone = "13900000081";
		GuildEndpoints.Guild guild = guild("飞虎军团", "飞虎", leader, user("副团阿勇"), member);
		// a plain member's page has no management row
		SocialTest.signIn(member);
		Activity plain = myPage().get();
		assertEquals(plain.getString(R.string.armygroup_res_myarmygroup), text(plain, R.id.armygroup_agtextview));
		assertEquals(View.GONE, plain.findViewById(R.id.ag_manager_rl).getVisibility());

		// the group's page dissolves by a code too
		SocialTest.signIn(leader);
		Activity page = guildPage(guild.groupid);
		menu(page).findViewById(R.id.laststatus_layout).performClick();
		Intent byCode = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(UyiBandingSmsCodeActivity.class.getName(), byCode.getComponent().getClassName());
		assertEquals("4", byCode.getStringExtra("type"));

		// his own page offers 签约家族管理, where dissolving asks for the code sent to his bound phone
		Activity his = myPage().get();
		assertEquals(View.VISIBLE, his.findViewById(R.id.ag_manager_rl).getVisibility());
		Activity manage = open(his, R.id.ag_manager_rl, SociatyAGManageActivity.class);
		waitFor(() -> ReflectionHelpers.getField(manage, "mSociatyAGManageRsEntity") != null);
		Activity sms = open(manage, R.id.item04_rl, UyiBandingSmsCodeActivity.class);
		type(sms, R.id.verificationcode_edittext, askCode(sms, leader.phone));
		sms.findViewById(R.id.submit_btn).performClick();
		confirm(null);
		waitFor(sms::isFinishing);
		assertEquals(10002, shadowOf(sms).getResultCode());
		assertFalse(groups.guilds.containsKey(guild.groupid));
		// in no group now, his page shows neither card's rows
		Activity none = myPage().get();
		assertFalse(none.findViewById(R.id.armyname_tv).isShown() || none.findViewById(R.id.presidend_contribut_rl).isShown());
	}

	@Test
	public void theRoomsAndTheRankingsGuildTabsListTheGivingGuilds() throws Exception {
		AppState.User anchor = AccountJourneyTest.signedAnchor(), a = user("青龙甲"), b = user("白虎乙"), c = user("白虎丙");
		guild("青龙军团", "青龙", a);
		guild("白虎军团", "白虎", b, c);
		a.gold = 100;
		b.gold = 60;
		c.gold = 70;
		RoomListsAndMessagesTest.give(a, anchor, 100);
		RoomListsAndMessagesTest.give(b, anchor, 60);
		RoomListsAndMessagesTest.give(c, anchor, 70);
		SocialTest.signIn(a);

		// the live room, entered from the list: its contribution pop-up (its audience count tapped) on its guild tab
		LivePkAndMicTest.startBroadcast(anchor);
		MainScreenTest.sandboxActivityCheckOff();
		ActivityController<LivePlayActivity> play = Robolectric.buildActivity(LivePlayActivity.class,
				ChatroomFlowTest.openFromList(anchor.userid, LivePlayActivity.class)).setup();
		LivePkAndMicTest.content(play.get(), LivePlayContentFragment.class).getView().findViewById(R.id.over_audience_layout).performClick();
		View tab = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) ((ViewGroup) tab.findViewById(R.id.pageslidingtab)).getChildAt(0)).getChildAt(1).performClick();
		waitFor(() -> tab.findViewById(R.id.devotearmygroup_textview) != null);
		tab.findViewById(R.id.devotearmygroup_textview).performClick();
		waitFor(() -> tab.findViewById(R.id.todaydevote_layout) != null);
		assertTrue(MainScreenTest.hasText(tab.findViewById(R.id.todaydevote_layout), "白虎军团"));
		assertEquals(2, find(tab.findViewById(R.id.totaldevote_layout), GridView.class).getAdapter().getCount());
		play.pause().stop().destroy();

		// his fans contribution page (from his profile) on its guild tab
		FragmentActivity ranking = SocialTest.fansPage(anchor);
		((ViewGroup) ((ViewGroup) ranking.findViewById(R.id.fansdevote_pageslidingtab)).getChildAt(0)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView guilds = null;
		for (Fragment f : ranking.getSupportFragmentManager().getFragments())
			if (f instanceof ArmyFansDevoteFragmeng)
				guilds = find(f.getView(), GridView.class);
		GridView list = guilds;
		waitFor(() -> count(list) == 2);
		String shown = text(row(list, 0), R.id.agname_textview) + " " + text(row(list, 1), R.id.agname_textview);
		assertTrue(shown.contains("白虎军团") && shown.contains("青龙军团"));
	}

	@Test
	public void guildChatPassesTwoLinesEachWay() throws Exception {
		AppState.User leader = user("团长阿龙"), member = user("副团阿虎");
		GuildEndpoints.Guild guild = guild("龙虎军团", "龙虎", leader, member);
		SocialTest.signIn(leader);
		// opened from the group's row on the messages tab
		Activity tab = Robolectric.buildActivity(MainMessageActivity.class).setup().get();
		ListView records = (ListView) tab.findViewById(R.id.listView);
		waitFor(() -> records.getCount() == 1);
		records.getAdapter().getView(0, null, records).findViewById(R.id.root_layout).performClick();
		Activity chatting = next(tab, UyiAGChattingActivity.class);
		waitFor(() -> AgChatRoomListenerLogic.getInstant().hasCreateChatRoom());
		ListView lines = (ListView) chatting.findViewById(R.id.listView);

		// the other member, on his own phone, in the group's room
		LivePkAndMicTest.Phone phone = new LivePkAndMicTest.Phone(member).join(guild.groupid);

		// his two lines, in the form the app sends, show on the leader's screen in order
		String[] his = { "报到！", "今晚几点集合？" };
		for (int i = 0; i < his.length; i++)
			phone.room.sendMessage("副团阿虎@userid" + member.userid + "@userid副军团长@userid@userid{\"type\":\"1\",\"content\":\""
					+ his[i] + "\"}@userid" + his[i] + "@userid" + (System.currentTimeMillis() + i));
		waitFor(() -> lines.getAdapter().getCount() == 2);
		for (int i = 0; i < his.length; i++)
			assertEquals(his[i], text(lines.getAdapter().getView(i, null, lines), R.id.left_text));

		// the leader's two lines reach his phone in order and stay on the leader's screen
		String[] mine = { "八点", "别迟到" };
		for (int i = 0; i < mine.length; i++) {
			type(chatting, R.id.send_msg, mine[i]);
			chatting.findViewById(R.id.send_layout).performClick();
			phone.heard("团长阿龙@userid" + leader.userid + "@userid军团长@userid", "@userid" + mine[i] + "@userid");
			int shown = 3 + i;
			waitFor(() -> lines.getAdapter().getCount() == shown);
			assertEquals(mine[i], text(lines.getAdapter().getView(shown - 1, null, lines), R.id.right_text));
		}
	}

	private static GuildEndpoints.Guild guild(String name, String shortName, AppState.User... members) {
		return group("1", name, shortName, members);
	}

	/**
	 * An army group ("1") or fan circle ("2") in the stand-in led by the first user; the second
	 * (if any) is vice leader, the rest members.
	 */
	private static GuildEndpoints.Guild group(String type, String name, String shortName, AppState.User... members) {
		GuildEndpoints.Guild g = new GuildEndpoints.Guild();
		g.type = type;
		g.groupid = "6" + members[0].userid;
		g.agname = name;
		g.agshortname = shortName;
		g.createtime = System.currentTimeMillis();
		for (int i = 0; i < members.length; i++) {
			GuildEndpoints.Member m = new GuildEndpoints.Member();
			m.userid = members[i].userid;
			m.position = i == 0 ? "1" : i == 1 ? "2" : "4";
			g.members.put(m.userid, m);
		}
		synchronized (app.state()) {
			("1".equals(type) ? groups.guilds : groups.circles).put(g.groupid, g);
		}
		return g;
	}

	private static Activity guildPage(String groupid) throws Exception {
		Activity page = Robolectric.buildActivity(UyiAGInfoActivity.class, new Intent().putExtra("groupid", groupid)).setup().get();
		waitFor(() -> page.findViewById(R.id.rightBtn).getVisibility() == View.VISIBLE
				&& text(page, R.id.armygroup_name_textview).length() > 0);
		return page;
	}

	/** Opens the guild page's menu and returns it. */
	private static View menu(Activity page) {
		page.findViewById(R.id.rightBtn).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static Activity hall() throws Exception {
		Activity hall = Robolectric.buildActivity(HallSociatyListActivity.class).setup().get();
		waitFor(() -> hall.findViewById(R.id.liveroom_loading_layout).getVisibility() == View.GONE);
		return hall;
	}

	static int count(GridView grid) {
		return grid.getAdapter() == null ? -1 : rows(grid).getCount();
	}
}
