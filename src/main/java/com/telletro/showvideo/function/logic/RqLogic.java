/*
 * Sends the app's XMPP traffic over the shared XmppManager connection: login, one-to-one messages,
 * follow and unfollow notices, chat-room messages and a logout message. Every send except logout
 * addresses the message by joining the user id to the connection's service name with an at sign,
 * and takes the sender id from the stored login info. App data travels in message properties. The
 * sends that return a boolean return what XmppManager.sendMessage returns.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.invoke.impl.LoginRqImpl;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class RqLogic {
	private static RqLogic instance;

	public static RqLogic getInstance() {
		if (instance == null) {
			instance = new RqLogic();
		}
		return instance;
	}

	/**
	 * Returns loginToSystem's result on success, a localized error text for the recognised
	 * failures, and "login_fail" otherwise. Any existing connection is disconnected first, so the
	 * login starts on a fresh one. When uid or pwd is empty, loginToSystem receives a null
	 * request.
	 */
	public String sendLogin(Context context, String uid, String pwd) {
		String result = "login_fail";
		try {
			XMPPConnection connection = XmppManager.getInstance().getConnection();
			if(connection!=null){
				connection.disconnect();
			}
			
			LoginRq loginRq =null;
			if(!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(pwd)){
				loginRq = new LoginRq();
				loginRq.userId = uid;
				loginRq.userPwd = pwd;
			}
			
			LoginRqImpl loginRqImpl = new LoginRqImpl();
			result = loginRqImpl.loginToSystem(context, loginRq);
		} catch (XMPPException e1) {
			// Without an XMPP error, the message text decides: text ending in DIGEST-MD5 is
			// reported as a wrong password, anything else as a network error. With an error, the
			// code decides: 401 maps to the password text, 403 and 409 to the user text, and any
			// other code to the network text. For example, a 409 yields error_user_being.
			if (e1.getXMPPError() == null) {
				if (e1.getMessage().endsWith("DIGEST-MD5")) {
					result = context.getString(R.string.error_pwd);
				} else {
					result = context.getString(R.string.error_network);
				}
			} else {
				switch (e1.getXMPPError().getCode()) {
				case 401:
					result = context.getString(R.string.error_pwd);
					break;

				case 403:
					result = context.getString(R.string.error_user_being);
					break;
				case 409:
					result = context.getString(R.string.error_user_being);
					break;
				default:
					result = context.getString(R.string.error_network);
				}
			}
			e1.printStackTrace();
		} catch (IllegalStateException e) {
			// Only these two exact messages are translated; any other IllegalStateException, and
			// any other exception type, leaves result at "login_fail".
			if ("Not connected to server.".equals(e.getMessage())) {
				result = context.getString(R.string.error_network);
			}
			if ("Already logged in to server.".equals(e.getMessage())) {
				result = context.getString(R.string.error_user_being);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 单发
	 * @param toId 接收者
	 * @param msgInfo 信息内容
	 * @param time 时间，作为消息主题
	 * @param distance 距离
	 * @param msgtype 消息类型
	 */
	public boolean sendPacketResults(String toId, String msgInfo, String time, String distance, String msgtype, Context context) throws XMPPException {
		// Returns false without sending when there is no manager or connection. The send time goes
		// into the subject and the distance into the property named instance.
		if (XmppManager.getInstance() == null || XmppManager.getInstance().getConnection() == null) {
			return false;
		}
		Message msg = new Message();
		msg.setSubject(time);
		msg.setTo(toId + "@" + XmppManager.getInstance().getConnection().getServiceName());
		msg.setFrom(DB_CommonData.getLoginInfo(context).userid + "@"+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setProperty("instance", distance);
		msg.setProperty("msgtype", msgtype); 
		msg.setBody(msgInfo);
		return XmppManager.getInstance().sendMessage(msg);
	}

	/**
	 * msgInfo is carried both as the body and in the AddFriendNotice property.
	 */
	public boolean sendAddCare(String toId,String msgInfo,String time,String msgtype,Context context) throws XMPPException {
		if (XmppManager.getInstance() == null

		|| XmppManager.getInstance().getConnection() == null) {
			return false;
		}

		Message msg = new Message();
		msg.setSubject(time);
		msg.setTo(toId + "@"
				+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setFrom(DB_CommonData.getLoginInfo(context).userid
				+ "@"
				+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setProperty("msgtype", msgtype);
		msg.setProperty("AddFriendNotice", msgInfo);
		msg.setBody(msgInfo);

		return XmppManager.getInstance()
				.sendMessage(msg);
	}

	/**
	 * Built the same way as sendAddCare, except that msgInfo goes under CancelFriendNotice.
	 */
	public boolean sendCancelCare(String toId,String msgInfo,String time,String msgtype,Context context) throws XMPPException {

		if (XmppManager.getInstance() == null || XmppManager.getInstance().getConnection() == null) {
			return false;
		}
		Message msg = new Message();
		msg.setSubject(time);
		msg.setTo(toId + "@"+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setFrom(DB_CommonData.getLoginInfo(context).userid+ "@"+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setProperty("msgtype", msgtype);
		msg.setProperty("CancelFriendNotice", msgInfo);
		msg.setBody(msgInfo);

		return XmppManager.getInstance().sendMessage(msg);
	}

	//发单条聊天消息
	public boolean sendPacketResults(Context mContext , String friendId, String msgInfo, String time, String msgtype, String jbody) throws XMPPException {
		// Any exception, including one from a missing manager or connection, is caught and
		// reported as false. The message is typed chat and carries the sender's richeslevel as
		// userLevel along with the jbody string.
		try {
			LoginEntity loginInfo = DB_CommonData.getLoginInfo(mContext);
			if(loginInfo==null||TextUtils.isEmpty(loginInfo.userid)){
				return false;
			}
			Message msg = new Message();
			msg.setSubject(time);
			msg.setTo(friendId + "@"+ XmppManager.getInstance().getConnection().getServiceName());
			msg.setFrom(loginInfo.userid + "@"+ XmppManager.getInstance().getConnection().getServiceName());
			msg.setProperty("msgtype", msgtype);
			msg.setProperty("userLevel", loginInfo.richeslevel);
			msg.setType(Message.Type.chat);
			msg.setBody(msgInfo);
			msg.setProperty("jbody", jbody);
			
			return XmppManager.getInstance().sendMessage(msg);
			
		} catch (Exception e) {
			return false;
		}
		
	}
	/**
	 * 聊天室群消息发送
	 */
	public void sendChatroomMessage(Context mContext , String roomid , String friendId, String chatroomMessage) throws XMPPException {
		LoginEntity loginInfo = DB_CommonData.getLoginInfo(mContext);
		// Returns without sending anything when the login info, the recipient or the connection is
		// missing; the room id travels in the chatroom_type property.
		if(loginInfo==null||TextUtils.isEmpty(loginInfo.userid)||TextUtils.isEmpty(friendId)){
			return;
		}
		if (XmppManager.getInstance() == null || XmppManager.getInstance().getConnection() == null) {
			return;
		}
		Message msg = new Message();
		msg.setTo(friendId + "@"+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setFrom(loginInfo.userid + "@"+ XmppManager.getInstance().getConnection().getServiceName());
		msg.setProperty("chatroom_type", roomid);
		msg.setType(Message.Type.chat);
		msg.setBody(chatroomMessage);
		XmppManager.getInstance().sendMessage(msg);
	}

	public boolean sendLogout(Context context) throws XMPPException {
		@SuppressWarnings("deprecation")
		Message msg = new Message();
		// Unlike the other sends, the from field is the bare user id without the service name, and
		// the recipient is a fixed address rather than a user id.
		msg.setSubject("logout");
		msg.setTo("chat.example");
		msg.setFrom(DB_CommonData.getLoginInfo(context).userid);
		return XmppManager.getInstance().sendMessage(msg);
	}
}
