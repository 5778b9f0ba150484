package com.telletro.showvideo.activity;

import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.RoomListsAndMessagesTest.request;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomFlowTest;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ConnectAnchorLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.fragment.LivePlayContentFragment;
import com.telletro.showvideo.fragment.LivePushContentFragment;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.entity.InitRoomConnMircEntity;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.PkAcceptRq;
import com.telletro.showvideo.http.entity.PkAcceptRs;
import com.telletro.showvideo.http.entity.PushInfoResult;
import com.telletro.showvideo.http.entity.PushInfoRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRs;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRq;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRs;
import com.telletro.showvideo.http.entity.RoomMircRq;
import com.telletro.showvideo.http.entity.RoomMircRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.tencent.rtmp.TXLivePusher;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatroomEndpoints;

/**
 * PK between two live anchors, a viewer on an anchor's mic, and ending: one anchor (or the viewer)
 * on this phone's screens, the others on phones of their own (a chat connection and the app's
 * requests).
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkAndMicTest {

	private static AppServer server;

	@BeforeClass
	public static void startServers() throws Exception {
		server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
	}

	@After
	public void signOut() {
		SocialTest.closeScreens();
		XmppManager.getInstance().shutdown();
		Phone.hangUp();
	}

	/** Another user's phone: his own chat connection, hearing a room and the lines sent to him. */
	public static class Phone {
		/** The phones made, which hangUp() disconnects. */
		private static final List<Phone> made = new ArrayList<Phone>();
		public final AppState.User user;
		public final XMPPConnection connection;
		public MultiUserChat room;
		/** His nickname in the room. */
		public String nick;
		/** The room lines he heard and the lines sent to him, in order; next() reads each from read on. */
		public final List<String> lines = new CopyOnWriteArrayList<String>(), notices = new CopyOnWriteArrayList<String>();
		private final int[] read = new int[2];

		public Phone(AppState.User user) throws Exception {
			this.user = user;
			connection = ChatroomFlowTest.connect(user);
			connection.addPacketListener(p -> {
				Message m = (Message) p;
				if (m.getType() == Message.Type.chat && m.getProperty("chatroom_type") != null)
					notices.add(m.getBody());
			}, new PacketTypeFilter(Message.class));
			made.add(this);
		}

		public Phone join(String roomid) throws Exception {
			room = new MultiUserChat(connection, roomid + "@conference." + connection.getServiceName());
			nick = user.username + "@userid" + user.userid + "@userid0@userid1@userid0@userid";
			room.addMessageListener(m -> lines.add(((Message) m).getBody()));
			room.join(nick);
			return this;
		}

		/** The next room line heard that starts with prefix and holds text (skipping others). */
		public String heard(String prefix, String text) throws InterruptedException {
			return next(lines, 0, prefix, text);
		}

		/** The next line sent to this user that holds text. */
		public String notice(String text) throws InterruptedException {
			return next(notices, 1, "", text);
		}

		private String next(List<String> list, int which, String prefix, String text) throws InterruptedException {
			for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
				while (read[which] < list.size()) {
					String body = list.get(read[which]++);
					if (body.startsWith(prefix) && body.contains(text))
						return body;
				}
			}
			throw new AssertionError(user.username + " heard nothing starting " + prefix + " with " + text);
		}

		/** Whether each text was heard in one room line only. */
		public boolean heardOnce(String... texts) {
			for (String text : texts)
				if (lines.stream().filter(body -> body.contains(text)).count() != 1)
					return false;
			return true;
		}

		/** Disconnects the phones made so far. */
		public static void hangUp() {
			for (Phone phone : made)
				phone.connection.disconnect();
			made.clear();
		}
	}

	/** One of the app's requests (another phone's) that answer a listener, and its reply. */
	private static BaseEntity call(Consumer<ResponseListener> send) throws InterruptedException {
		BaseEntity[] reply = new BaseEntity[1];
		send.accept((ok, entity, msg) -> reply[0] = entity);
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** The broadcast of an anchor on another phone, started as his app starts it. */
	static void startBroadcast(AppState.User anchor) throws Exception {
		PushInfoRq start = request(new PushInfoRq());
		start.userid = anchor.userid;
		assertEquals("1", ((PushInfoResult) RoomListsAndMessagesTest.call(10137, start).getParcelable("result")).result);
	}

	/**
	 * The signed-in anchor starts his broadcast ("开始直播") on the push screen as started (by 我的, or
	 * opened for him) and is in his own room's chat, its page shown.
	 */
	static ActivityController<LivePushActivity> startPushing(AppState.User anchor, Intent started) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ActivityController<LivePushActivity> push = Robolectric.buildActivity(LivePushActivity.class, started).setup();
		SocialTest.opened.add(push);
		push.get().findViewById(R.id.exit_bt).performClick();
		waitFor(((TXLivePusher) ReflectionHelpers.getField(push.get(), "mLivePusher"))::isPushing);
		Object chatManager = ReflectionHelpers.getField(push.get(), "chatMessageManager");
		waitFor(() -> {
			MultiUserChat muc = ReflectionHelpers.getField(chatManager, "muc");
			return muc != null && muc.isJoined() && muc.getRoom().startsWith(anchor.userid + "@") && content(push.get()) != null;
		});
		return push;
	}

	private static LivePushContentFragment content(FragmentActivity activity) {
		return content(activity, LivePushContentFragment.class);
	}

	/** The room page (the content fragment that has the room), or null. */
	static <T extends Fragment> T content(FragmentActivity activity, Class<T> type) {
		List<Fragment> fragments = new ArrayList<Fragment>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (type.isInstance(f) && f.getView() != null && ReflectionHelpers.getField(f, "mChatroomRsEntity") != null)
				return type.cast(f);
			if (f.isAdded())
				fragments.addAll(f.getChildFragmentManager().getFragments());
		}
		return null;
	}

	private static void clickItem(GridView grid, int position, int clickable) {
		grid.getAdapter().getView(position, null, grid).findViewById(clickable).performClick();
	}

	private static JsonObject json(String base64) {
		return new Gson().fromJson(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8), JsonObject.class);
	}

	/** The room's audience (their chat nicknames) as the app's audience list asks for it. */
	private static String audience(String roomid) throws Exception {
		GetRoomAudListRq rq = request(new GetRoomAudListRq());
		rq.roomid = roomid;
		rq.page = "1";
		rq.userid = "-1";
		StringBuilder names = new StringBuilder();
		for (GetRoomAudListRsEntity e : ((GetRoomAudListRs) RoomListsAndMessagesTest.call(10123, rq).getParcelable("result")).list)
			names.append(e.nickname).append('\n');
		return names.toString();
	}

	@Test
	public void twoAnchorsPkInBothRooms() throws Exception {
		AppState.User b = user("乙主播");
		startBroadcast(b);
		Phone bPhone = new Phone(b).join(b.userid);
		AppState.User a = user("甲主播");
		SocialTest.signIn(a);
		LivePushActivity push = startPushing(a, null).get();
		LivePushContentFragment content = content(push);

		// A opens PK from the room's functions, picks a random opponent (B, among the anchors live) and invites him
		tapFunction(push, "PK");
		ChatroomPkLogic dialog = ReflectionHelpers.getField(content, "chatroomPkLogic");
		waitFor(() -> dialog.getView() != null && ((GridView) dialog.getView().findViewById(R.id.pk_object_gv)).getAdapter() != null);
		View pkView = dialog.getView();
		assertTrue(text(pkView, R.id.pk_punish_tv).startsWith("PK惩罚："));
		assertEquals("发起PK", text(pkView, R.id.pk_pay_tv));
		clickItem((GridView) pkView.findViewById(R.id.pk_object_gv), 1, R.id.connectmircpk_layout);
		pkView.findViewById(R.id.pk_object_tv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(push).getNextStartedActivityForResult();
		assertEquals(106, pick.requestCode);
		RandomPKListActivity random = Robolectric.buildActivity(RandomPKListActivity.class, pick.intent).setup().get();
		android.widget.BaseAdapter candidates = ReflectionHelpers.getField(random, "adapter");
		waitFor(() -> candidates.getCount() > 0);
		int at = 0;
		while (!b.userid.equals(((InitRoomConnMircEntity) candidates.getItem(at)).mid))
			at++;
		candidates.getView(at, null, random.findViewById(R.id.detaillist_gv)).performClick();
		shadowOf(push).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(random).getResultIntent());
		assertEquals("PK对象：乙主播", text(pkView, R.id.pk_object_tv));
		pkView.findViewById(R.id.pk_pay_tv).performClick();
		JsonObject invitation = new Gson().fromJson(bPhone.notice("PK").split("@userid", 2)[1], JsonObject.class);
		assertEquals("2", invitation.get("style").getAsString());
		assertEquals("1", invitation.get("type").getAsString());
		assertEquals(a.userid, invitation.get("userid").getAsString());

		// B accepts: both rooms are linked, each anchor's screen plays the other's stream
		PkAcceptRq accept = request(new PkAcceptRq());
		accept.userid = b.userid;
		accept.p = b.password;
		accept.type = "2";
		accept.friendid = a.userid;
		accept.pkstyle = invitation.get("pkstyle").getAsString();
		assertEquals("1", ((PkAcceptRs) call(l -> HttpRequest.requestPkOrAccept(accept, l))).result);
		String[] link = bPhone.heard("36@userid", a.userid).split("@userid", -1);
		assertEquals("1", json(link[9]).get("mtype").getAsString());
		assertEquals(b.userid, link[11]);
		View partner = push.findViewById(R.id.liveplay_conmir_layout);
		waitFor(() -> partner.getVisibility() == View.VISIBLE);
		assertEquals(server.state().rooms.get(b.userid).link,
				ReflectionHelpers.getField(push.findViewById(R.id.liveplay_conmir_videoview), "mPath"));

		// a viewer's gift (ten roses, 10 gold) to A scores for him in both rooms: one giver (人气PK) or its gold (礼物PK)
		AppState.User fan = user("粉丝");
		fan.gold = 100;
		RoomListsAndMessagesTest.give(fan, a, 10);
		String[] score = bPhone.heard("37@userid" + b.userid + "@userid" + a.userid, "").split("@userid", -1);
		for (int i = 0; score[6].equals("0") && i < 5; i++)
			score = bPhone.heard("37@userid" + b.userid + "@userid" + a.userid, "").split("@userid", -1);
		String scored = "2".equals(accept.pkstyle) ? "10" : "1";
		assertEquals("0", score[5]);
		assertEquals(scored, score[6]);
		assertEquals(fan.userid, json(score[8]).getAsJsonArray("blist").get(0).getAsJsonObject().get("userid").getAsString());
		waitFor(() -> content.getView().findViewById(R.id.pk_layout).getVisibility() == View.VISIBLE
				&& scored.equals(text(content.getView(), R.id.leftvalue_textview)));

		// A ends the PK from the PK dialog: both rooms hear it end
		tapFunction(push, "PK");
		ChatroomPkLogic running = ReflectionHelpers.getField(content, "chatroomPkLogic");
		waitFor(() -> running.getView() != null && text(running.getView(), R.id.pk_object_tv).equals("PK对象：乙主播"));
		running.getView().findViewById(R.id.pk_pay_tv).performClick();
		confirm("确定结束PK吗？");
		assertEquals("5", json(bPhone.heard("36@userid", a.userid).split("@userid", -1)[9]).get("mtype").getAsString());
		waitFor(() -> partner.getVisibility() == View.GONE && content.getView().findViewById(R.id.pk_layout).getVisibility() == View.GONE);

		// B invites A back to a gift PK; A accepts in the dialog the invitation brings
		PkAcceptRq offer = request(new PkAcceptRq());
		offer.userid = b.userid;
		offer.p = b.password;
		offer.type = "1";
		offer.friendid = a.userid;
		offer.pkstyle = "2";
		offer.punishdes = "学猫叫三声";
		assertEquals("1", ((PkAcceptRs) call(l -> HttpRequest.requestPkOrAccept(offer, l))).result);
		confirm("乙主播邀请你进行礼物PK，PK惩罚：学猫叫三声");
		String[] again = bPhone.heard("36@userid", a.userid).split("@userid", -1);
		assertEquals("1", json(again[9]).get("mtype").getAsString());
		waitFor(() -> partner.getVisibility() == View.VISIBLE);
		assertEquals("学猫叫三声", bPhone.heard("37@userid" + b.userid, "").split("@userid", -1)[7]);
	}

	@Test
	public void anchorConnectsAViewerWhoHangsUp() throws Exception {
		AppState.User a = user("连麦主播");
		SocialTest.signIn(a);
		LivePushActivity push = startPushing(a, null).get();
		LivePushContentFragment content = content(push);
		AppState.User v = user("连麦观众");
		Phone vPhone = new Phone(v).join(a.userid);
		RoomMircRq ask = request(new RoomMircRq());
		ask.userid = v.userid;
		ask.p = v.password;
		ask.type = "1";
		ask.friendid = a.userid;
		ask.styletype = "3";

		// the anchor opens connect mic from the room's functions: nobody may ask until he turns it on
		tapFunction(push, "连麦");
		ConnectAnchorLogic panel = ReflectionHelpers.getField(content, "mConnectAnchorLogic");
		waitFor(() -> panel.mInitRoomConnMircListRs != null);
		android.widget.Switch onOff = ReflectionHelpers.getField(panel, "present_checkbox");
		assertTrue(!onOff.isChecked());
		assertEquals("主播未开启连麦", ((RoomMircRs) call(l -> HttpRequest.requestConnMircOrEnsure(ask, l))).msg);
		onOff.performClick();
		waitFor(() -> "1".equals(ReflectionHelpers.getField(panel, "mCheckbox")) && panel.mRoomConnSwitch != null);

		// a viewer asks: the anchor hears of it, and his list shows him
		assertEquals("1", ((RoomMircRs) call(l -> HttpRequest.requestConnMircOrEnsure(ask, l))).result);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && MainScreenTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连麦观众申请与你连麦"));
		tapFunction(push, "连麦");
		ConnectAnchorLogic list = ReflectionHelpers.getField(content, "mConnectAnchorLogic");
		waitFor(() -> list.mInitRoomConnMircListRs != null && list.mConnMircList.size() == 1);
		assertTrue(((android.widget.Switch) ReflectionHelpers.getField(list, "present_checkbox")).isChecked());
		assertEquals("发起\n连麦", list.pay_tv.getText().toString());
		list.mConnMircListAdapter.getView(0, null, null).findViewById(R.id.audienceitem_layout).performClick();
		assertEquals("连麦对象：连麦观众", list.main_title_tv.getText().toString());

		// the anchor connects him: the viewer gets where to push, the room hears the link, the anchor plays it
		list.pay_tv.performClick();
		JsonObject connected = new Gson().fromJson(vPhone.notice("连麦成功").split("@userid", 2)[1], JsonObject.class);
		assertEquals("4", connected.get("type").getAsString());
		assertTrue(connected.get("mpushurl").getAsString().length() > 0);
		String[] link = vPhone.heard("36@userid", v.userid).split("@userid", -1);
		JsonObject linked = json(link[9]);
		assertEquals("1", linked.get("mtype").getAsString());
		assertEquals("3", linked.get("micstyle").getAsString());
		assertEquals(v.userid, linked.get("isuserB").getAsString());
		View partner = push.findViewById(R.id.liveplay_conmir_layout);
		waitFor(() -> partner.getVisibility() == View.VISIBLE);
		assertEquals(link[16], ReflectionHelpers.getField(push.findViewById(R.id.liveplay_conmir_videoview), "mPath"));

		// the viewer hangs up: the room hears it end and the anchor's screen drops the link
		EndConnMircRq hangUp = request(new EndConnMircRq());
		hangUp.userid = v.userid;
		hangUp.p = v.password;
		hangUp.type = "1";
		hangUp.friendid = a.userid;
		assertEquals("1", ((EndConnMircRs) call(l -> HttpRequest.requestFinishConnMirc(hangUp, l))).result);
		assertEquals("3", json(vPhone.heard("36@userid", v.userid).split("@userid", -1)[9]).get("mtype").getAsString());
		waitFor(() -> partner.getVisibility() == View.GONE);
	}

	@Test
	public void aQuicklyTypedConnectMicSearchShowsOnlyItsLastSearch() throws Exception {
		AppState.User a = user("搜麦主播");
		SocialTest.signIn(a);
		LivePushActivity push = startPushing(a, null).get();
		tapFunction(push, "连麦");
		ConnectAnchorLogic panel = ReflectionHelpers.getField(content(push), "mConnectAnchorLogic");
		waitFor(() -> panel.mInitRoomConnMircListRs != null);

		// three letters typed quickly: three first-page searches are out at once; only the last
		// one's answer is the list's first page, so the next page to load is the second
		panel.keyword_edittext.append("无");
		panel.keyword_edittext.append("人");
		panel.keyword_edittext.append("者");
		waitFor(() -> (int) ReflectionHelpers.getField(panel, "mPage") > 1);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, (int) ReflectionHelpers.getField(panel, "mPage"));
		assertTrue(ReflectionHelpers.getField(panel, "isRequest"));
	}

	@Test
	public void aRefusedMicInvitationIsNotAskedAgainWhenAPrivateLineIsWithdrawn() throws Exception {
		AppState.User a = user("邀麦主播");
		startBroadcast(a);
		Phone aPhone = new Phone(a);

		// a viewer watches the room from the list
		AppState.User v = user("受邀观众");
		SocialTest.signIn(v);
		MainScreenTest.sandboxActivityCheckOff();
		ActivityController<LivePlayActivity> play = Robolectric.buildActivity(LivePlayActivity.class,
				ChatroomFlowTest.openFromList(a.userid, LivePlayActivity.class)).setup();
		SocialTest.opened.add(play);
		LivePlayActivity activity = play.get();
		ChatroomEndpoints.RoomLive room = server.endpointSet(ChatroomEndpoints.class).room(a.userid);
		waitFor(() -> content(activity, LivePlayContentFragment.class) != null && room.audience.containsKey(v.userid));
		PrivateChatPresenter privateChat = ReflectionHelpers.getField(
				content(activity, LivePlayContentFragment.class).gettPresenter(), "privateChatPresenter");

		// the anchor invites him to the mic; he refuses in the dialog the invitation brings
		RoomConnectMicroRq invite = request(new RoomConnectMicroRq());
		invite.userid = a.userid;
		invite.type = "1";
		invite.friendid = v.userid;
		assertEquals("1", ((RoomConnectMicroRs) call(l -> HttpRequest.requestRoomConnectMicro(invite, l))).result);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& MainScreenTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主播邀麦主播邀请你连麦"));
		android.app.Dialog invitation = ShadowDialog.getLatestDialog();
		invitation.findViewById(R.id.negativeButton).performClick();
		aPhone.notice("受邀观众拒绝了你的连麦邀请");

		// banned by the anchor, he says a private line: it is withdrawn, and the invitation is not asked again
		IsKickBanChatRq ban = request(new IsKickBanChatRq());
		ban.userid = a.userid;
		ban.friendid = v.userid;
		ban.roomid = a.userid;
		ban.type = "1";
		assertEquals("1", ((IsKickBanChatRs) RoomListsAndMessagesTest.call(1025, ban).getParcelable("result")).result);
		activity.findViewById(R.id.chat_switch).performClick();
		MainScreenTest.type(activity, R.id.send_msg, "还在吗");
		activity.findViewById(R.id.send).performClick();
		// (the line reaches the private list on the chat's thread; the server's answer is taken after it, as a phone's slower network has it)
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
				&& privateChat.getOriginalPrivateMessageQueue().stream().noneMatch(line -> line.endsWith("还在吗")); )
			Thread.sleep(20);
		waitFor(() -> privateChat.getOriginalPrivateMessageQueue().stream().noneMatch(line -> line.endsWith("还在吗")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() == invitation && !invitation.isShowing());
	}

	@Test
	public void viewerJoinsTheMicHangsUpAndLeaves() throws Exception {
		AppState.User a = user("麦主");
		startBroadcast(a);
		Phone aPhone = new Phone(a).join(a.userid);
		RoomConnectSwitchRq on = request(new RoomConnectSwitchRq());
		on.userid = a.userid;
		on.p = a.password;
		on.type = "1";
		assertEquals("1", ((RoomConnectSwitchRs) call(l -> HttpRequest.requestRoomConnectSwitch(on, l))).result);

		// the viewer watches the room from the list: he is in its audience
		AppState.User v = user("麦客");
		SocialTest.signIn(v);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		MainScreenTest.sandboxActivityCheckOff();
		ActivityController<LivePlayActivity> play = Robolectric.buildActivity(LivePlayActivity.class,
				ChatroomFlowTest.openFromList(a.userid, LivePlayActivity.class)).setup();
		LivePlayActivity activity = play.get();
		ChatroomEndpoints.RoomLive room = server.endpointSet(ChatroomEndpoints.class).room(a.userid);
		waitFor(() -> content(activity, LivePlayContentFragment.class) != null && room.audience.containsKey(v.userid));
		LivePlayContentFragment content = content(activity, LivePlayContentFragment.class);
		assertTrue(audience(a.userid).contains("麦客@userid" + v.userid));

		// he asks for the mic from the room's functions; the anchor hears of it and connects him
		tapFunction(activity, "连麦");
		ConnectMircLogic popup = ReflectionHelpers.getField(content, "mConnectMircLogic");
		waitFor(() -> ReflectionHelpers.getField(popup, "connMircEntity") != null);
		TextView ask = ReflectionHelpers.getField(popup, "pay_tv");
		assertEquals("发起连麦", ask.getText().toString());
		ask.performClick();
		aPhone.notice("麦客申请与你连麦");
		RoomConnectMicroRq connect = request(new RoomConnectMicroRq());
		connect.userid = a.userid;
		connect.type = "1";
		connect.friendid = v.userid;
		assertEquals("1", ((RoomConnectMicroRs) call(l -> HttpRequest.requestRoomConnectMicro(connect, l))).result);

		// the link line starts his phone pushing to his stream on the anchor's mic
		String[] link = aPhone.heard("36@userid", v.userid).split("@userid", -1);
		waitFor(() -> TXLivePusher.lastStarted() != null && TXLivePusher.lastStarted().isPushing()
				&& TXLivePusher.lastStarted().getPushUrl().startsWith(link[16] + "?push="));
		TXLivePusher pusher = TXLivePusher.lastStarted();

		// he hangs up: his pushing stops and the room hears the link end
		activity.findViewById(R.id.connmirc_push_exit_iv).performClick();
		confirm("正在连麦中，确定要结束直播吗？");
		assertEquals("3", json(aPhone.heard("36@userid", v.userid).split("@userid", -1)[9]).get("mtype").getAsString());
		waitFor(() -> !pusher.isPushing());

		// he leaves the room: he is out of its audience
		play.pause().stop().destroy();
		waitFor(() -> !room.audience.containsKey(v.userid));
		assertTrue(!audience(a.userid).contains("@userid" + v.userid + "@"));
	}
}
