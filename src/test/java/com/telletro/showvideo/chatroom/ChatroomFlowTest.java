package com.telletro.showvideo.chatroom;

import static com.telletro.showvideo.activity.SocialTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.LivePkAndMicTest.Phone;
import com.telletro.showvideo.activity.MainLiveRoomActivity;
import com.telletro.showvideo.activity.MainScreenTest;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.SocialTest;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.chatroom.separate.ChatroomWindowManager;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.gift.SendGiftAdapter;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatServer;
import appserver.ChatroomEndpoints;

/**
 * A signed-in viewer opens a room from the main screen's list: the server counts them in the
 * audience, the room hears their chat and their gift, and a gift over their balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomFlowTest {
	private AppServer app;
	private AppState.User anchor, viewer;
	private Thread ticker;

	@Before
	public void start() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
		anchor = SocialTest.user("anchor");
		app.state().openRoom(anchor.userid, "room");
		viewer = SocialTest.user("viewer");
		SocialTest.signIn(viewer);
		// the main screen's pages are started by a LocalActivityManager (see MainScreenTest)
		MainScreenTest.sandboxActivityCheckOff();
		ticker = movingClock();
	}

	@After
	public void stop() {
		SocialTest.closeScreens();
		ticker.interrupt();
		Phone.hangUp();
	}

	@Test
	public void viewerEntersFromTheListChatsAndPaysForGiftsWithinTheBalance() throws Exception {
		Phone anchorsPhone = new Phone(anchor).join(anchor.userid);

		ChatroomActivity activity = enterFromList(app, anchor.userid, viewer.userid).get();
		assertEquals(1, app.endpointSet(ChatroomEndpoints.class).room(anchor.userid).audience.size());
		// the room's function rows show what the server offers a signed-in viewer
		RecyclerView functions = activity.findViewById(R.id.m_recycler_list1);
		waitFor(() -> functions.getAdapter() != null);
		assertEquals(5, functions.getAdapter().getItemCount());
		// the room's audience tab lists the viewer
		waitFor(() -> audienceList(activity.findViewById(R.id.chatroom_tabs_viewpager)) != null
				&& audienceList(activity.findViewById(R.id.chatroom_tabs_viewpager)).getCount() > 0);
		ListAdapter audience = audienceList(activity.findViewById(R.id.chatroom_tabs_viewpager));
		assertEquals(2, audience.getCount());// the viewer, then the visitors' row
		assertEquals(viewer.userid, audience.getItem(0).toString().split("@userid")[1]);

		// a public chat line goes to the app server, which says it in the room
		MainScreenTest.type(activity, R.id.send_msg, "大家好");
		activity.findViewById(R.id.send).performClick();
		String[] line = roomHears(anchorsPhone, "0@userid");
		assertEquals(viewer.userid, line[2]);
		assertEquals("大家好", line[7]);

		// a lollipop (10 gold) from the gift panel: paid, and the room sees the gift (the app says
		// gifts in the room itself)
		waitFor(() -> inRoom(anchorsPhone.room, viewer.userid));
		viewer.gold = 15;
		View panel = openGiftPanel(activity, "15");
		pickGift(panel, "2");
		panel.findViewById(R.id.sendgift_sendgift_btn).performClick();
		String[] gift = roomHears(anchorsPhone, "5@userid");
		assertEquals(viewer.userid, gift[2]);
		assertEquals("1", gift[gift.length - 3]);// count
		assertEquals("2", gift[gift.length - 2]);// productid
		assertEquals(5, viewer.gold);
		assertEquals(10, anchor.gold);

		// a sports car (1000 gold) is refused: the panel offers a recharge and no gold moves
		panel = openGiftPanel(activity, "5");
		pickGift(panel, "3");
		panel.findViewById(R.id.sendgift_sendgift_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& MainScreenTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.chatroom_res_notaccount)));
		assertEquals(5, viewer.gold);
		assertEquals(10, anchor.gold);
	}

	@Test
	public void theSmallWindowShowsALiveApplicationLineOnce() throws Exception {
		// the room's small window, as its service hands it the room, hears a type-29 line
		ChatroomWindowManager window = new ChatroomWindowManager();
		ChatroomSeparateEntity room = new ChatroomSeparateEntity();
		ReflectionHelpers.setField(window, "mChatroomSeparateEntity", room);
		Message line = new Message();
		line.setBody("29@userid直播申请已通过");
		((PacketListener) ReflectionHelpers.getField(window, "chatroomMessageListener")).processPacket(line);
		assertEquals(1, room.publicMessageList.size());
	}

	/**
	 * Opens the main screen, taps the room roomid in its list and starts the room it opens; returns
	 * once the app is in the room's chat (on the first entry it joins, leaves and joins again) and
	 * the server counts userid in its audience (the room's anchor is not in it). SocialTest.closeScreens
	 * leaves the room after the test.
	 */
	static ActivityController<ChatroomActivity> enterFromList(AppServer app, String roomid, String userid) throws Exception {
		ActivityController<ChatroomActivity> controller = Robolectric.buildActivity(ChatroomActivity.class, openFromList(roomid, ChatroomActivity.class)).setup();
		SocialTest.opened.add(controller);
		ChatroomActivity activity = controller.get();
		waitFor(() -> activity.isConnectionChatroom() && !(Boolean) ReflectionHelpers.getField(activity, "isFirstEnterRoom")
				&& (userid.equals(roomid) || app.endpointSet(ChatroomEndpoints.class).room(roomid).audience.containsKey(userid)));
		return controller;
	}

	/** Opens the main screen and taps the room roomid in its list; returns what the tap starts, a screen of this class. */
	public static Intent openFromList(String roomid, Class<?> screen) throws Exception {
		Robolectric.buildActivity(GroupFragmentMainActivity.class).setup();
		Fragment list = ((MainLiveRoomActivity) MyApplicationProxy.getInstance().getActivitybyName(MainLiveRoomActivity.class.getName()))
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		View[] row = new View[1];
		waitFor(() -> {
			GridView grid = MainScreenTest.find(list.getView(), GridView.class);
			ListAdapter rooms = grid == null ? null : MainScreenTest.rows(grid);
			for (int r = 0; rooms != null && r < rooms.getCount(); r++)
				if (roomid.equals(((ChatroomRsEntity) rooms.getItem(r)).roomid))
					row[0] = rooms.getView(r, null, grid);
			return row[0] != null;
		});
		row[0].findViewById(R.id.transparent_imageview).performClick();
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& screen.getName().equals(opened[0].getComponent().getClassName()));
		return opened[0];
	}

	/**
	 * The room's pull-to-refresh lists, animations and timers wait until the clock has moved on, and
	 * Robolectric's clock stands still while the main looper idles; this moves it as a device's would
	 * until the returned thread is interrupted.
	 */
	static Thread movingClock() {
		Thread ticker = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(10);
					ShadowSystemClock.advanceBy(Duration.ofMillis(10));
				}
			} catch (InterruptedException e) {
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		return ticker;
	}

	static void idle() throws InterruptedException {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The fields of the next room line the phone hears that starts with prefix. */
	static String[] roomHears(Phone phone, String prefix) throws Exception {
		return phone.heard(prefix, "").split("@userid", -1);
	}

	/** Taps the room's gift button and waits for the panel to show the balance the server gives. */
	static View openGiftPanel(ChatroomActivity activity, String gold) throws InterruptedException {
		activity.findViewById(R.id.chatroom_gift_btn).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> MainScreenTest.text(panel, R.id.accountbalance_textview).startsWith(gold + activity.getString(R.string.userinfo_res_treasure)));
		return panel;
	}

	/** Picks the gift with this productid on whichever page of the panel lists it. */
	static void pickGift(View panel, String productid) throws InterruptedException {
		ViewPager pager = panel.findViewById(R.id.viewpager);
		for (int i = 0; i < 100; i++) {
			idle();
			for (int p = 0; p < pager.getChildCount(); p++) {
				GridView grid = MainScreenTest.find(pager.getChildAt(p), GridView.class);
				if (grid == null)
					continue;
				SendGiftAdapter gifts = (SendGiftAdapter) grid.getAdapter();
				for (int g = 0; g < gifts.getGoodList().size(); g++) {
					GoodsListRsEntity goods = gifts.getGoodList().get(g);
					if (productid.equals(goods.productid)) {
						grid.performItemClick(gifts.getView(g, null, grid), g, g);
						return;
					}
				}
			}
		}
		throw new AssertionError("the panel lists no gift " + productid);
	}

	/** A chat connection of u's own phone, signed in with his password (or, signed up by phone, his token). */
	public static XMPPConnection connect(AppState.User u) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		c.connect();
		c.login(u.userid, u.password != null ? u.password : u.tokens.get(0));
		return c;
	}

	/** The view of the list's row at position, scrolled to and laid out on a screen 1080 wide (null if none). */
	public static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 400);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		return holder == null ? null : holder.itemView;
	}

	/** Taps the room function named name, once the room screen's rows of functions show it. */
	public static void tapFunction(Activity screen, String name) throws Exception {
		View[] item = new View[1];
		waitFor(() -> {
			for (int id : new int[] { R.id.m_recycler_list1, R.id.m_recycler_list2 }) {
				RecyclerView functions = screen.findViewById(id);
				for (int p = 0; functions.getAdapter() != null && p < functions.getAdapter().getItemCount(); p++)
					if (MainScreenTest.hasText(item[0] = row(functions, p), name))
						return true;
			}
			return false;
		});
		item[0].performClick();
	}

	/** Whether the room (as its anchor sees it) has the user among its occupants. */
	static boolean inRoom(MultiUserChat room, String userid) {
		for (java.util.Iterator<String> it = room.getOccupants(); it.hasNext();)
			if (it.next().contains("@userid" + userid + "@userid"))
				return true;
		return false;
	}

	static ListAdapter audienceList(View view) {
		if (view instanceof GridView) {
			ListAdapter a = MainScreenTest.rows((GridView) view);
			return a instanceof ChatRoomAudienceAdapter ? a : null;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListAdapter a = audienceList(((ViewGroup) view).getChildAt(i));
				if (a != null)
					return a;
			}
		return null;
	}
}
