package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.find;
import static com.telletro.showvideo.activity.MainScreenTest.next;
import static com.telletro.showvideo.activity.MainScreenTest.row;
import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.DeleteCommentRq;
import com.telletro.showvideo.http.entity.GetPlayRecordListEntity;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoListEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.PublicCommentRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.ArrayList;
import java.util.List;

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

import appserver.AppServer;
import appserver.AppState;
import appserver.SocialEndpoints;

/**
 * The room-list tabs, a guild's rooms and the broadcast record, deleting a comment and the message
 * tab, through the app's own screens against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListsAndMessagesTest {

	private static AppServer app;
	private static AppState state;

	@BeforeClass
	public static void startServer() throws Exception {
		app = AppServer.shared();
		state = app.state();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@After
	public void close() {
		SocialTest.closeScreens();
	}

	@Test
	public void followsTabListsFollowedRoomsAndAPhoneBroadcastOpensThePlayer() throws Exception {
		AppState.User me = user("房间关注者"), followed = user("被关注的主播"), other = user("路人主播"), phone = user("手机主播");
		synchronized (state) {
			state.openRoom(followed.userid, "关注的房间").count = 3;
			state.openRoom(other.userid, "路人的房间").count = 30;
		}
		LivePkAndMicTest.startBroadcast(phone);
		follow(me, followed);

		MainLiveRoomActivity live = Robolectric.buildActivity(MainLiveRoomActivity.class).setup().get();
		ListAdapter follows = roomTab(live, "关注", 1);
		assertEquals(1, follows.getCount());
		assertEquals(followed.userid, ((ChatroomRsEntity) follows.getItem(0)).roomid);

		ListAdapter phones = roomTab(live, "手机直播", 1);
		int mine = -1;
		for (int i = 0; i < phones.getCount(); i++) {
			assertEquals("2", ((ChatroomRsEntity) phones.getItem(i)).roomtype);
			if (phone.userid.equals(((ChatroomRsEntity) phones.getItem(i)).roomid))
				mine = i;
		}
		assertTrue(mine >= 0);
		row(find(currentPage(live).getView(), GridView.class), mine).findViewById(R.id.transparent_imageview).performClick();
		assertEquals(LivePlayActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nearbyTabListsTheRoomsOfThoseNearAndTheirDistance() throws Exception {
		AppState.User anchor = user("附近的主播"), viewer = user("附近的观众");
		LivePkAndMicTest.startBroadcast(anchor);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);

		// the anchor opens the tab where his GPS puts him (his position goes with the list); then a viewer
		// 1.3 km east, whose phone places him by network (this one device plays both phones, and the
		// anchor's open list keeps following the GPS)
		standAt(LocationManager.GPS_PROVIDER, 30, 120);
		SocialTest.signIn(anchor);
		roomTab(Robolectric.buildActivity(MainLiveRoomActivity.class).setup().get(), "附近", 1);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		standAt(LocationManager.NETWORK_PROVIDER, 30, 120.0135);
		SocialTest.signIn(viewer);
		MainLiveRoomActivity live = Robolectric.buildActivity(MainLiveRoomActivity.class).setup().get();
		ListAdapter nearby = roomTab(live, "附近", 1);
		int at = 0;
		while (!anchor.userid.equals(((ChatroomRsEntity) nearby.getItem(at)).roomid))
			at++;
		assertEquals("1.3km", text(row(find(currentPage(live).getView(), GridView.class), at), R.id.address_textview2));
	}

	@Test
	public void guildRoomsAndTheBroadcastRecordListWhatHappened() throws Exception {
		AppState.User live = user("军团在播主播");
		SocialTest.signIn(live);
		Activity created = GuildJourneyTest.createGuild(GuildJourneyTest.hot(), "测团" + live.userid, "测团");
		LivePkAndMicTest.startBroadcast(live);

		// the group's page lists its member's room, shown with the group's short name
		Activity info = Robolectric.buildActivity(UyiAGInfoActivity.class,
				new Intent().putExtra("groupid", DB_CommonData.getLoginInfo(created).groupid)).setup().get();
		info.findViewById(R.id.armygroup_occroom_layout).performClick();
		AbsListView rooms = (AbsListView) next(info, UyiOccRoomActivity.class).findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(rooms).getCount() == 1);
		assertEquals("测团", text(row(rooms, 0), R.id.occag_textview));

		// the anchor's record lists his broadcast under today
		Activity record = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
		AbsListView days = (AbsListView) record.findViewById(R.id.girdview);
		waitFor(() -> rows(days).getCount() >= 28);
		int today = 0;
		while (!"2".equals(((GetPlayRecordListEntity) rows(days).getItem(today)).istoday))
			today++;
		days.performItemClick(null, today, 0);
		AbsListView broadcasts = (AbsListView) next(record, PlayRecordInfoActivity.class).findViewById(R.id.playrecord_lv);
		waitFor(() -> rows(broadcasts).getCount() == 1);
		assertEquals("第1场", ((GetPlayRecordTwoListEntity) rows(broadcasts).getItem(0)).title);
	}

	@Test
	public void deletingACommentRemovesItFromTheServer() throws Exception {
		AppState.User poster = user("删评动态主"), fan = user("删评评论者");
		SocialEndpoints.Dynamic d = dynamic(poster, "删评论的动态");
		comment(fan, d, "要被删的评论");
		SocialTest.signIn(poster);

		Activity me = SocialTest.myPage().get();
		me.findViewById(R.id.dynamic_layout).performClick();
		Activity mine = next(me, UyiDynamicActivity.class);
		AbsListView dynamics = (AbsListView) mine.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(dynamics).getCount() == 1);
		row(dynamics, 0).findViewById(R.id.root_layout).performClick();
		Activity details = next(mine, TLiveDynamicDetailsActivity.class);
		AbsListView comments = (AbsListView) details.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(comments).getCount() == 1);
		row(comments, 0).findViewById(R.id.dynamicdetails_layout).performLongClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.delete_textview) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_textview).performClick();
		waitFor(() -> {
			synchronized (state) {
				return d.comments.isEmpty();
			}
		});
		assertTrue(rows(comments).isEmpty());
	}

	@Test
	public void aCommentNoticeShowsInTheMessageTabAndIsDeletedByLongPress() throws Exception {
		AppState.User poster = user("消息动态主"), fan = user("消息评论者");
		SocialEndpoints.Dynamic d = dynamic(poster, "有评论的动态");
		comment(fan, d, "留下的评论");
		comment(fan, d, "被删的评论");
		comment(fan, d, "也被删的评论");
		follow(fan, poster);
		DeleteCommentRq delete = request(new DeleteCommentRq());
		delete.userid = poster.userid;
		delete.p = poster.password;
		delete.did = d.did;
		for (int i = 0; i < 2; i++) {
			synchronized (state) {
				delete.pid = d.comments.get(1).pid;
			}
			call(10171, delete);
		}
		SocialTest.signIn(poster);

		// the new fan's system notice and the comment notice show in the tab and their lists
		ActivityController<MainMessageActivity> tab = Robolectric.buildActivity(MainMessageActivity.class).setup();
		AbsListView rows = (AbsListView) tab.get().findViewById(R.id.listView);
		waitFor(() -> types(rows).containsAll(List.of("1", "7")));
		AbsListView systemList = notices(tab, rows, "1", UyiMessageListActivity.class);
		waitFor(() -> rows(systemList).getCount() == 1);
		assertEquals(fan.username + "关注了你", ((MessageEntityRs) rows(systemList).getItem(0)).content);

		// the comment notice is deleted on the server by its row's long-press
		AbsListView commentList = notices(tab, rows, "7", UyiMessageDynamicCommentListActivity.class);
		waitFor(() -> rows(commentList).getCount() == 1);
		assertEquals("留下的评论", ((MessageEntityRs) rows(commentList).getItem(0)).content);
		commentList.getChildAt(0).performLongClick();
		clickText(ShadowDialog.getLatestDialog(), "删除");
		waitFor(() -> rows(commentList).isEmpty());
		synchronized (state) {
			assertFalse(app.endpointSet(SocialEndpoints.class).latestMessages(state, poster.userid).containsKey("dkey"));
			assertEquals(1, d.comments.size());
		}
		tab.pause().resume();
		waitFor(() -> types(rows).equals(List.of("1")));

		// the fan's personal notices of the removed comments; a row's long-press deletes that one on the server
		SocialTest.signIn(fan);
		tab.pause().resume();
		waitFor(() -> types(rows).contains("2"));
		AbsListView personalList = notices(tab, rows, "2", UyiMessageListActivity.class);
		waitFor(() -> rows(personalList).getCount() == 2);
		MessageEntityRs kept = (MessageEntityRs) rows(personalList).getItem(1);
		assertTrue(((MessageEntityRs) rows(personalList).getItem(0)).content.contains("“被删的评论”"));
		row(personalList, 0).findViewById(R.id.content_layout).performLongClick();
		clickText(ShadowDialog.getLatestDialog(), "删除");
		waitFor(() -> rows(personalList).getCount() == 1);
		assertSame(kept, rows(personalList).getItem(0));
		synchronized (state) {
			List<String> left = new ArrayList<String>();
			for (SocialEndpoints.Notice n : app.endpointSet(SocialEndpoints.class).notices)
				if (fan.userid.equals(n.userid) && "2".equals(n.type))
					left.add(n.mid);
			assertEquals(List.of(kept.mid), left);
		}
	}

	@Test
	public void aPersonalNoticeIsDeletedOnTheServerAfterAnotherOnesDeleteFailed() throws Exception {
		AppState.User me = user("删通知的人");
		SocialEndpoints social = app.endpointSet(SocialEndpoints.class);
		SocialEndpoints.Notice gone, wanted;
		synchronized (state) {
			gone = social.notice(me.userid, "2", "通知", "别处删了的通知");
			wanted = social.notice(me.userid, "2", "通知", "要删的通知");
		}
		SocialTest.signIn(me);
		Activity screen = Robolectric.buildActivity(UyiMessageListActivity.class, new Intent().putExtra("type", "2")).setup().get();
		AbsListView list = (AbsListView) screen.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(list).getCount() == 2);
		synchronized (state) {
			social.notices.remove(gone);
		}

		// deleting the one already gone fails; the other one's delete then deletes it on the server
		for (SocialEndpoints.Notice n : List.of(gone, wanted)) {
			int at = 0;
			while (!n.mid.equals(((MessageEntityRs) rows(list).getItem(at)).mid))
				at++;
			row(list, at).findViewById(R.id.content_layout).performLongClick();
			clickText(ShadowDialog.getLatestDialog(), "删除");
			waitFor(() -> n == gone ? "消息不存在".equals(ShadowToast.getTextOfLatestToast()) : rows(list).getCount() == 1);
		}
		synchronized (state) {
			assertFalse(social.notices.contains(wanted));
		}
	}

	public static <T extends BaseRequest> T request(T rq) {
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = "test";
		return rq;
	}

	/** Sends the request through the app's HttpMessage and waits for its reply's data. */
	public static Bundle call(int what, BaseRequest rq) throws Exception {
		Bundle[] reply = new Bundle[1];
		new HttpMessage(new Handler(Looper.getMainLooper(), m -> {
			reply[0] = m.getData();
			return true;
		}), what, rq);
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** from gives count roses to the anchor to in his room, through the app's own request. */
	public static void give(AppState.User from, AppState.User to, int count) throws Exception {
		SendGiftByTypeRq rq = request(new SendGiftByTypeRq());
		rq.userid = from.userid;
		rq.p = from.password;
		rq.reciveid = to.userid;
		rq.roomid = to.userid;
		rq.productid = "1";
		rq.count = String.valueOf(count);
		assertEquals("1", ((SendGiftByTypeRs) call(10089, rq).getParcelable("result")).result);
	}

	/** u follows whom from whom's profile. */
	private static void follow(AppState.User u, AppState.User whom) throws Exception {
		SocialTest.signIn(u);
		SocialTest.profile(whom).findViewById(R.id.leftstatus_layout).performClick();
		waitFor(() -> app.endpointSet(SocialEndpoints.class).isFollowing(u.userid, whom.userid));
	}

	/** Taps the message tab's row of this type; returns the list the screen it opens shows. */
	private static AbsListView notices(ActivityController<MainMessageActivity> tab, AbsListView rows, String type, Class<? extends Activity> screen) {
		row(rows, types(rows).indexOf(type)).findViewById(R.id.root_layout).performClick();
		return (AbsListView) next(tab.get(), screen).findViewById(R.id.grid_view_with_header_and_footer);
	}

	/** poster's dynamic, posted from 动态 (signs poster in, his phone bound). */
	private static SocialEndpoints.Dynamic dynamic(AppState.User poster, String content) throws Exception {
		poster.phone = "139" + poster.userid;
		SocialTest.signIn(poster);
		SendTrendsActivity send = SocialTest.post(Robolectric.buildActivity(UyiDynamicActivity.class).setup().get(), content);
		waitFor(send::isFinishing);
		synchronized (state) {
			SocialEndpoints.Dynamic last = null;
			for (SocialEndpoints.Dynamic d : app.endpointSet(SocialEndpoints.class).dynamics.values())
				if (d.userid.equals(poster.userid))
					last = d;
			return last;
		}
	}

	private static void comment(AppState.User u, SocialEndpoints.Dynamic d, String content) throws Exception {
		PublicCommentRq rq = request(new PublicCommentRq());
		rq.userid = u.userid;
		rq.p = u.password;
		rq.did = d.did;
		rq.content = content;
		call(10173, rq);
		synchronized (state) {
			assertFalse(d.comments.isEmpty());
		}
	}

	/** The rows of the room tab with this title once it lists at least min rooms. */
	private static ListAdapter roomTab(MainLiveRoomActivity live, String title, int min) throws Exception {
		ViewPager pager = (ViewPager) live.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			if (title.contentEquals(pager.getAdapter().getPageTitle(i)))
				((ViewGroup) ((ViewGroup) live.findViewById(R.id.liveroom_pageslidingtab)).getChildAt(0)).getChildAt(i).performClick();
		waitFor(() -> currentPage(live) != null && currentPage(live).getView() != null
				&& rows(find(currentPage(live).getView(), GridView.class)).getCount() >= min);
		return rows(find(currentPage(live).getView(), GridView.class));
	}

	/** The device's fix by this provider is here. */
	private static void standAt(String provider, double lat, double lng) {
		Location here = new Location(provider);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
	}

	private static Fragment currentPage(MainLiveRoomActivity live) {
		ViewPager pager = (ViewPager) live.findViewById(R.id.viewpager);
		return live.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
	}

	private static List<String> types(AbsListView list) {
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < rows(list).getCount(); i++)
			types.add(((ChatRecordListEntity) rows(list).getItem(i)).mType);
		return types;
	}

	private static void clickText(Dialog dialog, String text) {
		assertNotNull(dialog);
		View view = MainScreenTest.withText(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
	}
}
