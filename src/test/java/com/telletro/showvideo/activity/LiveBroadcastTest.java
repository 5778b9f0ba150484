package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomFlowTest;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.fragment.LivePushContentFragment;
import com.telletro.showvideo.fragment.NewUyiPrivateChatFragment;
import com.telletro.showvideo.fragment.NewUyiPublicChatFragment;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.tencent.rtmp.TXLivePusher;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import appserver.AppServer;
import appserver.AppState;

/**
 * A broadcast against the app server stand-in: a new user becomes an anchor and starts it, a viewer
 * watches, they chat, it ends; the anchor's live screen shows the activities and the room's
 * contribution boards.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	@After
	public void signOutOfChat() {
		SocialTest.closeScreens();
		CommonData.getInstance().exitLogin();// (and out of the app: each test signs its own user in)
		XmppManager.getInstance().shutdown();
		LivePkAndMicTest.Phone.hangUp();
	}

	private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f))
				return type.cast(f);
			T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** How many lines of the list hold text. */
	private static long shown(List<PublicMessageEntity> list, String text) {
		return new ArrayList<PublicMessageEntity>(list).stream().filter(m -> m.message != null && m.message.contains(text)).count();
	}

	/** Types text into the live screen's chat field and taps send. */
	private static void say(FragmentActivity screen, String text) {
		MainScreenTest.type(screen, R.id.send_msg, text);
		screen.findViewById(R.id.send).performClick();
	}

	/** The room in the app's live list (its first page), or null. */
	private static ChatroomRsEntity listed(String roomid) throws Exception {
		GetRoomlListByTypeRq rq = RoomListsAndMessagesTest.request(new GetRoomlListByTypeRq());
		rq.page = "1";
		rq.type = "1";
		for (ChatroomRsEntity room : ((ChatroomRs) RoomListsAndMessagesTest.call(10125, rq).getParcelable("result")).list)
			if (room.roomid.equals(roomid))
				return room;
		return null;
	}

	@Test
	public void newUserBecomesAnAnchorBroadcastsAndChatsWithAViewer() throws Exception {
		// a new user signs up with his phone and opens 我的: he is a signed anchor, not yet authenticated
		AppState.User anchor = AccountJourneyTest.signInByPhone("13900000291");
		ActivityController<MainMyInfoActivity> me = SocialTest.myPage();
		TextView play = me.get().findViewById(R.id.playstate_tv);
		waitFor(() -> play.getVisibility() == View.VISIBLE && me.get().getString(R.string.anchor_identity).equals(MainScreenTest.text(me.get(), R.id.playstate_tv)));

		// its button opens the anchor authentication: the form, the three photos, the identity check
		play.performClick();
		ActivityController<AuthenticateActivity> controller = Robolectric.buildActivity(AuthenticateActivity.class,
				shadowOf(me.get()).getNextStartedActivity()).setup();
		AuthenticateActivity auth = controller.get();
		waitFor(() -> auth.findViewById(R.id.liveroom_loading_layout).getVisibility() == View.GONE);
		String[] form = {"张小花", "110101199003071234", "13900000291", "123456", "张小花", "工商银行", "北京分行", "6222020000000000"};
		int[] fields = {R.id.anchor_name_et, R.id.anchor_identity_code_et, R.id.anchor_phone_code_et, R.id.anchor_qq_code_et,
				R.id.anchor_raccount_name_et, R.id.anchor_openning_bank_et, R.id.anchor_sub_bank_et, R.id.anchor_bank_code_et};
		for (int i = 0; i < fields.length; i++)
			MainScreenTest.type(auth, fields[i], form[i]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = GuildJourneyTest.picture(auth);
		for (int id : new int[] {R.id.anchor_photo_left_iv, R.id.anchor_photo_center_iv, R.id.anchor_photo_right_iv}) {
			auth.findViewById(id).performClick();
			Intent gallery = shadowOf(auth).getNextStartedActivityForResult().intent;
			shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		}
		// the identity check goes to the verifier app; once done there, coming back submits the form
		ResolveInfo verifier = new ResolveInfo();
		verifier.activityInfo = new ActivityInfo();
		verifier.activityInfo.packageName = "verifier.example";
		verifier.activityInfo.name = "Verify";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), verifier);
		auth.findViewById(R.id.submit_btn).performClick();
		Intent[] verify = new Intent[1];
		waitFor(() -> (verify[0] = shadowOf(auth).getNextStartedActivity()) != null && "alipays".equals(verify[0].getScheme()));
		new URL(verify[0].getData().getQueryParameter("url")).openStream().close();
		controller.pause().resume();
		waitFor(auth::isFinishing);

		// back on 我的 the application is approved: he starts broadcasting, in his own room
		me.pause().resume();
		waitFor(() -> me.get().getString(R.string.startpush).equals(MainScreenTest.text(me.get(), R.id.playstate_tv)));
		play.performClick();
		ActivityController<LivePushActivity> push = LivePkAndMicTest.startPushing(anchor, shadowOf(me.get()).getNextStartedActivity());
		AppState.Room room = server.state().rooms.get(anchor.userid);
		waitFor(() -> room.online);
		assertTrue(TXLivePusher.lastStarted().getPushUrl().startsWith(room.link + "?push="));

		// a viewer's phone joins; two lines each way, and a private line to the anchor
		AppState.User viewerUser = SocialTest.user("观众");
		LivePkAndMicTest.Phone viewer = new LivePkAndMicTest.Phone(viewerUser).join(anchor.userid);
		waitFor(() -> viewer.room.getOccupantsCount() == 2);
		FragmentActivity anchorScreen = push.get();
		List<PublicMessageEntity> publicList = find(anchorScreen.getSupportFragmentManager().getFragments(),
				NewUyiPublicChatFragment.class).getPublicChatPresenter().getPublicMessageList();
		List<PublicMessageEntity> privateList = find(anchorScreen.getSupportFragmentManager().getFragments(),
				NewUyiPrivateChatFragment.class).getPrivateCjatPresemter().getPrivateMessageList();
		for (String line : new String[] {"主播好", "主播真好看"}) {
			viewer.room.sendMessage("0@userid" + viewer.nick + "@userid" + line);
			waitFor(() -> shown(publicList, line) == 1);
		}
		String said = null;
		for (String line : new String[] {"欢迎来到直播间", "喜欢就关注我"}) {
			say(anchorScreen, line);
			said = viewer.heard("0@userid", line);
			assertEquals(anchor.userid, said.split("@userid", -1)[2]);
		}
		String anchorNick = said.substring("0@userid".length(), said.lastIndexOf("@userid"));
		viewer.room.sendMessage("7@userid" + viewer.nick + "@userid" + anchorNick + "@userid悄悄话");
		waitFor(() -> shown(privateList, "悄悄话") == 1);
		assertEquals(0, shown(publicList, "悄悄话"));

		// he ends the broadcast (exit, then confirm): the page closes, the pusher stops and his room leaves the live list
		anchorScreen.findViewById(R.id.exit_iv).performClick();
		confirm("确定要结束直播吗？");
		assertTrue(anchorScreen.isFinishing());
		push.pause().stop().destroy();
		assertTrue(!TXLivePusher.lastStarted().isPushing());
		waitFor(() -> !room.online);
		assertEquals(null, listed(anchor.userid));
		assertTrue(viewer.heardOnce("欢迎来到直播间", "喜欢就关注我"));
		viewer.connection.disconnect();

		// later he broadcasts from his phone again, and the viewer, on this phone, enters from the main screen's list
		LivePkAndMicTest.startBroadcast(anchor);
		LivePkAndMicTest.Phone anchorPhone = new LivePkAndMicTest.Phone(anchor).join(anchor.userid);
		SocialTest.signIn(viewerUser);
		MainScreenTest.sandboxActivityCheckOff();
		ActivityController<LivePlayActivity> watch = Robolectric.buildActivity(LivePlayActivity.class,
				ChatroomFlowTest.openFromList(anchor.userid, LivePlayActivity.class)).create();
		// (the reply to entering comes before the first frame lays out the room's page: the viewer joins the chat first)
		waitFor(() -> anchorPhone.room.getOccupantsCount() == 2);
		watch.start().resume().visible();
		FragmentActivity viewerScreen = watch.get();
		IjkVideoView player = viewerScreen.findViewById(R.id.play_main_videoview);
		assertTrue(player.isPlaying());
		List<PublicMessageEntity> viewerPublic = find(viewerScreen.getSupportFragmentManager().getFragments(),
				NewUyiPublicChatFragment.class).getPublicChatPresenter().getPublicMessageList();
		List<PublicMessageEntity> viewerPrivate = find(viewerScreen.getSupportFragmentManager().getFragments(),
				NewUyiPrivateChatFragment.class).getPrivateCjatPresemter().getPrivateMessageList();
		for (String line : new String[] {"主播加油", "再唱一首"}) {
			say(viewerScreen, line);
			said = anchorPhone.heard("0@userid", line);
			assertEquals(viewerUser.userid, said.split("@userid", -1)[2]);
		}
		for (String line : new String[] {"谢谢支持", "马上就唱"}) {
			anchorPhone.room.sendMessage("0@userid" + anchorPhone.nick + "@userid" + line);
			waitFor(() -> shown(viewerPublic, line) == 1);
		}
		String viewerNick = said.substring("0@userid".length(), said.lastIndexOf("@userid"));
		anchorPhone.room.sendMessage("7@userid" + anchorPhone.nick + "@userid" + viewerNick + "@userid只说给你听");
		waitFor(() -> shown(viewerPrivate, "只说给你听") == 1);

		// in private mode the viewer's line is addressed to the anchor
		viewerScreen.findViewById(R.id.chat_switch).performClick();
		say(viewerScreen, "悄悄问一句");
		assertEquals(anchor.userid, anchorPhone.heard("7@userid", "悄悄问一句").split("@userid", -1)[8]);

		// the viewer leaves: the player stops
		watch.pause().stop().destroy();
		assertTrue(!player.isPlaying());
		assertTrue(anchorPhone.heardOnce("主播加油", "再唱一首"));
		// and taps the room in the list again: the live screen opens again
		ChatroomFlowTest.openFromList(anchor.userid, LivePlayActivity.class);
	}

	@Test
	public void theLiveScreenShowsTheActivitiesAndTheContributionBoardOfEachPeriod() throws Exception {
		AppState.User anchor = SocialTest.user("活动主播"), fan = SocialTest.user("月初送礼的粉丝");
		// a fan gave the anchor a rose in his room on the first of the month, and 37 today
		fan.gold = 38;
		RoomListsAndMessagesTest.give(fan, anchor, 1);
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		for (int field : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND })
			first.set(field, 0);
		synchronized (server.state()) {
			List<AppState.Movement> ledger = server.state().ledger;
			for (AppState.Movement m : ledger.subList(ledger.size() - 2, ledger.size()))
				m.time = first.getTimeInMillis();
		}
		RoomListsAndMessagesTest.give(fan, anchor, 37);
		String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? "38" : "37";
		SocialTest.signIn(anchor);
		ActivityController<LivePushActivity> push = LivePkAndMicTest.startPushing(anchor, null);
		View content = LivePkAndMicTest.content(push.get(), LivePushContentFragment.class).getView();

		// the activity strip lists the activities, and one opens its page
		RecyclerView strip = push.get().findViewById(R.id.rv_recyclerview_activity);
		waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2 && ChatroomFlowTest.row(strip, 0) != null);
		View row = ChatroomFlowTest.row(strip, 0);
		assertTrue(MainScreenTest.hasText(row, "周星争霸"));
		row.performClick();
		WebView page = MainScreenTest.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), WebView.class);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "activity.html"));

		// the room's contribution boards (today, this week, this month) each count the gifts of their period
		content.findViewById(R.id.over_audience_layout).performClick();
		View boards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> boards.findViewById(R.id.devotelist_scrollview) != null
				&& ((ViewGroup) boards.findViewById(R.id.devotelist_scrollview)).getChildCount() > 0);
		ViewGroup periods = (ViewGroup) ((ViewGroup) boards.findViewById(R.id.devotelist_scrollview)).getChildAt(0);
		assertEquals(fan.username, MainScreenTest.text(periods.getChildAt(0), R.id.userinfo_username_textview));
		assertEquals(today, MainScreenTest.text(periods.getChildAt(0), R.id.userinfo_value_textview));
		assertEquals("38", MainScreenTest.text(periods.getChildAt(2), R.id.userinfo_value_textview));
	}
}
