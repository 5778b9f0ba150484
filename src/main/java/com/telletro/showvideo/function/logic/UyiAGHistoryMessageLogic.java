/*
 * Joins the logged-in user's group room over XMPP, collects the room messages that arrive, and
 * stores in the database only those whose time is not already stored. handleAGHistoryMessage sets
 * up the state and a main-looper Handler, then createMultiUserChat joins the room on a background
 * thread and schedules message 1 one second later. Each packet is parsed by its own AsyncTask and
 * appended to mAGChatrecordList under that list's lock. When message 1 fires, a worker thread
 * leaves the room, drops duplicates, saves the rest and notifies the callbacks.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史消息
 */
public class UyiAGHistoryMessageLogic {

	private LoginEntity mLoginEntity;
	private Activity mActivity;
	private MultiUserChat mAGMultiUserChat;
	private String mMyNickName;
	private AGChatrecordEntity mAGChatrecordEntity;
	private AGChatrecordService mAGChatrecordService;
	private UyiCommonCallBack mCallback;
	private Handler mHandler;

	/**
	 * Listener tasks fill this list and the merge thread drains it, and both lock on the list
	 * itself.
	 */
	private ArrayList<AGChatrecordEntity> mAGChatrecordList = new ArrayList<AGChatrecordEntity>();
	private ArrayList<AGChatrecordEntity> tempList = new ArrayList<AGChatrecordEntity>();

	/**
	 * Cleared once the callback has been told, so createMultiUserChat no longer joins the room.
	 */
	private boolean isRunConnection = true;// 是否位运行连接wile循环，默认为真

	/**
	 * 由静态方法，返回对象
	 * 
	 * @return
	 */
	public static UyiAGHistoryMessageLogic getIntance() {
		// Each call returns a fresh object, so no state is shared between calls.
		return new UyiAGHistoryMessageLogic();
	}

