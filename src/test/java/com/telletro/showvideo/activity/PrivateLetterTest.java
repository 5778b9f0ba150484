package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.rows;
import static com.telletro.showvideo.activity.SocialTest.signIn;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvideo.activity.LivePkAndMicTest.Phone;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import appserver.AppServer;
import appserver.AppState;

/**
 * A private letter from a profile reaches the other's device, and their answer shows under it; a
 * stranger's letter puts him under 新朋友.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {
	private static AppServer app;

	@BeforeClass
	public static void startServers() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@After
	public void signOut() {
		XmppManager.getInstance().shutdown();
		Phone.hangUp();
	}

	@Test
	public void aLetterIsReadAndAnswered() throws Exception {
		AppState.User me = user("写信阿明");
		AppState.User other = user("收信阿芳");
		signInToChat(me);

		// the other's device is signed in and hears the letter
		Phone device = new Phone(other);
		BlockingQueue<Message> heard = new LinkedBlockingQueue<Message>();
		device.connection.addPacketListener(p -> heard.add((Message) p), new PacketTypeFilter(Message.class));

		PLetterMessageActivity letter = letterTo(other);
		MainScreenTest.type(letter, R.id.send_msg, "你好，交个朋友吧");
		letter.findViewById(R.id.send_layout).performClick();
		waitFor(() -> heard.stream().anyMatch(m -> "你好，交个朋友吧".equals(m.getBody())));
		Message got = heard.stream().filter(m -> "你好，交个朋友吧".equals(m.getBody())).findFirst().get();
		assertTrue(got.getFrom().startsWith(me.userid + "@"));

		// the other's answer shows under the letter
		send(device, me, "好呀");
		GridView lines = (GridView) letter.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(lines).getCount() == 2);
		assertEquals("你好，交个朋友吧", ((ChatRecordEntity) rows(lines).getItem(0)).chatrecord);
		assertEquals("好呀", ((ChatRecordEntity) rows(lines).getItem(1)).chatrecord);
	}

	@Test
	public void anAnswerWhileAnotherAppIsInFrontIsPassedOn() throws Exception {
		AppState.User me = user("后台阿明");
		AppState.User other = user("后台阿芳");
		signInToChat(me);
		PLetterMessageActivity letter = letterTo(other);

		// another app comes in front: the letter still tops the app's own task, but the app's
		// process has left the foreground
		ShadowActivityManager system = shadowOf(letter.getSystemService(ActivityManager.class));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = letter.getComponentName();
		system.setTasks(Collections.singletonList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(letter.getPackageName(), Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		system.setProcesses(Collections.singletonList(process));

		// the other's answer is passed on to the app as a friend's message
		send(new Phone(other), me, "在吗");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "FRIENDMESSAGE".equals(i.getAction()) && other.userid.equals(i.getStringExtra("fromId"))));
	}

	@Test
	public void aStrangersLetterPutsHimUnderNewFriends() throws Exception {
		AppState.User me = user("等信阿兵");
		AppState.User stranger = user("来信阿华");
		signInToChat(me);
		Phone device = new Phone(stranger);
		send(device, me, "你好，我是阿华");
		send(device, me, "在吗");
		waitFor(() -> new ChatRecordService().getListByFriendId(stranger.userid, me.userid).size() == 2);
		waitFor(() -> new FriendInfoService().getFriendInfo(stranger.userid) != null);
		// his one row shows his last letter
		Activity newFriends = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
		GridView list = (GridView) newFriends.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals(stranger.userid, ((ChatRecordListEntity) rows(list).getItem(0)).mFriendInfoEntity.userid);
		assertEquals("在吗", ((ChatRecordListEntity) rows(list).getItem(0)).mLastChatRecord.chatrecord);
	}

	@Test
	public void deletingTheOnlyConversationEmptiesTheMessageTab() throws Exception {
		AppState.User me = user("删信阿丽");
		AppState.User stranger = user("来信阿强");
		signInToChat(me);
		send(new Phone(stranger), me, "你好，我是阿强");
		waitFor(() -> new FriendInfoService().getFriendInfo(stranger.userid) != null);

		// the message tab's only row is his; deleted by its long-press, the tab is left empty
		Activity tab = Robolectric.buildActivity(MainMessageActivity.class).setup().get();
		ListView rows = (ListView) tab.findViewById(R.id.listView);
		waitFor(() -> rows(rows).getCount() == 1 && rows.getChildCount() == 1);
		rows.getChildAt(0).findViewById(R.id.root_layout).performLongClick();
		MainScreenTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		waitFor(() -> rows(rows).isEmpty());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.nodata).getVisibility());
	}

	/** Signs the user in, and waits until the app's chat connection has signed in too. */
	private static void signInToChat(AppState.User me) throws Exception {
		signIn(me);
		waitFor(() -> XmppManager.getInstance().getConnection() != null
				&& XmppManager.getInstance().getConnection().isAuthenticated());
	}

	/** Opens other's profile and taps its letter button; returns the letter screen it opens. */
	private static PLetterMessageActivity letterTo(AppState.User other) throws Exception {
		Activity profile = SocialTest.profile(other);
		profile.findViewById(R.id.rightstatus_textview).performClick();
		return MainScreenTest.next(profile, PLetterMessageActivity.class);
	}

	/** A private letter the device's user sends to, as the app sends one. */
	private static void send(Phone device, AppState.User to, String text) {
		Message letter = new Message(to.userid + "@" + device.connection.getServiceName(), Message.Type.chat);
		letter.setSubject(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		letter.setProperty("msgtype", "1");
		letter.setProperty("userLevel", device.user.richeslevel);
		letter.setBody(text);
		device.connection.sendPacket(letter);
	}
}
