/*
 * Keeps one shared link per process to the logged-in user's group chat room over XMPP multi-user
 * chat. onResum stores the activity and the login record and reloads earlier failed sends in the
 * background. createAGChatRoom then keeps, rejoins or replaces the room, depending on whether the
 * group or user changed. Incoming room packets go through a queue to a single-thread executor,
 * where each body is split on "@userid" into a chat record, checked by its time against failed
 * sends and the database, saved and broadcast. Outgoing text is sent only while the connection is
 * authenticated and the room is joined; otherwise it is stored as a failed record and the room is
 * rejoined. onResum must run first, because every path reads the stored login record and activity.
 */
package com.telletro.showvideo.function.logic;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.UEBaseActivity;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.ConnectionPacketListeners;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class AgChatRoomListenerLogic {

	/**
	 * Group id and user id that the current room was joined with; createAGChatRoom compares them
	 * with the login record to decide whether to keep the room.
	 */
	private String mGroupId;
	private String userid;
	private static AgChatRoomListenerLogic instatnt;
	private LoginEntity mLoginEntity;
	private AGChatrecordService mAGChatrecordService = new AGChatrecordService();
	private String mMyNickName;
	private MultiUserChat mAGMultiUserChat;
	private UEBaseActivity mActivity;
	/**
	 * Failed sends, loaded in onResum and added to by sendMessageFail; an incoming message with a
	 * matching time updates that stored row instead of being saved again.
	 */
	private List<AGChatrecordEntity> mAGChatingMessageFail = new ArrayList<AGChatrecordEntity>();
	private LinkedBlockingQueue<Packet> mPacketQueue = new LinkedBlockingQueue<Packet>();
	/**
	 * One worker thread, so incoming records are parsed, checked and saved in the order they are
	 * handed over and never at the same time.
	 */
	private final Executor mPacketExecutor = Executors.newSingleThreadExecutor();

	public static AgChatRoomListenerLogic getInstant() {
		if (instatnt == null) {
			instatnt = new AgChatRoomListenerLogic();
		}
		return instatnt;
	}

	/**
	 * Reads the login record on the caller's thread but reloads the failed-send list on a new
	 * thread, so the old list may still be in use briefly after this returns; returns this for
	 * chaining.
	 */
	public AgChatRoomListenerLogic onResum(UEBaseActivity activity) {
		mActivity = activity;
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
		new Thread() {
			public void run() {
				try {
					if (mLoginEntity != null) {
						String groupId = "";
						// The group is sociatyid when leveltype is "2", else groupid; every method
						// that needs the group repeats this choice.
						if ("2".equals(mLoginEntity.leveltype)) {
							groupId = mLoginEntity.sociatyid;
						} else {
							groupId = mLoginEntity.groupid;
						}
						if (!TextUtils.isEmpty(groupId)) {
							// The field is replaced with the service's list; an empty group id
							// keeps the previous list.
							mAGChatingMessageFail.clear();
							mAGChatingMessageFail = mAGChatrecordService
									.getSendFailMessagelist(groupId);
						}
					}
				} catch (Exception e) {
				}
			};
		}.start();

		return this;
	}

	/**
	 * Does nothing until onResum has loaded a login record. With no group id the room is left and
	 * dropped; with the same group and user it only rejoins if the connection is down; otherwise
	 * the old room is left and a new one is joined.
	 */
	public void createAGChatRoom() {
		if (mLoginEntity != null) {
			String groupId = "";
			if ("2".equals(mLoginEntity.leveltype)) {
				groupId = mLoginEntity.sociatyid;
			} else {
				groupId = mLoginEntity.groupid;
			}
			if (TextUtils.isEmpty(groupId)) {
				if (mAGMultiUserChat != null) {
					try {
						mAGMultiUserChat
								.removeMessageListener(mChatroomMessageListener);
						// 离开房间
						mAGMultiUserChat.leave();
						// Cleared so hasCreateChatRoom reports false.
						mAGMultiUserChat = null;
					} catch (Exception e) {
					}
				}
				return;
			}
			if (mAGMultiUserChat != null) {
				try {
					if (mGroupId.equals(groupId)
							&& userid.equals(mLoginEntity.userid)) {
						XMPPConnection connection = XmppManager.getInstance()
								.getConnection();
						if (connection == null || !connection.isAuthenticated()) {
							reJoinChatRoom();
						}
					} else {
						mAGMultiUserChat
								.removeMessageListener(mChatroomMessageListener);
						// 离开房间
						mAGMultiUserChat.leave();
						mAGMultiUserChat = null;
						createMultiUserChat(false);
					}
				} catch (Exception e) {
				}

			} else {
				createMultiUserChat(false);
			}
		}
	}

	/**
	 * All work runs on a new thread. If the connection is missing or not authenticated, it stops
	 * the chat service connection and asks RqLogic to log in again. It then builds the nickname,
	 * waits for any relogin, and joins the room.
	 */
	public void createMultiUserChat(final boolean reLogin) {
		new Thread() {
			@Override
			public void run() {
				XMPPConnection connection = null;
				try {
					if (mLoginEntity != null) {
						connection = XmppManager.getInstance().getConnection();
						if (connection == null
								|| ((connection != null && !connection
										.isAuthenticated()))) {
							ChatMessageService.getInstance().stopConnection();
							RqLogic.getInstance().sendLogin(
									MyApplicationProxy.getInstance()
											.getApplication(),
									mLoginEntity.userid, mLoginEntity.password);
						}
						if (TextUtils.isEmpty(mLoginEntity.username)) {
							// A placeholder keeps the first nickname field non-empty.
							mLoginEntity.username = "空";
						}
						// Fields are joined with the same "@userid" separator that incoming bodies
						// are split on, e.g. name A, id 7, position P, icon U gives
						// "A@userid7@useridP@useridU@userid".
						mMyNickName = mLoginEntity.username + "@userid"
								+ mLoginEntity.userid + "@userid"
								+ mLoginEntity.mypositonname + "@userid"
								+ mLoginEntity.headiconurl + "@userid";
					}
					// Polls once a second while ChatMessageService reports a relogin in progress;
					// the wait has no upper bound.
					while (ChatMessageService.isRunReLoginConnection) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Checks the connection fetched at the start of this run, so if it was null or
					// unauthenticated before the login request, this pass joins no room.
					if (connection != null && connection.isAuthenticated()) {
						if ("2".equals(mLoginEntity.leveltype)) {
							mGroupId = mLoginEntity.sociatyid;
						} else {
							mGroupId = mLoginEntity.groupid;
						}
						userid = mLoginEntity.userid;
						// The room nickname from getXmppName ends in a value from
						// CommonData.createRandom, so each join asks for a different nickname.
						mAGMultiUserChat = XmppManager.getInstance()
								.getUserChat(mGroupId, getXmppName());
						// The listener is attached only after a successful join; sendMessage
						// attaches it later if the connection lacks it.
						if (mAGMultiUserChat != null
								&& mAGMultiUserChat.isJoined()) {
							mAGMultiUserChat
									.addMessageListener(mChatroomMessageListener);
						}
					}
				} catch (XMPPException e) {
				}
			}
		}.start();
	}

	private String getXmppName() {
		return mLoginEntity.username + "@userid" + mLoginEntity.userid + "@userid"
				+ mLoginEntity.mypositonname + "@userid"
				+ mLoginEntity.headiconurl + "@userid" + 0 + "@userid"
				+ CommonData.createRandom(false, 7);
	}

	/**
	 * Queues the packet and hands the work to the executor, so parsing and database access run off
	 * the thread that delivers packets.
	 */
	PacketListener mChatroomMessageListener = new PacketListener() {

		@Override
		public void processPacket(Packet packet) {
			mPacketQueue.add(packet);
			handlerAGChatMessage(packet);
		}
	};

	class HandlerAGChatMessage extends
			AsyncTask<Object, Void, AGChatrecordEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AGChatrecordEntity doInBackground(Object... params) {
			// The cast relies on the room listener delivering only Message packets.
			Message msg = (Message) params[0];
			String msgContent = msg.getBody();
			AGChatrecordEntity agChatrecordEntity = null;
			if (!TextUtils.isEmpty(msgContent)) {
				// Limit -1 keeps trailing empty fields. The fields are: 0 name, 1 user id, 2
				// position, 3 icon url, 4 content JSON, 5 chat record, 6 time. With six or fewer
				// fields the record stays null, and nothing is saved or broadcast.
				String arrays[] = msgContent.split("@userid", -1);
				if (arrays.length > 5) {
					agChatrecordEntity = new AGChatrecordEntity();
					if ("2".equals(mLoginEntity.leveltype)) {
						agChatrecordEntity.groupid = mLoginEntity.sociatyid;
					} else {
						agChatrecordEntity.groupid = mLoginEntity.groupid;
					}
					agChatrecordEntity.username = arrays[0];
					agChatrecordEntity.userid = arrays[1];
					agChatrecordEntity.positonname = arrays[2];
					agChatrecordEntity.headiconurl = arrays[3];
					agChatrecordEntity.agcontent = arrays[4];
					agChatrecordEntity.chatrecord = arrays[5];
					// A body with exactly seven fields gives an empty time here, which the check
					// below replaces with the current milliseconds.
					try {
						agChatrecordEntity.time = arrays[6];
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(agChatrecordEntity.time)) {
						agChatrecordEntity.time = System.currentTimeMillis()
								+ "";
					}
					// Marked read only when the chatting screen is in the foreground.
					if (mActivity != null
							&& mActivity.isForegroundRuning(
									mActivity,
									UyiAGChattingActivity.class.getName())) {
						agChatrecordEntity.read = "1";
					} else {
						agChatrecordEntity.read = "0";
					}
					agChatrecordEntity.issucess = "1";
					agChatrecordEntity.systemtime = System
							.currentTimeMillis() + "";
				}
			}
			try {
				if (agChatrecordEntity != null) {
					boolean isOutMessage = false;
					// A time matching a failed send means the room echoed our own message, so that
					// stored row is updated by time instead of being saved again.
					for (AGChatrecordEntity insideAgChatrecordEntity : mAGChatingMessageFail) {
						if (!TextUtils.isEmpty(insideAgChatrecordEntity.time)
								&& insideAgChatrecordEntity.time
										.equals(agChatrecordEntity.time)) {
							isOutMessage = true;
							mAGChatrecordService.updataChatingStateBytime(
									agChatrecordEntity.time, "1", "1");
						}
					}
					// A row with the same time already in the database also counts as known, such
					// as a message the room delivers a second time.
					if (!isOutMessage) {
						if (mAGChatrecordService
								.getAGChatrecordEntityByTime(agChatrecordEntity.time) != null) {
							isOutMessage = true;
							mAGChatrecordService.updataChatingStateBytime(
									agChatrecordEntity.time, "1", "1");
						}
					}
					// A new record is saved only when deleteOutMessage returns true. The broadcast
					// and the main-screen callback below still run for duplicates and for removal
					// notices.
					if (isOutMessage) {
					} else if (deleteOutMessage(msg, agChatrecordEntity.agcontent))
						mAGChatrecordService.save(agChatrecordEntity);
					Intent chatmessageIntent = new Intent("chatmessagecontent");
					chatmessageIntent.putExtra("chatmessagecontent",
							agChatrecordEntity);
					mActivity.sendBroadcast(chatmessageIntent);
					MainMessageActivity.mCallback.commonCallback(true, "1",
							null);
				}
			} catch (Exception e) {
			}
			return agChatrecordEntity;
		}

		@Override
		protected void onPostExecute(AGChatrecordEntity result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Synchronized so concurrent packet callbacks take from the queue one at a time. It hands the
	 * queue head to the executor, which may be a packet earlier than the argument, then removes
	 * the argument if the queue is not empty.
	 */
	private synchronized void handlerAGChatMessage(Packet packet) {
		HandlerAGChatMessage myAsyncTask = new HandlerAGChatMessage();
		myAsyncTask.executeOnExecutor(mPacketExecutor,
				mPacketQueue.poll());
		if (mPacketQueue.size() > 0) {
			mPacketQueue.remove(packet);
		}
	}

	/**
	 * 判断是否是操作被踢出后的消息
	 */
	private boolean deleteOutMessage(Message msg, String agcontent) {
		// Returns false only for content of type "3" that carries no delay marker, so the caller
		// does not save it. When its userid is the logged-in user and the chatting screen is not
		// in front, the group's records are deleted, the group fields are cleared and saved, a
		// toast is shown and the main screen is notified. Content that is not JSON returns true.
		try {
			JSONObject contentObj = new JSONObject(agcontent);
			String typeStr = "";
			if (contentObj.has("type")) {
				typeStr = contentObj.getString("type");
			}
			if ("3".equals(typeStr)) {
				// The serialized message is searched for the delay namespace; messages that carry
				// it fall through to return true and are saved like any other record.
				String extendStr = msg.toXML();
				// 非延迟消息时处理被踢出的用户
				if (!extendStr.contains("urn:xmpp:delay")) {
					String useridStr = "";
					if (contentObj.has("userid")) {
						useridStr = contentObj.getString("userid");
					}
					String contentStr = "";
					if (contentObj.has("content")) {
						contentStr = contentObj.getString("content");
					}
					if (!TextUtils.isEmpty(useridStr) && mLoginEntity != null
							&& !TextUtils.isEmpty(mLoginEntity.userid)) {
						if (useridStr.equals(mLoginEntity.userid)) {
							if (!mActivity
									.isForegroundRuning(
											mActivity,
											UyiAGChattingActivity.class
													.getName())) {
								if ("2".equals(mLoginEntity.leveltype)) {
									mAGChatrecordService
											.deleteGroupChatRecord(mLoginEntity.sociatyid);
									mLoginEntity.sociatyid = "";
									mLoginEntity.sociatyshortname = "";
								} else {
									mAGChatrecordService
											.deleteGroupChatRecord(mLoginEntity.groupid);
									mLoginEntity.groupid = "";
									mLoginEntity.agshortname = "";
								}
								new LoginService().updateLoginInfo(
										mLoginEntity);
								new MyDialog().getToast(mActivity,
										contentStr);
								MainMessageActivity.mCallback.commonCallback(
										true, null, null);
							}
						}
					}
					return false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Leaves the room and ignores errors, but keeps the reference until createMultiUserChat
	 * replaces it on its own thread, so hasCreateChatRoom stays true in the meantime.
	 */
	public synchronized void reJoinChatRoom() {
		if (mAGMultiUserChat != null) {
			try {
				mAGMultiUserChat.removeMessageListener(mChatroomMessageListener);
				// 离开房间
				mAGMultiUserChat.leave();
			} catch (Exception e) {
			}
		}
		createMultiUserChat(false);
	}

	public boolean hasCreateChatRoom() {
		return mAGMultiUserChat == null ? false : true;
	}

	public String getmMyNickNameInAgGroup() {
		return mMyNickName;
	}

	public void sendMessage(String message) throws XMPPException {
		XMPPConnection connection = XmppManager.getInstance().getConnection();
		if (connection != null && connection.isAuthenticated()) {
			if (mAGMultiUserChat != null && mAGMultiUserChat.isJoined()) {
				// Attaches the room listener again if the connection no longer holds it.
				if (!ConnectionPacketListeners.contains(connection,
						mChatroomMessageListener)) {
					mAGMultiUserChat
							.addMessageListener(mChatroomMessageListener);
				}
				mAGMultiUserChat.sendMessage(message);
			} else {
				// Stores the text as a failed record, then starts a rejoin; the caller gets no
				// exception on this path.
				sendMessageFail(message);
				reJoinChatRoom();
			}
		} else {
			sendMessageFail(message);
			reJoinChatRoom();
		}
	}

	/**
	 * Saved with read "-1" and issucess "0". The time check against the failed list stops one send
	 * being stored twice. Unlike incoming records, a missing time is not filled in.
	 */
	public void sendMessageFail(String msgContent) {
		try {
			if (!TextUtils.isEmpty(msgContent)) {
				String arrays[] = msgContent.split("@userid", -1);
				if (arrays.length > 5) {
					AGChatrecordEntity agChatrecordEntity = new AGChatrecordEntity();
					if ("2".equals(mLoginEntity.leveltype)) {
						agChatrecordEntity.groupid = mLoginEntity.sociatyid;
					} else {
						agChatrecordEntity.groupid = mLoginEntity.groupid;
					}
					agChatrecordEntity.username = arrays[0];
					agChatrecordEntity.userid = arrays[1];
					agChatrecordEntity.positonname = arrays[2];
					agChatrecordEntity.headiconurl = arrays[3];
					agChatrecordEntity.agcontent = arrays[4];
					agChatrecordEntity.chatrecord = arrays[5];
					try {
						agChatrecordEntity.time = arrays[6];
					} catch (Exception e) {
					}
					agChatrecordEntity.read = "-1";
					agChatrecordEntity.issucess = "0";
					agChatrecordEntity.systemtime = System
							.currentTimeMillis() + "";
					boolean isOutMessage = false;
					for (AGChatrecordEntity insideAgChatrecordEntity : mAGChatingMessageFail) {
						if (!TextUtils.isEmpty(insideAgChatrecordEntity.time)
								&& insideAgChatrecordEntity.time
										.equals(agChatrecordEntity.time)) {
							isOutMessage = true;
						}
					}
					if (!isOutMessage) {
						mAGChatingMessageFail.add(agChatrecordEntity);
						mAGChatrecordService.save(agChatrecordEntity);
						Intent chatmessageIntent = new Intent(
								"chatmessagecontent");
						chatmessageIntent.putExtra("chatmessagecontent",
								agChatrecordEntity);
						mActivity.sendBroadcast(chatmessageIntent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<AGChatrecordEntity> getAGChatingMessageFail() {
		return mAGChatingMessageFail;
	}

	/**
	 * Forgets the room and its keys without leaving the room or removing the listener, so the next
	 * createAGChatRoom joins a new room.
	 */
	public void leaveChatroom() {
		mGroupId = null;
		userid = null;
		mAGMultiUserChat = null;
	}

}
