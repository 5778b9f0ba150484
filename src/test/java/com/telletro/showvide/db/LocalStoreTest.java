package com.telletro.showvide.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvide.db.service.RecentlyReadService;
import com.telletro.showvide.db.service.RetentionDBManager;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The local store on Android's SQLite, through the services the screens use (plain Application: the store needs none of the app's start-up). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreTest {

	@Before
	public void openStore() throws Exception {
		// MyDbHelper is a process-wide singleton; each test gets a fresh app and database file.
		Field single = MyDbHelper.class.getDeclaredField("mOpenHelper");
		single.setAccessible(true);
		single.set(null, null);
		DB_CommonData.myDB = MyDbHelper.getInstance(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void closeStore() {
		DB_CommonData.myDB.close();
	}

	@Test
	public void loginAndSavedAccountAreReadBack() {
		LoginEntity login = new LoginEntity("1001", "secret", null);
		login.username = "小明";
		login.richeslevel = "3";
		assertTrue(new LoginService().saveOrUpdateLoginInfo(login));
		login.username = "小明2";
		assertTrue(new LoginService().saveOrUpdateLoginInfo(login));

		LoginEntity read = DB_CommonData.getLoginInfo(RuntimeEnvironment.getApplication());
		assertEquals("1001", read.userid);
		assertEquals("secret", read.password);
		assertEquals("小明2", read.username);
		assertEquals("3", read.richeslevel);
		assertTrue(DB_CommonData.isCurrentLoginUserId("1001"));

		AccountManageEntity account = new AccountManageEntity();
		account.userid = "1001";
		account.password = "secret";
		account.username = "小明";
		account.islogin = "1";
		AccountManageService accounts = new AccountManageService();
		assertTrue(accounts.saveOrUpdateLoginInfo(account));
		accounts.updateLoginStatu();
		AccountManageEntity saved = accounts.getAccountManageEntity("1001");
		assertEquals("secret", saved.password);
		assertEquals("小明", saved.username);
		assertEquals("0", saved.islogin);
	}

	@Test
	public void aSecondUsersLoginBecomesTheCurrentOne() throws Exception {
		assertTrue(new LoginService().saveOrUpdateLoginInfo(new LoginEntity("1001", "secret", null)));
		Thread.sleep(3);
		assertTrue(new LoginService().saveOrUpdateLoginInfo(new LoginEntity("1002", "other", null)));
		assertEquals("1002", DB_CommonData.getLoginInfo(RuntimeEnvironment.getApplication()).userid);
	}

	@Test
	public void savingNoTabsClearsThoseOfTheUserType() {
		RoomListTabsSevice tabs = new RoomListTabsSevice();
		ArrayList<RoomListTabsEntity> list = new ArrayList<RoomListTabsEntity>();
		list.add(new RoomListTabsEntity());
		assertTrue(tabs.save(list, "2"));
		assertEquals(1, tabs.getInitConfList("2").size());
		assertTrue(tabs.save(new ArrayList<RoomListTabsEntity>(), "2"));
		assertEquals(0, tabs.getInitConfList("2").size());
	}

	@Test
	public void savingNoGiftTabsClearsThem() {
		GiftStyleTitlesSevice tabs = new GiftStyleTitlesSevice();
		ArrayList<GiftStyleTitleEntity> list = new ArrayList<GiftStyleTitleEntity>();
		list.add(new GiftStyleTitleEntity());
		assertTrue(tabs.save(list));
		assertTrue(tabs.save(new ArrayList<GiftStyleTitleEntity>()));
		assertEquals(0, tabs.getInitConfList().size());
	}

	@Test
	public void deletedAccountIsGoneOthersStay() {
		AccountManageService accounts = new AccountManageService();
		for (String id : new String[] { "1", "2" }) {
			AccountManageEntity account = new AccountManageEntity();
			account.userid = id;
			accounts.saveOrUpdateLoginInfo(account);
		}
		accounts.deleteById("1");
		assertNull(accounts.getAccountManageEntityByID("1"));
		assertEquals(1, accounts.getAccountManageList().size());
		assertEquals("2", accounts.getAccountManageList().get(0).userid);
	}

	@Test
	public void chatRecordsComeBackInOrderAndPageByTime() throws Exception {
		ChatRecordService chats = new ChatRecordService();
		for (int i = 1; i <= 5; i++) {
			ChatRecordEntity record = new ChatRecordEntity();
			record.my_id = "me";
			record.friend_id = "f";
			record.chatrecord = "msg" + i;
			record.read = 2;
			chats.save(record);
			Thread.sleep(3);
		}
		ChatRecordEntity other = new ChatRecordEntity();
		other.my_id = "me";
		other.friend_id = "g";
		chats.save(other);

		List<ChatRecordEntity> all = chats.getListByFriendId("f", "me");
		assertEquals(5, all.size());
		for (int i = 0; i < 5; i++) {
			assertEquals("msg" + (5 - i), all.get(i).chatrecord);
		}
		List<ChatRecordEntity> first = chats.getListByFriendIdAnnal("f", 1, 3, "me", "");
		assertEquals("msg5", first.get(0).chatrecord);
		assertEquals("msg3", first.get(2).chatrecord);
		List<ChatRecordEntity> older = chats.getListByFriendIdAnnal("f", 2, 3, "me", first.get(2).systime);
		assertEquals(2, older.size());
		assertEquals("msg2", older.get(0).chatrecord);
		assertEquals("msg1", older.get(1).chatrecord);

		assertEquals(5, chats.getUnreadCount("f", "me"));
		chats.updateRead("f", "me", 0, 1);
		assertEquals(0, chats.getUnreadAllCount("me"));
	}

	@Test
	public void recentlyReadRoomsComeTwentyAPageNewestFirst() throws Exception {
		RecentlyReadService recent = new RecentlyReadService();
		for (int i = 1; i <= 45; i++) {
			ChatroomRsEntity room = new ChatroomRsEntity();
			room.roomid = "r" + i;
			recent.save(room, "me");
			Thread.sleep(3);
		}
		ChatroomRsEntity again = new ChatroomRsEntity();
		again.roomid = "r1";
		again.username = "主播";
		recent.save(again, "me");

		assertEquals(45, recent.getRecentlyReadCount("me"));
		List<ChatroomRsEntity> page1 = recent.getChatroomRsEntityByID("me", 1);
		assertEquals(20, page1.size());
		assertEquals("r1", page1.get(0).roomid);
		assertEquals("主播", page1.get(0).username);
		assertEquals("r45", page1.get(1).roomid);
		List<ChatroomRsEntity> page2 = recent.getChatroomRsEntityByID("me", 2);
		assertEquals(20, page2.size());
		assertEquals("r26", page2.get(0).roomid);
		assertEquals(5, recent.getChatroomRsEntityByID("me", 3).size());
		assertEquals(0, new RecentlyReadService().getChatroomRsEntityByID("other", 1).size());
	}

	@Test
	public void messagesComeTwentyAPage() throws Exception {
		MessageService messages = new MessageService();
		for (int i = 0; i < 25; i++) {
			MessageEntityRs message = new MessageEntityRs();
			message.type = "1";
			message.read = "1";
			message.time = String.valueOf(1000 + i);
			messages.save(message);
		}
		assertEquals(20, messages.getMessageEntityRsList("1", 1).size());
		assertEquals(5, messages.getMessageEntityRsList("1", 2).size());
		messages.updateByType("1");
		assertEquals(0, messages.getAllUnread());
	}

	@Test
	public void retentionKeepsOneRowPerRoomAndType() {
		RetentionDBManager retention = new RetentionDBManager();
		for (String type : new String[] { "1", "1", "4" }) {
			RetentionEntity entity = new RetentionEntity();
			entity.uid = "7";
			entity.rid = "300";
			entity.type = type;
			entity.isreg = "0";
			retention.sava(entity);
		}
		assertEquals(2, retention.getAllRetentionCount());
		RetentionEntity four = retention.getRetentionEntity("300", "4");
		assertEquals("7", four.uid);
		retention.deleteRetentionById(four._id);
		assertEquals(1, retention.getAllRetentionList().size());
		assertNotNull(retention.getRetentionEntity("300", "1"));
	}
}
