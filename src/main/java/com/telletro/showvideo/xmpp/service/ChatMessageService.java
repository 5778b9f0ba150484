/*
 * Receives XMPP traffic for the logged-in session and turns it into Android broadcasts and
 * chat-record writes. A lazily created singleton holds the current connection and context.
 * startChatMessageService must run before packets arrive, because the listeners read those fields.
 * The packet listener routes each packet in this order: room-kick and server-shutdown presences,
 * broadcast-domain messages, exit commands, chat-room notices, and finally ordinary friend
 * messages. Friend messages go to the per-sender MessageListener when one is registered, and are
 * otherwise saved as records. reLoginConnection rebuilds the session on a background thread, and
 * stopConnection detaches the listeners and disconnects.
 */
package com.telletro.showvideo.xmpp.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.util.ConstantUtil;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.ShowCurrentUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class ChatMessageService {
	// 单例模式的实例
	private static ChatMessageService instance;
	// 连接对象
	private XMPPConnection connection;
	/**是否是正在LOGIN中**/
	public static boolean isRunReLoginConnection;

	public String newXML = null;
	// 连接管理器
	private XmppManager imController = null;

	// 上下文
	private Context context = null;

	/** 监听器集合 */
	private final Map<String, MessageListener> listeners = new HashMap<String, MessageListener>();

	/**
	 * One FriendInfoService per instance, used to check each sender against the logged-in user's
	 * blacklist.
	 */
	private FriendInfoService friendInfoService = new FriendInfoService();

	/***
	 * 
	 * @Title: getInstance
	 * @Description: 单例模式
	 * @return ChatMessageService
	 */
	public static ChatMessageService getInstance() {
		// Built on the first call and returned on every later call, so the listener map, the
		// connection and the context are shared across the whole app.
		if (instance == null) {
			instance = new ChatMessageService();
		}

		return instance;
	}

	/***
	 * 
	 * @Title: startChatMessageService
	 * @Description: 开启service
	 * @param connection 连接对象
	 * @param context 上下文
	 * @return void
	 */
	public void startChatMessageService(final XMPPConnection connection,
			Context context) {
		
		// The context and connection are stored before the validity check, so even a null or dead
		// connection replaces the previous one, and stopConnection later acts on that stored
		// value.
		this.context = context;

		this.connection = connection;

		// Without a live, authenticated connection, no listeners are attached and no
		// RECONECTIONSUCCESS broadcast is sent.
		if (connection == null || !connection.isConnected()
				|| !connection.isAuthenticated()) {
			return;
		}

		imController = XmppManager.getInstance();

		// Smack skips a listener that is already added
		if (connectionListener != null) {
			connection.addConnectionListener(connectionListener);
		}

		// The conflict listener is attached unconditionally, on every successful call.
		connection.addConnectionListener(uEListener);

		// re-adding the same listener replaces its entry
		if (packetListener != null) {
			// The filter passes every non-message packet. It also passes every message addressed
			// to all@broadcast.<service name>, even one typed groupchat, because that check runs
			// first. All other groupchat messages are dropped, so only room presences, not room
			// messages, reach processPacket.
			connection.addPacketListener(packetListener, new PacketFilter() {
				public boolean accept(Packet packet) {
					if(packet instanceof Message){
						Message message = (Message) packet;
						
						if(message.getTo().contains("all@broadcast."+connection.getServiceName()))
							return true;
						
						if (message.getType().equals(Message.Type.groupchat)) {
							return false;
						}
					}
					return true;
				}
			});
		}

		// Announces a successful start to the app. It is sent after every valid call, including
		// the one made right after the first login.
		context.sendBroadcast(new Intent("RECONECTIONSUCCESS"));
	}

	/**
	 * Only closing errors whose message contains "conflict" are acted on. They become an
	 * OTHERDEVICELOGIN broadcast limited to this package, with the error text as the "message"
	 * extra.
	 */
	private UEConnectionListener uEListener = new UEConnectionListener() {
		/***
		 * 当连接发生了错误 通知
		 * 
		 * @param e
		 */
		@Override
		public void connectionClosedOnError(Exception e) {
			// getMessage may return null; TextUtils.isEmpty guards the contains call against that.
			String message = e.getMessage();
			if (!TextUtils.isEmpty(message) && message.contains("conflict")) {
				Intent xmppReceiverIntent = new Intent("OTHERDEVICELOGIN");
				xmppReceiverIntent.setPackage(context.getPackageName());
				xmppReceiverIntent.putExtra("message", message);
				context.sendBroadcast(xmppReceiverIntent);
			}
		}
	};

	/**
	 * Only reconnectionSuccessful does any work. It sends the same keep-connection action that a
	 * server-shutdown presence triggers, but without setting a target package.
	 */
	private ConnectionListener connectionListener = new ConnectionListener() {
		public void connectionClosed() {
		}

		public void connectionClosedOnError(Exception e) {
		}

		public void reconnectingIn(int seconds) {
		}

		public void reconnectionFailed(Exception e) {
		}

		public void reconnectionSuccessful() {
			Intent xmppReceiverIntent = new Intent("keep_connect_openfire");
			context.sendBroadcast(xmppReceiverIntent);
		}
	};

	private PacketListener packetListener = new PacketListener() {
		public void processPacket(Packet packet) {
			// Locks on the packet object itself, which serialises work only on that one packet,
			// not across different packets.
			synchronized (packet) {

				// 系统级的消息处理(聊天室相关)
				if (packet instanceof org.jivesoftware.smack.packet.Presence) {

					Presence presence = (Presence) packet;

					// Presences are matched by substring anywhere in their full XML. If both
					// markers appear, the kick branch wins, because it is tested first.
					String room_presence = presence.toXML();

					if (!TextUtils.isEmpty(room_presence)) {
						if (room_presence
								.contains(ConstantUtil.KEY_KICKOUT_SERVER)) {// 这条消息是用户被服务器踢出房间需要退出聊天室
							Intent roomKeepIntent = new Intent(
									"sendexitroom_presence");
							roomKeepIntent.setPackage(context.getPackageName());
							roomKeepIntent.putExtra("from",
									presence.getFrom());
							roomKeepIntent.putExtra("to", presence.getTo());
							context.sendBroadcast(roomKeepIntent);
						} else if (room_presence
								.contains(ConstantUtil.KEY_SYSTEM_SHUTDOWN)) {// 这条消息是openfire被关闭了
							Intent xmppReceiverIntent = new Intent(
									"keep_connect_openfire");
							xmppReceiverIntent.setPackage(context.getPackageName());
							xmppReceiverIntent.putExtra("from",
									presence.getFrom());
							xmppReceiverIntent.putExtra("to", presence.getTo());
							context.sendBroadcast(xmppReceiverIntent);
						}
					}
				}

				if (packet instanceof org.jivesoftware.smack.packet.Message) {
					org.jivesoftware.smack.packet.Message broadCastMessage = (Message) packet;

					// A broadcast-domain message is forwarded as SENDSYTEMBROADCAST and to the
					// static callback. It does not return, so it still runs through every step
					// below.
					if (broadCastMessage
							.getTo()
							.contains(
									"all@broadcast."
											+ connection.getServiceName())) {
						Intent systemIntent = new Intent("SENDSYTEMBROADCAST");
						systemIntent.setPackage(context.getPackageName());
						systemIntent.putExtra("body", broadCastMessage.getBody());
						context.sendBroadcast(systemIntent);

						if (mMessageListener != null)
							mMessageListener.messageCallback(broadCastMessage
									.getBody());
					}

					Message message = (Message) packet;
					String fromJID = null;
					// Strips the domain and resource. For "u12@host/res", lastIndexOf("@") gives 3
					// and fromJID becomes "u12"; a sender without "@" is used whole.
					if (message.getFrom().contains("@")) {
						fromJID = message.getFrom().substring(0,
								message.getFrom().lastIndexOf("@"));
					} else {
						fromJID = message.getFrom();
					}

					// 系统级的消息处理
					String isExitProgram = (String) message
							.getProperty("isExitProgram");
					// Only the exact string "1" triggers the EXITPROGRAM broadcast, and processing
					// then stops for this packet.
					if (!TextUtils.isEmpty(isExitProgram)
							&& "1".equals(isExitProgram)) {// 这条消息关掉整个应用

						Intent xmppReceiverIntent = new Intent("EXITPROGRAM");
						context.sendBroadcast(xmppReceiverIntent);
						return;
					}

					String chatroom_type = (String) message
							.getProperty("chatroom_type");
					// Any chatroom_type other than empty or the literal text "null" marks a room
					// notice. Processing stops here, so none of the friend-message logic runs for
					// it.
					if (!TextUtils.isEmpty(chatroom_type)
							&& !"null".equals(chatroom_type)) {// 聊天室消息通知

						Intent xmppReceiverIntent = new Intent(
								"chatroom_message_notice");
						xmppReceiverIntent.setPackage(context.getPackageName());
						xmppReceiverIntent
								.putExtra("chatroom_type", chatroom_type);
						xmppReceiverIntent.putExtra("body", message.getBody());
						context.sendBroadcast(xmppReceiverIntent);
						return;
					}
					
					//聊天室私聊功能 在聊天室中只能显示聊天室的会话框
					if(message.getType().toString().trim().equals("chat")){						
						Intent xmppReceiverIntent = new Intent(
								"chatroom_message_notice");
						xmppReceiverIntent
								.putExtra("chatroom_type", chatroom_type);
						xmppReceiverIntent.putExtra("body", message.getBody());
						xmppReceiverIntent.setPackage(context.getPackageName());
						if (!TextUtils.isEmpty(message.getTo())
								&& !TextUtils.isEmpty(connection.getServiceName())) {
							// split takes a regex and keeps the part before "@<service name>": for
							// "u7@S/res" it gives ["u7", "/res"], so getTo is "u7". A recipient of
							// exactly "@S" yields an empty array, which the length check guards
							// against.
							String[] split = message.getTo().split(
									"@" + connection.getServiceName());
							if (split.length >= 1) {
								xmppReceiverIntent.putExtra("getTo",split[0]);
							}
						}
						context.sendBroadcast(xmppReceiverIntent);
					}

					String chatroom_dialog = (String) message
							.getProperty("chatroom_dialog");
					// Only the exact value "chatroom_dialog" matches. The match ends processing
					// after a broadcast that carries the body.
					if (!TextUtils.isEmpty(chatroom_dialog)
							&& !"null".equals(chatroom_dialog)
							&& "chatroom_dialog".equals(chatroom_dialog)) {

						Intent xmppReceiverIntent = new Intent(
								"chatroom_dialog");
						xmppReceiverIntent.setPackage(context.getPackageName());
						xmppReceiverIntent.putExtra("body", message.getBody());
						context.sendBroadcast(xmppReceiverIntent);
						return;
					}

					String chatroom_by_type = (String) message
							.getProperty("chatroom_by_type");

					// Same pattern as above: only the exact value "chatroom_by_type" matches, and
					// processing stops after the broadcast.
					if (!TextUtils.isEmpty(chatroom_by_type)
							&& !"null".equals(chatroom_by_type)
							&& "chatroom_by_type".equals(chatroom_by_type)) {

						Intent xmppReceiverIntent = new Intent(
								"chatroom_by_type");
						xmppReceiverIntent.setPackage(context.getPackageName());
						xmppReceiverIntent.putExtra("body", message.getBody());
						context.sendBroadcast(xmppReceiverIntent);
						return;
					}

					// The blacklist check and the level filter guard everything below, so blocked
					// or filtered senders produce no friend notices, deliveries or records.
					LoginEntity loginInfo = DB_CommonData
							.getLoginInfo(context);

					// 不是黑名单 或者不是被过滤的等级
					if (!friendInfoService.findBlackById(loginInfo.userid,fromJID)
							&& !isMessageFilter((String) message.getProperty("userLevel"))) {

						/**增加好友消息**/
						String AddFriendNotice = (String) message
								.getProperty("AddFriendNotice");
						// A property counts as present only when it is non-null, non-empty and not
						// the text "null". The same three-part test recurs below for both notice
						// properties.
						if (AddFriendNotice != null
								&& !"null".equals(AddFriendNotice)
								&& !"".equals(AddFriendNotice)) {

							Intent entryMessage = new Intent("AddFriendNotice");
							context.sendBroadcast(entryMessage);
						}

						
						/**减少好友消息**/
						String CancelFriendNotice = (String) message
								.getProperty("CancelFriendNotice");
						if (CancelFriendNotice != null
								&& !"null".equals(CancelFriendNotice)
								&& !"".equals(CancelFriendNotice)) {

							Intent entryMessage = new Intent(
									"CancelFriendNotice");
							entryMessage.setPackage(context.getPackageName());
							entryMessage.putExtra("fromId", fromJID);
							context.sendBroadcast(entryMessage);
						}

						String msgType = (String) message
								.getProperty("msgtype");

						// A message without msgtype stops here, after any add or remove friend
						// broadcasts above.
						if (msgType != null && !msgType.equals("")
								&& !"null".equals(msgType)) {
	
							// 是否已经打开此聊天，有的话直接显示，否则更新列表
							if (listeners.containsKey(fromJID)) {
								
								if (CancelFriendNotice == null
										|| "null".equals(CancelFriendNotice)
										|| "".equals(CancelFriendNotice)) {// 减少好友消息不需要显示到聊天界面
									
									String userLevel = (String) message
											.getProperty("userLevel");
									// Live delivery skips remove-friend notices and messages whose
									// userLevel is empty or "1".
									if (!TextUtils.isEmpty(userLevel) && !userLevel.equals("1"))
										listeners.get(fromJID).processMessage(null, message);
								}
								
								// Messages with msgtype "6" get no FRIENDMESSAGE broadcast on this
								// path.
								if (!msgType.equals("6")) {
									Intent xmppReceiverIntent = new Intent(
											"FRIENDMESSAGE");
									xmppReceiverIntent.setPackage(context.getPackageName());
									if (AddFriendNotice != null
											&& !"null".equals(AddFriendNotice)
											&& !"".equals(AddFriendNotice)) {
										xmppReceiverIntent.putExtra(
												"AddFriendNotice", true);
										xmppReceiverIntent.putExtra(
												"fromId", fromJID);
										context.sendBroadcast(xmppReceiverIntent);
									} else if (CancelFriendNotice != null
											&& !"null".equals(CancelFriendNotice)
											&& !"".equals(CancelFriendNotice)) {
										xmppReceiverIntent.putExtra(
												"CancelFriendNotice", true);
										xmppReceiverIntent.putExtra(
												"fromId", fromJID);
										context.sendBroadcast(xmppReceiverIntent);
									}

									// 程序在前台时通知
									if (ShowCurrentUtil.getInstance()
											.isShowProgram("com.telletro",
													context)) {
										xmppReceiverIntent.putExtra("fromId",
												fromJID);
										context.sendBroadcast(xmppReceiverIntent);
									}
								}
							} else {// 未打开聊天窗口
								ChatRecordService crs = new ChatRecordService();
								ChatRecordEntity chatRecordEntity = new ChatRecordEntity();
								chatRecordEntity.friend_id = fromJID;
								// msgtype "6" is not saved; the else branch only updates the read
								// state of existing records.
								if (!msgType.equals("6")) {
									Intent xmppReceiverIntent = new Intent(
											"FRIENDMESSAGE");

									if (CancelFriendNotice != null
											&& !"null".equals(CancelFriendNotice)
											&& !"".equals(CancelFriendNotice)) {
										xmppReceiverIntent.putExtra(
												"CancelFriendNotice", true);
									} else {
										chatRecordEntity.my_id = DB_CommonData
												.getLoginInfo(context).userid;
										// The subject is parsed as yyyy-MM-dd HH:mm:ss into epoch
										// milliseconds in text form. An empty subject yields the
										// current time, and an unparsable one is stored unchanged.
										chatRecordEntity.chattime = formativeTimeToTimestamp(
														message.getSubject(),
														"yyyy-MM-dd HH:mm:ss");

										chatRecordEntity.read = 2;
										// *********** 记录距离、msgtype、issend、文本内容
										// *******************start

										chatRecordEntity.distance = (String) message
												.getProperty("instance");
										// Integer.valueOf throws NumberFormatException on a
										// non-numeric msgtype. Nothing here catches it, so such a
										// message stops before the save and the broadcast.
										chatRecordEntity.type = Integer
														.valueOf((String) message
																.getProperty("msgtype"));
										chatRecordEntity.issend = 0;

										Log.e("时间",
												"不在聊天界面message.getSubject()=="+message
																.getSubject()
														+ "  entity.chattime=="+chatRecordEntity.chattime
														+ "  message.getBody()=="+message.getBody());

										// Only type 1 messages keep their body in chatrecord;
										// other types are saved without text.
										if (Integer.valueOf(msgType) == 1) {
											chatRecordEntity.chatrecord = message
															.getBody();
										}

										try {
											String userLevel = (String) message
													.getProperty("userLevel");
											// Saving follows the same userLevel rule as live
											// delivery. Save errors are printed and ignored, so
											// the broadcast below still goes out.
											if (!TextUtils.isEmpty(userLevel) && !userLevel.equals("1"))
												crs.save(chatRecordEntity);
										}catch(Exception e){
											e.printStackTrace();
										}

										// *******************end

										if (AddFriendNotice != null
												&& !"null".equals(AddFriendNotice)
												&& !"".equals(AddFriendNotice)) {
											xmppReceiverIntent.putExtra(
													"AddFriendNotice", true);
										}
									}
									// fromId and the package are set on both paths, so receivers
									// always learn the sender.
									xmppReceiverIntent
											.putExtra("fromId", fromJID);
									xmppReceiverIntent.setPackage(context.getPackageName());
									context.sendBroadcast(xmppReceiverIntent);
								} else {
									// Passes 1 and 1 to updateRead for records between this sender
									// and the logged-in user.
									crs.updateRead(chatRecordEntity.friend_id,
											DB_CommonData.getLoginInfo(context).userid,
											1, 1);
								}
							}
						}
					}
				}
			}
		}
	};

	/***
	 * 
	 * @Title: addMessageListener
	 * @Description: 增加消息监听
	 * @param jid
	 * @param listener
	 * @return void
	 */
	public void addMessageListener(String jid, MessageListener listener) {
		// A listener already registered under any jid is not added again. A different listener for
		// an existing jid replaces the old entry.
		if (listener != null && !listeners.containsValue(listener)) {
			listeners.put(jid, listener);
		}
	}

	/***
	 * 
	 * @Title: removeMessageListener
	 * @Description: 移除监听
	 * @param jid
	 * @return void
	 */
	public void removeMessageListener(String jid) {

		// Removing a jid that is not registered has no effect.
		listeners.remove(jid);

	}

	/***
	 * 
	 * @Title: reLoginConnection
	 * @Description: 在线程中重新登录
	 * @param ctx 上下文
	 * @return void
	 */
	public void reLoginConnection(Context ctx) throws XMPPException {

		// Raised before the thread starts, so other code can see that a re-login is pending. The
		// thread lowers it again when it finishes.
		isRunReLoginConnection = true;
		
		if (imController == null) {
			imController = XmppManager.getInstance();
		}

		// Copied into a final local so the anonymous thread can capture it.
		final Context context = ctx;
		new Thread() {

			@Override
			public void run() {

				LoginEntity userInfo = DB_CommonData.getLoginInfo(context);
				// Without a stored user id, no login is attempted and the flag is simply lowered.
				if(userInfo != null && !TextUtils.isEmpty(userInfo.userid)){
					try {
						LoginRq loginRq = new LoginRq();
						loginRq.userId = userInfo.userid;
						loginRq.userPwd = userInfo.password;
						XMPPConnection connection = imController
								.getConnection(loginRq, "startLogin");
						// A null connection makes isConnected throw NullPointerException. That
						// lands in the catch below, as does any login failure.
						if (connection.isConnected()&& connection.isAuthenticated()) {
							getInstance().startChatMessageService(connection,context);
						}
					
						isRunReLoginConnection = false;
					} catch (Exception e) {
						e.printStackTrace();

						// Fallback: the service is restarted on whatever getConnection() returns.
						// startChatMessageService stores that value but attaches nothing unless it
						// is connected and authenticated.
						getInstance()
								.startChatMessageService(
										XmppManager
												.getInstance()
												.getConnection(), context);
						isRunReLoginConnection = false;
					}
				}

				isRunReLoginConnection = false;
			}
		}.start();
	}

	// 接口

	private static UyiMessageListener mMessageListener;

	/**
	 * Static, so one callback receives broadcast-domain message bodies. Passing null stops the
	 * callbacks.
	 */
	public static void setUyiMessageListener(
			UyiMessageListener uyiMessageListener) {
		mMessageListener = uyiMessageListener;
	}

	public static UyiMessageListener getUyiMessageListener() {
		return mMessageListener;
	}

	/**
	 * 是否为需要过滤的等级消息
	 * 
	 * @param userLevel
	 * @return
	 */
	private boolean isMessageFilter(String userLevel) {

		// A message is filtered when its numeric userLevel is below the threshold stored under
		// FILTERUSERLEVEL. An empty userLevel is never filtered.
		boolean filter = false;

		if (!TextUtils.isEmpty(userLevel)) {
			
			String level = SharePreferenceSave.getInstance(context)
					.getParameterSharePreference("FILTERUSERLEVEL");
			
			
			// An unparsable userLevel counts as 0.
			int userLevel_Int = 0;
			try {
				userLevel_Int = Integer.parseInt(userLevel);
			} catch (NumberFormatException e) {

			}
			// A missing or unparsable threshold stays -1, so only negative user levels are then
			// filtered.
			int level_int = -1;
			if (!KOStringUtil.getInstance().isNull(level)) {
				try {
					level_int = Integer.parseInt(level);
				} catch (NumberFormatException e) {

				}
			}
			// Example: userLevel "2" with threshold "3" gives 2 < 3, so the message is filtered;
			// userLevel "3" with the same threshold passes.
			if (userLevel_Int < level_int)
				filter = true;
		}
		return filter;
	}

	public void stopConnection() {
		// Listeners are detached before disconnecting, so the close does not reach the conflict or
		// reconnection handlers.
		if (connection != null) {
			if (packetListener != null) {
				connection.removePacketListener(packetListener);
			}
			if (connectionListener != null) {
				connection.removeConnectionListener(connectionListener);
			}

			connection.removeConnectionListener(uEListener);

			if (connection.isConnected()) {
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						try {
							connection.disconnect();
						} catch (Exception e) {
						}
					}
				};

				// The disconnect runs on a daemon thread that is joined for at most ten seconds,
				// so a hung disconnect neither blocks the caller longer nor keeps the process
				// alive.
				Thread stopThread = new Thread(runnable, "xmpp-disconnector");
				stopThread.setDaemon(true);
				stopThread.start();
				try {
					stopThread.join(10000);
				} catch (InterruptedException e) {
					// The stored connection is cleared only when the wait is interrupted; after a
					// normal or timed-out join it is kept.
					connection = null;
				}
			}
		}
	}


	// 时间解析
	public String formativeTimeToTimestamp(String time, String pattern) {

		// Empty or null input yields the current time as epoch milliseconds in text form.
		if(TextUtils.isEmpty(time))
			return String.valueOf(System.currentTimeMillis());
		
		// A fresh formatter is built on each call, since SimpleDateFormat is not thread-safe. It
		// parses in the device's default time zone and locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

		Date date = new Date();

		try {
			date = dateFormat.parse(time + "");
			Log.e("时间", "dateFormat==" + dateFormat.format(new Date())
					+ "  date.getTime()==" + date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the raw input is returned, so callers may get either a
			// millisecond count or the original text.
			return time;
		}

		// A successful parse returns the epoch milliseconds of the parsed time as a decimal
		// string.
		return String.valueOf(date.getTime());
	}

}