	public void handleAGHistoryMessage(Activity at, LoginEntity mLoginEntity,
			UyiCommonCallBack mCall) {
		this.mLoginEntity = mLoginEntity;
		this.mActivity = at;
		this.mCallback = mCall;
		mAGChatrecordService = new AGChatrecordService();
		// 获取群，最后一条的AG消息
		if (!TextUtils.isEmpty(this.mLoginEntity.groupid)) {
			mAGChatrecordEntity = mAGChatrecordService
					.getLastAGChatrecordEntity(this.mLoginEntity.groupid);
		}
		// 通过handler，达到延时1秒，把消息都组队完成后，再入库
		mHandler = new Handler(at.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					
					new Thread() {

						@Override
						public void run() {

							// 历史消息接收完成后，主动销毁群MultiUserChat对象
							if (mAGMultiUserChat != null) {
								try {
									mAGMultiUserChat
											.removeMessageListener(mChatroomMessageListener);
									mAGMultiUserChat.leave();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// The lock is held through both deduplication and saving, so no entry
							// is added halfway through the merge.
							synchronized (mAGChatrecordList) {
							List<AGChatrecordEntity> AGList = mAGChatrecordService
									.getLastAGChatList(mLoginEntity.groupid);// 取数据库中的AG消息
							if (AGList != null && AGList.size() > 0) {
								// 存储用唯一数据对比，包含的去掉
								if (mAGChatrecordList.size() > 0) {
									for (int i = 0; i < AGList.size(); i++) {
										AGChatrecordEntity AGEntityFromDB = AGList
												.get(i);// 数据库中的实体
										for (int j = 0; j < mAGChatrecordList
												.size(); j++) {
											AGChatrecordEntity AGEntityFromServer = mAGChatrecordList
													.get(j);
											if (AGEntityFromDB != null
													&& !TextUtils
															.isEmpty(AGEntityFromDB.time)
													&& AGEntityFromDB.time
															.equals(AGEntityFromServer.time)) {
												// 从服务器发来的AG数组中取出相应的实体，为后期删除
												if (!tempList
														.contains(AGEntityFromServer)) {
													tempList.add(AGEntityFromServer);
													break;
												}
											}
										}
									}

									// 去掉tempList包含上同事的数据
									if (tempList.size() > 0) {
										mAGChatrecordList
												.removeAll(tempList);
									}
								}
							}

							// 存储集合的内的ag消息
							for (int i = 0; i < mAGChatrecordList.size(); i++) {
								AGChatrecordEntity AGEntity = mAGChatrecordList
										.get(i);
								if (AGEntity != null) {
									try {
										// 聊天界面接收消息，都已读的
										if (mCallback==null) {
											AGEntity.read = "0";
										}
										// A failing save is swallowed and the loop goes on with
										// the next entry.
										mAGChatrecordService.save(AGEntity);
										// 通知首页和切换应用
										if (GroupFragmentMainActivity.mCallback!=null) {
											GroupFragmentMainActivity.mCallback.commonCallback(true,
													"1", null);
										}
									} catch (Exception e) {
									}
								}
							}

							}

							// 群聊天消息回调,由于历史消息接收完了，主动销毁群MultiUserChat对象
							if (mCallback != null) {
								// The flag is cleared before the callback so that a later
								// createMultiUserChat will not join again.
								isRunConnection = false;
								mAGMultiUserChat
								.removeMessageListener(mChatroomMessageListener);
								mCallback.commonCallback(true, null, null);
								return;
							}
						}

					}.start();
				}
				return false;
			}
		});
		// Passing false allows a login request when the connection is missing or not
		// authenticated.
		createMultiUserChat(false);
	}

	/**
	 * 创建多人会话连接
	 */
	private void createMultiUserChat(final boolean isReLogin) {

		new Thread() {

			@Override
			public void run() {

				try {
					XMPPConnection connection = null;
					if (mLoginEntity != null) {
						connection = XmppManager.getInstance().getConnection();
						if (connection == null
								|| (connection != null && !connection
										.isAuthenticated())) {
							if (!isReLogin) {
								RqLogic.getInstance().sendLogin(
										mActivity.getApplicationContext(),
										mLoginEntity.userid,
										mLoginEntity.password);
							}
						}
						// Each of the four fields is followed by "@userid", the same separator
						// that the parser splits on.
						mMyNickName = mLoginEntity.username + "@userid"
								+ mLoginEntity.userid + "@userid"
								+ mLoginEntity.mypositonname + "@userid"
								+ mLoginEntity.headiconurl + "@userid";
					}

					/********************************
					 * 重连
					 *********************************/
					while (ChatMessageService.isRunReLoginConnection) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (mLoginEntity != null) {
						connection = XmppManager.getInstance().getConnection();
					}

					// If this test fails the thread ends without scheduling message 1, so neither
					// the merge nor the callback runs.
					if (connection != null && connection.isAuthenticated() && isRunConnection) {
						mAGMultiUserChat = XmppManager.getInstance().getUserChatHistoryMessage(mLoginEntity.groupid, mMyNickName);
						if (mAGMultiUserChat != null && mAGMultiUserChat.isJoined()) {
							mAGMultiUserChat.addMessageListener(mChatroomMessageListener);

							// The one-second delay lets the room's messages pile up in the list
							// before the merge reads them.
							mHandler.sendEmptyMessageDelayed(1, 1000);
						}
					}

				} catch (XMPPException e) {
				}
			}
		}.start();
	}

	/**
	 * 消息监听接口
	 */
	PacketListener mChatroomMessageListener = new PacketListener() {

		@Override
		public void processPacket(Packet packet) {
			handlerAGChatMessage(packet);
		}
	};

	private int reJoinChatRoomCount = 0;

	/**
	 * 处理AG消息
	 * 
	 * @param packet
	 */
	private synchronized void handlerAGChatMessage(Packet packet) {
		// Each packet gets its own task on a new cached pool, so entries may be added in a
		// different order from the one in which they arrived.
		new HandlerAGChatMessage().executeOnExecutor(Executors
				.newCachedThreadPool(), packet);
	}
	
	class HandlerAGChatMessage extends AsyncTask<Object, Void, AGChatrecordEntity>{
		
		@Override
		protected AGChatrecordEntity doInBackground(Object... params) {
			org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) params[0];
			String messbody=message.getBody();
			if (!TextUtils.isEmpty(messbody)) {
				// Because of the -1 limit, trailing empty fields are kept. A body with six fields
				// followed by "@userid" gives seven parts with an empty last part, so the time
				// falls back to the current millis.
				String[] infoArray = messbody.split("@userid", -1);
				if (infoArray.length > 5) {
					AGChatrecordEntity data = new AGChatrecordEntity();
					data.groupid = mLoginEntity.groupid;
					data.username = infoArray[0];
					data.userid = infoArray[1];
					data.positonname = infoArray[2];
					data.headiconurl = infoArray[3];
					data.agcontent = infoArray[4];
					data.chatrecord = infoArray[5];
					try {
						// With exactly six parts this index is out of range, the exception is
						// swallowed and time stays unset.
						data.time = infoArray[6];// 获取截取的最后一个时间，为服务器时间混合组成一条消息时间格式
					} catch (Exception e) {
					}
					data.read ="1";// 未读：接收消息时，就标注为未读消息，当进去app的消息集合界面时，全部修改为已读
					if (TextUtils.isEmpty(data.time)) {
						data.time = System.currentTimeMillis() + "";
					}
					data.systemtime=System.currentTimeMillis()+"";
					
					// 删除离线消息，为3的信息
					if (!deleteOutMessage(message, data.agcontent)) {
						synchronized (mAGChatrecordList) {
							mAGChatrecordList.add(data);
						}
					}
					// The entity is returned even when it was filtered out, but onPostExecute does
					// nothing with it.
					return data;
				}
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(AGChatrecordEntity result) {
			super.onPostExecute(result);
		}
		
		/**
		 * Returns true only when agcontent is JSON with type "3" and the stanza XML carries the
		 * delay namespace. Content that is not JSON throws inside the try, so false is returned
		 * and the message is kept.
		 */
		private boolean deleteOutMessage(org.jivesoftware.smack.packet.Message message , String agcontent){
			try {
				JSONObject json = new JSONObject(agcontent);
				String type = json.has("type") ? json.getString("type") : "";
				if ("3".equals(type)) {// 类型3的离线消息不保存
					if (message.toXML().contains("urn:xmpp:delay")) {// 离线消息
						return true;
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * 重连方法
	 */
	private synchronized void reJoinChatRoom() {

		if (!ChatMessageService.isRunReLoginConnection) {
			// Because the count is checked before it is incremented, up to four rejoins happen
			// (counts 0 to 3).
			if (reJoinChatRoomCount <= 3) {
				reJoinChatRoomCount++;
				// The connection is stopped first, and createMultiUserChat(true) then sends no
				// login request and waits on the reconnect flag.
				ChatMessageService.getInstance().stopConnection();
				if (mAGMultiUserChat != null) {
					mAGMultiUserChat
							.removeMessageListener(mChatroomMessageListener);
				}
				createMultiUserChat(true);// 断线重连
			}
		}
	}
}
