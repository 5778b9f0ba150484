package com.telletro.showvideo.chatroom;

import static com.telletro.showvideo.activity.MainScreenTest.text;
import static com.telletro.showvideo.activity.SocialTest.confirm;
import static com.telletro.showvideo.activity.SocialTest.user;
import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.audienceList;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.enterFromList;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.openGiftPanel;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.pickGift;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.roomHears;
import static com.telletro.showvideo.chatroom.ChatroomFlowTest.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.GiftAnimService;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LivePkAndMicTest.Phone;
import com.telletro.showvideo.activity.MainScreenTest;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.activity.RoomListsAndMessagesTest;
import com.telletro.showvideo.activity.SocialTest;
import com.telletro.showvideo.activity.UyiMessageSettingActivity;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatroomEndpoints;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The room's extras, each entered from the main screen's list: another user's card and what its
 * buttons do, recommended rooms when the anchor has gone, the built-in gift catalogue and a gift
 * count's pattern, red envelopes, a paid site-wide broadcast, sharing the room and its headline.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomExtrasTest {
	private AppServer app;
	private ChatroomEndpoints chatrooms;
	private AppState.User anchor, viewer;
	private Thread ticker;

	@Before
	public void start() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		chatrooms = app.endpointSet(ChatroomEndpoints.class);
		anchor = user("anchor");
		app.state().openRoom(anchor.userid, "room");
		viewer = user("viewer");
		MainScreenTest.sandboxActivityCheckOff();
		ticker = ChatroomFlowTest.movingClock();
	}

	@After
	public void stop() {
		SocialTest.closeScreens();
		ticker.interrupt();
		Phone.hangUp();
		XmppManager.getInstance().shutdown();
	}

	@Test
	public void anchorOpensAViewersCardAndItsButtonsAct() throws Exception {
		new Phone(viewer).join(anchor.userid);
		SocialTest.signIn(anchor);
		ChatroomActivity activity = enterFromList(app, anchor.userid, anchor.userid).get();

		// the card shows the viewer; its gift button opens the gift panel for them
		View card = openCard(activity, viewer);
		card.findViewById(R.id.private_sendgift_tv).performClick();
		View panel = openGiftPanelShown();
		assertEquals(viewer.username, text(panel, R.id.sendtowho_textview));
		// its private-chat button turns the input to a private line to them
		card = openCard(activity, viewer);
		card.findViewById(R.id.private_tachat_tv).performClick();
		EditText input = activity.findViewById(R.id.send_msg);
		waitFor(() -> input.getHint() != null && input.getHint().toString().contains(viewer.username));
		// ban, then kick, each confirmed
		card = openCard(activity, viewer);
		card.findViewById(R.id.private_banchat_textview).performClick();
		confirm(null);
		waitFor(() -> chatrooms.room(anchor.userid).banned.containsKey(viewer.userid));
		card = openCard(activity, viewer);
		assertEquals("解除禁言", text(card, R.id.private_banchat_textview));
		card.findViewById(R.id.private_tichuchatroom_textview).performClick();
		confirm(null);
		waitFor(() -> chatrooms.room(anchor.userid).kicked.containsKey(viewer.userid));
	}

	@Test
	public void aPrivateLineReachesOnlyItsAddressee() throws Exception {
		Phone anchorsPhone = new Phone(anchor).join(anchor.userid);
		AppState.User other = user("other");
		Phone othersPhone = new Phone(other).join(anchor.userid);
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// a viewer's card for another viewer: no kicking, but a private line
		View card = openCard(activity, other);
		card.findViewById(R.id.private_tichuchatroom_textview).performClick();
		assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.private_tachat_tv).performClick();
		EditText input = activity.findViewById(R.id.send_msg);
		waitFor(() -> input.getHint() != null && input.getHint().toString().contains(other.username));
		MainScreenTest.type(activity, R.id.send_msg, "悄悄话");
		activity.findViewById(R.id.send).performClick();
		String[] line = roomHears(othersPhone, "7@userid");
		assertEquals(viewer.userid, line[2]);
		assertEquals(other.userid, line[8]);
		assertEquals("悄悄话", line[line.length - 1]);
		// the anchor, in the same room, hears no such line
		for (int i = 0; i < 20; i++) {
			Message m = anchorsPhone.room.nextMessage(50);
			assertTrue(m == null || !m.getBody().startsWith("7@userid"));
		}
	}

	@Test
	public void recommendedRoomsShowWhenTheAnchorGoesOffline() throws Exception {
		AppState.User other = user("other-anchor");
		app.state().openRoom(other.userid, "另一个房间");
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// the anchor stops: the stream ends, and five seconds later the room asks for others
		app.state().rooms.get(anchor.userid).online = false;
		IjkVideoView video = MainScreenTest.find(activity.getWindow().getDecorView(), IjkVideoView.class);
		waitFor(() -> video.getIMediaPlayer() != null);
		IMediaPlayer.OnCompletionListener ended = ReflectionHelpers.getField(video, "mOnCompletionListener");
		ended.onCompletion(video.getIMediaPlayer());
		View list = activity.findViewById(R.id.chatroom_recommend_room_list);
		waitFor(() -> activity.findViewById(R.id.chatroom_end_play_layout).getVisibility() == View.VISIBLE
				&& MainScreenTest.hasText(list, "另一个房间"));
	}

	@Test
	public void builtInCatalogueIsStoredAndA99GiftPlaysItsPattern() throws Exception {
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		// the built-in catalogue was stored, so the server's lists were asked for: its gift list
		// brings the count patterns
		waitFor(() -> new GiftAnimService().getGiftAnimEntity("99") != null);
		assertEquals("棒棒糖", new GoodsListService().getGoodsByProductid("2").pname);
		// and the guardian entrance animation shipped with the app was unpacked beside them
		File guardian = new File(CommonData.getExternalFilesDir() + "f912e08f786ac3d3_20201126103316",
				CommonData.md5("f912e08f786ac3d3_20201126103316_svga"));
		waitFor(guardian::exists);
		assertTrue(new GiftAnimService().getGiftAnimEntity("99").gcoordinate.contains("<point"));

		// 99 lollipops with effects on (消息设置, once opened, stores its switch's default, on): the
		// room lays the gift out in the pattern's points
		assertTrue(((CompoundButton) Robolectric.buildActivity(UyiMessageSettingActivity.class).setup().get().findViewById(R.id.present_checkbox)).isChecked());
		viewer.gold = 995;
		View panel = openGiftPanel(activity, "995");
		panel.findViewById(R.id.giftcount_layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textview4) != null);
		TextView ninetyNine = ShadowDialog.getLatestDialog().findViewById(R.id.textview4);
		assertEquals("99", ninetyNine.getText().toString());
		ninetyNine.performClick();
		pickGift(panel, "2");
		ViewGroup layout = activity.findViewById(R.id.chatroom_giftanmi_layout);
		int before = layout.getChildCount();
		panel.findViewById(R.id.sendgift_sendgift_btn).performClick();
		waitFor(() -> layout.getChildCount() - before == 3);
		assertTrue(layout.getChildAt(before) instanceof ImageView);
		assertEquals(5, viewer.gold);
	}

	@Test
	public void twoRedEnvelopesAreSentAnnouncedAndOpened() throws Exception {
		Phone anchorsPhone = new Phone(anchor).join(anchor.userid);
		viewer.gold = 100;
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// two luck envelopes of 2 x 10 gold, each announced in the room
		for (int n = 0; n < 2; n++) {
			tapFunction(activity, "红包");
			waitFor(() -> shownPopup(R.id.luck_red_rl) != null);
			View send = shownPopup(R.id.luck_red_rl);
			send.findViewById(R.id.luck_red_rl).performClick();
			((EditText) send.findViewById(R.id.input_redenvelopes_count_et)).setText("2");
			((EditText) send.findViewById(R.id.input_redenvelopes_average_money_et)).setText("10");
			send.findViewById(R.id.pay_tv).performClick();
			assertEquals(viewer.userid, roomHears(anchorsPhone, "22@userid")[2]);
			// the room shows the envelope to open
			waitFor(() -> shownPopup(R.id.knockredenvelopes_btn) != null);
		}
		assertEquals(60, viewer.gold);

		// the viewer opens the second
		shownPopup(R.id.knockredenvelopes_btn).findViewById(R.id.knockredenvelopes_btn).performClick();
		String[] took = roomHears(anchorsPhone, "23@userid");
		assertEquals(viewer.userid, took[2]);
		assertEquals("10", took[took.length - 1]);
		assertEquals(70, viewer.gold);
		assertEquals(-20, last(viewer, "redenvelope", 2).gold);
	}

	@Test
	public void aFansEnvelopeCarriesItsBlessing() throws Exception {
		Phone anchorsPhone = new Phone(anchor).join(anchor.userid);
		viewer.gold = 100;
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// the panel opens on the fans envelope; 2 x 10 gold with a blessing, which the room's announcement carries
		tapFunction(activity, "红包");
		waitFor(() -> shownPopup(R.id.fans_red_rl) != null);
		View send = shownPopup(R.id.fans_red_rl);
		((EditText) send.findViewById(R.id.input_redenvelopes_count_et)).setText("2");
		((EditText) send.findViewById(R.id.input_redenvelopes_average_money_et)).setText("10");
		((EditText) send.findViewById(R.id.input_redenvelopes_luckycommand_et)).setText("关注主播抢红包");
		send.findViewById(R.id.pay_tv).performClick();
		assertEquals("关注主播抢红包", roomHears(anchorsPhone, "47@userid")[11]);
		assertEquals(80, viewer.gold);
	}

	@Test
	public void anEnvelopeTakenOnAnotherPhoneLeavesNoLabel() throws Exception {
		Phone anchorsPhone = new Phone(anchor).join(anchor.userid);
		viewer.gold = 100;
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// a luck envelope of one share: the room shows its label
		tapFunction(activity, "红包");
		waitFor(() -> shownPopup(R.id.luck_red_rl) != null);
		View send = shownPopup(R.id.luck_red_rl);
		send.findViewById(R.id.luck_red_rl).performClick();
		((EditText) send.findViewById(R.id.input_redenvelopes_count_et)).setText("1");
		((EditText) send.findViewById(R.id.input_redenvelopes_average_money_et)).setText("10");
		send.findViewById(R.id.pay_tv).performClick();
		String sign = roomHears(anchorsPhone, "22@userid")[7];
		ViewGroup labels = activity.findViewById(R.id.redenvelop_layout);
		waitFor(() -> labels.getChildCount() == 1);

		// the anchor opens it on his phone, through the app's own request
		KnockNewRedEnvelopeRq knock = RoomListsAndMessagesTest.request(new KnockNewRedEnvelopeRq());
		knock.userid = anchor.userid;
		knock.roomid = anchor.userid;
		knock.sign = sign;
		knock.type = "5";
		assertEquals("1", ((KnockNewRedEnvelopeRs) RoomListsAndMessagesTest.call(10104, knock).getParcelable("result")).result);

		// the viewer taps the label: the room asks again for its envelopes, and there are none
		labels.getChildAt(0).performClick();
		waitFor(() -> labels.getChildCount() != 1);
		assertEquals(0, labels.getChildCount());
	}

	@Test
	public void aBroadcastIsChargedAndReachesAnotherUser() throws Exception {
		PacketCollector heard = new Phone(anchor).connection.createPacketCollector(new PacketTypeFilter(Message.class));
		viewer.gold = 150;
		viewer.richeslevel = "5";// the app lets riches level 5 and up broadcast
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();

		// the room floats what it hears by (views come and go): note who floated
		List<String> floated = new ArrayList<String>();
		((ViewGroup) activity.findViewById(R.id.chatroom_broad_one_fram)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				floated.add(text(child, R.id.nickname1_textview));
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		tapFunction(activity, "广播");
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.findViewById(R.id.inputtext_edittext) != null && text(d.getWindow().getDecorView(), R.id.main_title_tv).contains("100");
		});
		Dialog sheet = ShadowDialog.getLatestDialog();
		((EditText) sheet.findViewById(R.id.inputtext_edittext)).setText("今晚八点见");
		sheet.findViewById(R.id.pay_tv).performClick();
		String[] body = new String[1];
		waitFor(() -> {
			Message m = (Message) heard.nextResult(20);
			if (m != null && m.getBody() != null && m.getBody().startsWith("6@userid"))
				body[0] = m.getBody();
			return body[0] != null;
		});
		String[] fields = body[0].split("@userid", -1);
		assertEquals(viewer.userid, fields[2]);
		assertEquals(anchor.userid, fields[7]);
		assertEquals("今晚八点见", fields[22]);
		assertEquals(50, viewer.gold);
		assertEquals(-100, last(viewer, "broadcast", 1).gold);
		// it reaches the sender too
		waitFor(() -> floated.contains(viewer.username));
	}

	@Test
	public void theRoomIsSharedFromTheShareListWithItsLink() throws Exception {
		SocialTest.signIn(viewer);
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		activity.findViewById(R.id.chatroom_share_img).performClick();
		GridView platforms = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> platforms.getAdapter().getCount() == 4);
		platforms.performItemClick(null, 1, 1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains(app.state().rooms.get(anchor.userid).shareUrl(app.state())));
	}

	@Test
	public void theRoomsHeadlineCountsTodaysGiftsAndOpensTheHeadlineRanking() throws Exception {
		viewer.gold = 1010;
		SocialTest.signIn(viewer);
		ActivityController<ChatroomActivity> visit = enterFromList(app, anchor.userid, viewer.userid);
		// a lollipop (10 gold) and a sports car (1000 gold) from the gift panel: the headline counts two gifts
		for (String[] gift : new String[][] { { "2", "1,010" }, { "3", "1,000" } }) {
			View panel = openGiftPanel(visit.get(), gift[1]);
			pickGift(panel, gift[0]);
			panel.findViewById(R.id.sendgift_sendgift_btn).performClick();
		}
		waitFor(() -> headline(visit.get(), "2") != null);
		// entering again, it shows the same two; it opens the headline ranking, which counts their gold
		visit.pause().stop().destroy();
		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		waitFor(() -> headline(activity, "2") != null);
		headline(activity, "2").findViewById(R.id.over_layout).performClick();
		RankingTypeActivity ranking = MainScreenTest.next(activity, RankingTypeActivity.class);
		waitFor(() -> MainScreenTest.hasText(ranking.getWindow().getDecorView(), "今日收礼1010金币"));
	}

	/** The room's headline badge, when it shows count; else null. */
	private static View headline(ChatroomActivity activity, String count) {
		View headline = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.gift_rank_layout)).getChildAt(0)).getChildAt(1);
		return headline != null && headline.getVisibility() == View.VISIBLE
				&& count.equals(text(headline, R.id.num_tv)) ? headline : null;
	}

	/** Taps the user's row in the room's audience tab and waits for their card to show them. */
	private static View openCard(ChatroomActivity activity, AppState.User user) throws Exception {
		View[] row = new View[1];
		waitFor(() -> {
			ListAdapter audience = audienceList(activity.findViewById(R.id.chatroom_tabs_viewpager));
			for (int r = 0; audience != null && r < audience.getCount(); r++)
				if (audience.getItem(r).toString().contains("@userid" + user.userid + "@userid"))
					row[0] = audience.getView(r, null, null);
			return row[0] != null;
		});
		row[0].findViewById(R.id.audienceitem_layout).performClick();
		waitFor(() -> shownPopup(R.id.private_username_textview) != null
				&& user.username.equals(text(shownPopup(R.id.private_username_textview), R.id.private_username_textview)));
		return shownPopup(R.id.private_username_textview);
	}

	private static View openGiftPanelShown() throws Exception {
		waitFor(() -> shownPopup(R.id.sendgift_sendgift_btn) != null);
		return shownPopup(R.id.sendgift_sendgift_btn);
	}

	/** The content of the popup window showing last, if it holds the view id. */
	private static View shownPopup(int id) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() && p.getContentView().findViewById(id) != null ? p.getContentView() : null;
	}

	/** The user's n-th last ledger movement of this kind. */
	private AppState.Movement last(AppState.User user, String kind, int n) {
		for (int i = app.state().ledger.size() - 1; i >= 0; i--) {
			AppState.Movement m = app.state().ledger.get(i);
			if (m.userid.equals(user.userid) && m.kind.equals(kind) && --n == 0)
				return m;
		}
		throw new AssertionError("no " + kind + " for " + user.username);
	}
}
