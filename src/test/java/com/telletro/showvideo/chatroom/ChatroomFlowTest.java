package com.telletro.showvideo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.xmpp.ChatServer;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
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

import appserver.AppServer;
import appserver.AppState;
import appserver.ChatroomEndpoints;

/** A signed-in viewer opens a room: the server counts them in the audience and the room hears their chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomFlowTest {
	private AppServer app;
	private ChatServer chat;
	private AppState.User anchor, viewer;
	private XMPPConnection anchorConnection;

	@Before
	public void start() throws Exception {
		app = AppServer.start(0);
		VideoJNIUtil.httpAddress = app.baseUrl();
		chat = new ChatServer(VideoJNIUtil.serverAddress).start();
		anchor = app.state().createUser("anchor", "a-pass");
		app.state().openRoom(anchor.userid, "room");
		viewer = app.state().createUser("viewer", "v-pass");
		chat.addUser(anchor.userid, "a-pass");
		chat.addUser(viewer.userid, "v-pass");
		LoginEntity login = new LoginEntity();
		login.userid = viewer.userid;
		login.password = viewer.password;
		login.username = viewer.username;
		new LoginService().saveOrUpdateLoginInfo(login);
	}

	@After
	public void stop() {
		if (anchorConnection != null)
			anchorConnection.disconnect();
		if (chat != null)
			chat.stop();
		app.stop();
	}

	@Test
	public void viewerEntersAndTheRoomHearsTheirChat() throws Exception {
		anchorConnection = new XMPPConnection(new ConnectionConfiguration(VideoJNIUtil.serverAddress, ChatServer.PORT));
		anchorConnection.connect();
		anchorConnection.login(anchor.userid, "a-pass");
		MultiUserChat room = new MultiUserChat(anchorConnection, anchor.userid + "@conference." + anchorConnection.getServiceName());
		room.join("anchor");

		ChatroomRsEntity rs = new ChatroomRsEntity();
		rs.roomid = anchor.userid;
		rs.userid = anchor.userid;
		rs.username = anchor.username;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatroomActivity.class).putExtra("chatroomRs", rs);
		ChatroomActivity activity = Robolectric.buildActivity(ChatroomActivity.class, intent).setup().get();
		for (int i = 0; i < 100 && !app.endpointSet(ChatroomEndpoints.class).room(anchor.userid).audience.containsKey(viewer.userid); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, app.endpointSet(ChatroomEndpoints.class).room(anchor.userid).audience.size());

		// a public chat line goes to the app server, which says it in the room
		app.endpointSet(ChatroomEndpoints.class).roomPoster = chat::postToRoom;
		android.widget.EditText input = activity.findViewById(com.telletro.onevideo.activity.R.id.send_msg);
		input.setText("大家好");
		activity.findViewById(com.telletro.onevideo.activity.R.id.send).performClick();
		String[] line = null;
		for (int i = 0; i < 200 && line == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Message m = room.nextMessage(50);
			if (m != null && m.getBody().startsWith("0@userid"))
				line = m.getBody().split("@userid", -1);
		}
		assertNotNull("the room heard no chat line", line);
		assertEquals(viewer.userid, line[2]);
		assertEquals("大家好", line[7]);
	}
}
