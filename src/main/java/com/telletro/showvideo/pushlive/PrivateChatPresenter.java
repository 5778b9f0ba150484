/*
 * Turns raw private-chat strings for a live room into coloured HTML chat lines and pushes them to
 * a chat view in batches. Callers feed a queue of raw strings into setPrivateMessageList. Each
 * string is kept as-is in a rolling raw queue, and its parsed form goes into a parallel entity
 * queue. A Timer polls the entity queue on a background thread and sends message 1 to a
 * main-looper Handler. handleMessage then copies the entity queue into the list the view reads and
 * calls nodifyChatView. onCreate must run first, because it builds the Handler and starts the
 * timer; onCreateView supplies the Activity and onResume loads the login used for parsing.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ConnMircPkSelectEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PkAcceptRq;
import com.telletro.showvideo.http.entity.PkAcceptRs;
import com.telletro.showvideo.http.entity.RoomMircRq;
import com.telletro.showvideo.http.entity.RoomMircRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.xmpp.core.XmppManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;

public class PrivateChatPresenter implements Handler.Callback,CollectURLNameCallBack {
	/**
	 * The view-side holder; handleMessage calls nodifyChatView on it, and the Activity used for
	 * strings, dialogs and toasts comes from it.
	 */
	private IPrivateChatPresenter viewLogicHolder;
	/**
	 * Bound to the application's main looper with this object as callback, so handleMessage and
	 * every posted Runnable run on the UI thread.
	 */
	private Handler mUIHandler;
	/**
	 * Room info restored in onCreate; its roomid and the object itself are passed to ChatroomUtil
	 * when nickname, level and role markup is built.
	 */
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Current login, reloaded on each onResume; when it is null most message types produce no
	 * text, and type 7 falls back to matching the XMPP connection id.
	 */
	private LoginEntity mLoginEntity;
	private Activity mActivity;
	private MyDialog myDialog;

	/**
	 * The list the chat view displays; it is only rewritten inside handleMessage, on the main
	 * thread.
	 */
	private ArrayList<PublicMessageEntity> mPrivateMessageList = new ArrayList<PublicMessageEntity>();
	/**
	 * Raw strings as received, trimmed to the newest 100; cancleMessage rebuilds the entity queue
	 * from this queue.
	 */
	private LinkedBlockingQueue<String> mPrivateQueue = new LinkedBlockingQueue<String>();
	/**
	 * Parsed entities waiting to be shown, also trimmed to the newest 100; strings that parse to
	 * null are missing from it, so its positions do not line up with mPrivateQueue.
	 */
	private LinkedBlockingQueue<PublicMessageEntity> mPrivateChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();
	
	private boolean isShowMessage = true;		//收起的时候禁止消息来回刷,提示手动请求UI通知数据处理
	/**
	 * Set to true after setPrivateMessageList adds a batch, and cleared by the timer once it has
	 * posted a refresh for that batch.
	 */
	private boolean isNewMessage = false;
	
	private Timer loopTimer = new Timer();
	/**
	 * Polling period in milliseconds; setPirvateChatLoopTime replaces it and restarts the timer.
	 */
	private int mloopTime = 300;
	
	/**
	 * Receives link, touch and medal events; it must be set through the setter before those
	 * callbacks arrive, because the forwarders do not check for null.
	 */
	private UyiLiveInterface.IPrivateChatForExternal iPrivateChatForExternal;

	public PrivateChatPresenter(IPrivateChatPresenter viewlogicholder) {
		this.viewLogicHolder = viewlogicholder;
	}
	
	public void setIPrivateChatForExternal(UyiLiveInterface.IPrivateChatForExternal iPrivateChatForExternal){
		this.iPrivateChatForExternal = iPrivateChatForExternal;
	}

	/**
	 * savedInstanceState must be non-null and hold the "roominfo" parcelable. The Handler is
	 * created before the timer starts, because the timer task sends through it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		myDialog = new MyDialog();
		mUIHandler = new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper(), this);
		mChatroomRs = savedInstanceState.getParcelable("roominfo");
		setPirvateChatLoopTime(mloopTime);
	}

	public void onCreateView() {
		mActivity = viewLogicHolder.getContainerActivity();
	}

	public void onResume() {
		// Passing null gets the stored login; the result decides in getPrivateMessage which lines
		// count as "mine" and which are addressed to the user.
		mLoginEntity = DB_CommonData.getLoginInfo(null);

	}

	public void onDestory() {
		// Stops polling and drops any refresh message still pending; Runnables already posted by
		// type 21 messages or HTTP responses are left in the Handler queue.
		if(loopTimer != null){
			loopTimer.cancel();
		}
		if(mUIHandler != null){
			mUIHandler.removeMessages(1);
		}
	}

	/**
	 * Restarts polling at the given period. The old Timer is cancelled first, so only one poller
	 * is ever started by this method. Timer.schedule with a period is fixed-delay, and the first
	 * run is immediate.
	 */
	public void setPirvateChatLoopTime(int looptime){
		this.mloopTime = looptime;
		if(loopTimer != null){
			loopTimer.cancel();
		}
		loopTimer = new Timer();
		loopTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Any exception is swallowed, because an exception escaping a TimerTask would end
				// the Timer thread and stop all later refreshes.
				try {
					// A refresh is sent only when the entity queue is non-empty. It is sent when
					// the displayed list is still empty, when a new batch arrived, or when the
					// newest queued text differs from the last displayed text.
					if(mPrivateMessageList != null && mPrivateChangeQueue != null && mPrivateChangeQueue.size()>0 ){
						if(mPrivateMessageList.size()>0){
							if(isNewMessage){
								postPublicChatMsgToUI();
								isNewMessage = false;
							}else{
								PublicMessageEntity newpublicmessage = null;
								// Walks to the tail of the queue to get its newest entry.
								// LinkedBlockingQueue iterators are weakly consistent, so this
								// runs alongside producers without
								// ConcurrentModificationException.
								Iterator iterator = mPrivateChangeQueue.iterator();
								while(iterator.hasNext()){
									newpublicmessage = (PublicMessageEntity)iterator.next();
								}
								PublicMessageEntity oldpublicmessage = mPrivateMessageList.get(mPrivateMessageList.size()-1);
								// This catches changes that did not come through
								// setPrivateMessageList, such as a rebuild by cancleMessage that
								// changed the final line.
								if(newpublicmessage != null && !TextUtils.isEmpty(newpublicmessage.message) && !newpublicmessage.message.equals(oldpublicmessage.message)){
									postPublicChatMsgToUI();
								}
							}
						}else{
							postPublicChatMsgToUI();
						}
					}
				} catch (Exception e) {}

			}
		}, 0, mloopTime);
	}

	/**
	 * Only asks the main thread to refresh; the copy into mPrivateMessageList happens in
	 * handleMessage, so the displayed list is never modified from the timer thread.
	 */
	private void postPublicChatMsgToUI() {
		Message message = mUIHandler.obtainMessage();
		message.what = 1;
		mUIHandler.sendMessage(message);
	}

	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 设置当前页面是否隐藏(私聊隐藏后不需要不断接收和处理数据)
	 */
	public void setShowMessage(boolean isShowMessage){
		this.isShowMessage = isShowMessage;
	}
	
	/**
	 * 是否显示消息
	 */
	public boolean isShowMessage(){
		return isShowMessage;
	}

	/**
	 * 得到私聊信息队列
	 * 需要将队列数据转换
	 */
	private boolean isRunPrivateMessageList = false;
	public void setPrivateMessageList(LinkedBlockingQueue<String> queue) {

		if(!isRunPrivateMessageList && isShowMessage){
			isRunPrivateMessageList = !isRunPrivateMessageList;

			if (queue != null) {
				// The size is read once, so only that many entries are polled; items the producer
				// adds meanwhile wait for the recursive call at the end.
				int queueSize = queue.size();
				if (queueSize > 0) {
					for (int i = 0; i < queueSize; i++) {
						String values = queue.poll();
						// The raw string is kept even when parsing gives null, so cancleMessage
						// can still match and re-parse it later.
						mPrivateQueue.add(values);
						PublicMessageEntity publicmessageen = getPrivateMessage(values);
						if (publicmessageen != null) {
							mPrivateChangeQueue.add(publicmessageen);
						}
					}
					//只保留100条最新的消息
					int mPrivateQueueSize = mPrivateQueue.size();
					// Drops the oldest entries from the head, for example 95 held plus 10 new
					// gives 105, so 5 are removed and the newest 100 remain.
					if (mPrivateQueueSize > 100) {
						for (int i = 0; i < mPrivateQueueSize - 100; i++) {
							mPrivateQueue.remove();
						}
					}
					// The entity queue is trimmed on its own count, so the two queues can hold
					// different spans of history.
					int size = mPrivateChangeQueue.size();
					if (size > 100) {
						for (int i = 0; i < size - 100; i++) {
							mPrivateChangeQueue.remove();
						}
					}
					isNewMessage = true;
				}
			}

			isRunPrivateMessageList = false;
			// Items that arrived during the drain are handled by calling again; the flag is
			// cleared first so the guard lets that call through.
			if(queue != null && queue.size()>0){
				setPrivateMessageList(queue);
			}
		}
	}

	public PublicMessageEntity getPrivateMessage(String values){
		String message = "";
		String islocalmsg = "1";
		String msgbg = "0";
		try {
			// A limit of -1 keeps trailing empty fields, so positions stay fixed when the last
			// fields are blank. A string without "@userid" gives a single field and returns null.
			String[] fields = SwitcheSpan.getSmileUniCode(values).split("@userid", -1);
			if (fields != null && fields.length > 1) {
				if("32".equals(fields[0]) || "9932".equals(fields[0])){			//等级升级
					if("32".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					String levelimage ="";
					// Field 7 picks the upgrade kind: "1" gift and "2" balloon contribution. Any
					// other value leaves the prefix empty, but the drawable from fields 7 and 8 is
					// still appended.
					if("1".equals(fields[7])){              //礼物贡献升级
						levelimage = "礼物贡献升级为";
					}else if("2".equals(fields[7])){        //气球贡献升级
						levelimage = "气球贡献升级为";
					}
					String msg = ChatroomUtil.getDLevelDrawable(fields[7], fields[8]);

					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid))){
						message = "<font color='#ffffff'>恭喜您"+levelimage+msg+"</font>";
					}

				}else if("27".equals(fields[0]) || "9927".equals(fields[0])){			//守护成功后私聊提示信息
					if("27".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					String guardAction = mActivity.getString(R.string.chatroom_res_guardian_isopen);
					String guardLevelText = "";
					String guardPeriod = "1个月";
					// Field 13 equal to "1" switches the action text to the renewal string. Field
					// 14 picks the guard tier 1 to 3, and field 15 picks the period 0 to 3. An
					// unknown period keeps the one-month default.
					if("1".equals(fields[13])){
						guardAction = mActivity.getString(R.string.chatroom_res_repay);
					}
					if("1".equals(fields[14])){
						guardLevelText = "的青铜守护，有效期";
					}else if("2".equals(fields[14])){
						guardLevelText = "的白银守护，有效期";
					}else if("3".equals(fields[14])){
						guardLevelText = "的黄金守护，有效期";
					}

					if("0".equals(fields[15])){
						guardPeriod = "1周";
					}else if("1".equals(fields[15])){
						guardPeriod = "1个月";
					}else if("2".equals(fields[15])){
						guardPeriod = "3个月";
					}else if("3".equals(fields[15])){
						guardPeriod = "1年";
					}

					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid))){
						message = "<font color='#ffffff'>您已成功"+guardAction+"</font><font color='#80bfff'>"+ fields[7] +"</font><font color='#ffffff'>"
								+guardLevelText+guardPeriod+"</font>";
					}

				}else if("24".equals(fields[0]) || "9924".equals(fields[0])){
					if("24".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid))
							&& fields.length > 13 && !TextUtils.isEmpty(fields[13])){
						// Field 13 holds Base64-encoded JSON. The JSON parse happens before the
						// key check, so text that is not JSON throws into the outer catch and the
						// method returns null.
						String decodestr = CommonData.getUidFromBase64(fields[13]);
						JSONObject pirvateandroidobj = new JSONObject(decodestr);
						if(decodestr.contains("pirvatetext")){
							message = pirvateandroidobj.getString("pirvatetext");
						}
						// Recolours the embedded HTML to the white and light-blue values the other
						// branches of this method use.
						message = message.replaceAll("#333333", "#ffffff");
						message = message.replaceAll("#2e8ae5", "#80bfff");
					}
				}else if("23".equals(fields[0]) || "9923".equals(fields[0])){    //抢红包私聊消息
					if("23".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid))){
						message = "<font color='#ffffff'>抢到</font><font color='#80bfff'>" + fields[7] + "</font> <font color='#ffffff'>"
								+"的红包，获得"+fields[13]+"金币 </font>";
					}
				}else if("21".equals(fields[0])){
					if(fields.length > 1){
						Gson gson = new Gson();
						// Field 1 is JSON for ConnMircPkSelectEntity. Its style chooses mic-link
						// ("1") or PK ("2"), and its type chooses the UI: "1" asks with an
						// accept/refuse dialog, "2" and "4" toast, and "3" toasts and closes the
						// open dialog.
						final ConnMircPkSelectEntity selectMircPkEntity = gson.fromJson(fields[1], ConnMircPkSelectEntity.class);
						mUIHandler.post(new Runnable() {

							@Override
							public void run() {
								try {
									if(selectMircPkEntity != null){
										if("1".equals(selectMircPkEntity.style)){		//连麦
											if("1".equals(selectMircPkEntity.type)){

												String d_content = selectMircPkEntity.d_content;
												String alertdialogmsg = d_content;
												if(!TextUtils.isEmpty(selectMircPkEntity.dialog_des)){
													alertdialogmsg = selectMircPkEntity.dialog_des;
												}
												// The dialog text prefers dialog_des and falls back
												// to d_content. The callback's boolean is passed
												// through as accept or refuse.
												myDialog.getGlobalAlertDialog(mActivity, selectMircPkEntity.d_title, alertdialogmsg, mActivity.getString(R.string.armygroup_res_through), mActivity.getString(R.string.armygroup_res_refuse), new UyiCommonCallBack() {

													@Override
													public void commonCallback(boolean isSuccess,
																			   String successDes, String failReason) {
														requestConnMircSelect(isSuccess, selectMircPkEntity);
													}
												});

											}else if("2".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
											}else if("3".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
												myDialog.cancleGlobalAlertDialog();
											}else if("4".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
											}
										}else if("2".equals(selectMircPkEntity.style)){		//PK
											if("1".equals(selectMircPkEntity.type)){

												String d_content = selectMircPkEntity.d_content;
												String alertdialogmsg = d_content;
												if(!TextUtils.isEmpty(selectMircPkEntity.dialog_des)){
													alertdialogmsg = selectMircPkEntity.dialog_des;
												}
												myDialog.getGlobalAlertDialog(mActivity, selectMircPkEntity.d_title, alertdialogmsg, mActivity.getString(R.string.armygroup_res_through), mActivity.getString(R.string.armygroup_res_refuse), new UyiCommonCallBack() {

													@Override
													public void commonCallback(boolean isSuccess,
																			   String successDes, String failReason) {
														requestPkAccept(isSuccess, selectMircPkEntity);
													}
												});

											}else if("2".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
											}else if("3".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
												myDialog.cancleGlobalAlertDialog();
											}else if("4".equals(selectMircPkEntity.type)){
												myDialog.getToast(mActivity, selectMircPkEntity.d_content);
											}
										}
									}

								} catch (Exception e) {}
							}

						});
					}
				}else if("20".equals(fields[0])){
					// Field 1 split on "##": with a second part present, HTML tags are stripped
					// from the first part with a regex. Otherwise the whole field goes through
					// SwitcheSpan.getTextStr. Either result is shown in gold, with no check of the
					// current user.
					if(fields.length >= 2){
						String per = fields[1];
						if (!TextUtils.isEmpty(per)) {
							String[] perStr = per.split("##", -1);
							if (perStr.length > 1) {
								String perValue = perStr[0];
								Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
								Matcher m_html = pattern.matcher(perValue);
								String s = m_html.replaceAll(""); // 过滤html标签
								message = "<font color='#ddbc07'>" + s + "</font>";
							} else {
								message = "<font color='#ddbc07'>" + SwitcheSpan.getTextStr(mActivity,fields[1])+ "</font>";
							}
						}

					}
				}
				else if("16".equals(fields[0]) || "9916".equals(fields[0])){          //等级升级提醒信息
					if("16".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					// The inner catch turns a bad level index or a non-numeric field 8 into an
					// empty message, so the method returns null without taking the outer error
					// path.
					try {

						String msg = "";
						String andriodimage = "";
						if("1".equals(fields[7])){              //表示财富等级升级
							andriodimage = ChatroomUtil.getChatShineLevel(fields[8], fields[5], false);
							msg = "财富等级升级为";
						}else if("2".equals(fields[7])){        //表示才艺等级升级
							andriodimage = ChatroomUtil.getTalentLevel(fields[8], false);
							msg = "才艺等级升级为";
						}else if("3".equals(fields[7])){        //表示经验等级升级
							// Field 8 is parsed and used as the index into EXPERIENCELEVELIMAGE; a
							// value outside the array throws and leads to the inner catch.
							andriodimage = "1<chatcommon_img src='"+LevelManageLogic.EXPERIENCELEVELIMAGE[Integer.parseInt(fields[8])]+"'/>";
							msg = "经验升级为";
						}

						// This branch checks field 14 for stealth, where the other branches use
						// field 6.
						if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
								&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[14], mLoginEntity.userid))){			//财富或才艺等级变化的消息提示
							message = "<font color='#ffffff'>恭喜您"+msg+andriodimage+"</font>";
						}


					} catch (Exception e) {}
				}else if("13".equals(fields[0]) || "9913".equals(fields[0])){
					if("13".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(fields[2]) || ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid))){
						// The text source depends on the field count. With 12 or more fields,
						// field 11 is decoded as Base64 with flags 0. With exactly 11, field 10 is
						// used. With fewer, field 7 is shown in gold.
						if(fields.length >= 11){
							if(fields.length >= 12){
								message = ""+SwitcheSpan.getTextStr(mActivity, new String(Base64.decode(fields[11],0)));
							}else{
								message =""+SwitcheSpan.getTextStr(mActivity,fields[10]);
							}

						}else{
							message = "<font color='#ddbc07'>" + SwitcheSpan.getTextStr(mActivity,fields[7])+ "</font>";
						}
					}
				}else if("12".equals(fields[0]) || "9912".equals(fields[0])){           //禁言信息
					if("12".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						// A mute notice is shown only when the user is not the sender but is the
						// target: field 8 is the target id, with field 12 as the target's stealth
						// value.
						if(!mLoginEntity.userid.equals(fields[2])
								&& !ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid)){
							if(mLoginEntity.userid.equals(fields[8]) || ChatroomUtil.isRealUserToStealth(fields[12], mLoginEntity.userid)){
								// The link href joins sender fields 1 to 6 again with "@userid",
								// the same layout as the raw string, so clickableSpan receives the
								// sender record when it is tapped.
								message = "<font color='#ffffff'>您被</font>" + ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
										+ "<a href='"+fields[1]+"@userid"+fields[2]+"@userid"
										+fields[3]+"@userid"+fields[4]+"@userid"
										+fields[5]+"@userid"+fields[6]+"'>"
										+fields[1]+ "</a></font> <font color='#ffffff'>禁止发言5分钟！ </font>";
							}
						}
					}
				}else if("15".equals(fields[0])){

					if(fields.length >= 9){
						int lotteryCount = 1;
						// The result is not kept, but a non-numeric field 8 throws here and the
						// outer catch makes the method return null.
						Integer.parseInt(fields[8]);
						fields[7] = fields[7].replaceAll("1<chatcommon_img src='2130837870'/>", "");
						try {
							// A count of 3 in field 9 gives "送出3个气球,获得6积分". With exactly 9 fields,
							// or a non-numeric field 9, the catch uses a count of 1.
							lotteryCount = Integer.parseInt(fields[9]);
							for (int i = 0; i < lotteryCount; i++) {
								fields[7] = "送出"+lotteryCount+"个气球,获得"+lotteryCount*2+"积分";
							}
						} catch (Exception e) {
							fields[7] = "送出"+lotteryCount+"个气球,获得"+lotteryCount*2+"积分";
						}

					}
					try {
						// Type 15 is shown to any logged-in user without a sender or target check;
						// an error while building it leaves the message empty.
						if(mLoginEntity != null && !KOStringUtil.getInstance().isNull( mLoginEntity.userid)){
							message = "" + ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid) + "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
									+ SwitcheSpan.getTextStr(mActivity,fields[7]);
						}
					} catch (Exception e) {}

				}else if("7".equals(fields[0]) || "997".equals(fields[0])){          //私聊对话(对我说/我对他说)
					if("7".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if (!mLoginEntity.userid.equals(fields[2])
								&& !ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid)) {
							if (mLoginEntity.userid.equals(fields[8])
									|| ChatroomUtil.isRealUserToStealth(fields[12], mLoginEntity.userid)) {
								message = ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
										+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
										+ "<a href='" + fields[1] + "@userid" + fields[2]
										+ "@userid" + fields[3] + "@userid" + fields[4]
										+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
										+ ChatroomUtil.getRoleIdentity(fields[5])
										+ " <font color='#ffffff'>对 </font>  <font color='#80bfff'>我</font><font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity.getApplication()).filterSensitiveWord(fields[13], "*")) + "</font>";
							}
						} else {
							message = "<font color='#80bfff'>我</font> <font color='#ffffff'>对 </font> "
									+ ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[8], fields[9], fields[10], fields[11], fields[12])
									+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[11], fields[12], mChatroomRs.roomid)
									+ "<a href='" + fields[7] + "@userid" + fields[8]
									+ "@userid" + fields[9] + "@userid" + fields[10]
									+ "@userid" + fields[11] + "@userid" + fields[12]+"'>" + fields[7] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(fields[11])
									+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity.getApplication()).filterSensitiveWord(fields[13], "*")) + "</font>";
						}
					}else{
						// Without a login, the target is matched by comparing the current XMPP
						// connection id with field 8.
						XMPPConnection connection = XmppManager.getInstance().getConnection();
						if (connection != null && !TextUtils.isEmpty(connection.getConnectionID())
								&& connection.getConnectionID().equals(fields[8])) {
							message = ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
									+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
									+ "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(fields[5])
									+ " <font color='#ffffff'>对 </font>  <font color='#80bfff'>我</font><font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[13], "*")) + "</font>";
						}
					}
				}
				else if("6".equals(fields[0]) || "996".equals(fields[0])){   //点对点
					if("6".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if (mLoginEntity != null	&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(fields[2])
								&& !ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid)) {
							message = ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
									+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
									+ "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(fields[5])
									+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";

						} else {
							message = "<font color='#80bfff'>我</font>"
									+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";
						}
					}else{
						message = "" + ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
								+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
								+ "<a href='" + fields[1] + "@userid" + fields[2]
								+ "@userid" + fields[3] + "@userid" + fields[4]
								+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
								+ ChatroomUtil.getRoleIdentity(fields[5])
								+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";
					}
				}else if("5".equals(fields[0]) || "995".equals(fields[0])
						|| "4".equals(fields[0]) || "994".equals(fields[0])){
					// The 994 and 995 codes set islocalmsg "2"; 4 and 5 set "1".
					if(!"995".equals(fields[0]) && !"994".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					try {
						// The gift is looked up by the id in field 14. An unknown id gives a null,
						// and the NullPointerException that follows leaves message empty.
						GoodsListRsEntity goods = UyiRequestGiftList.getGiftList().get(fields[14]);
						String msg = fields[15];
						// Field 15 split on "@zz": part 0 is the reward amount. With six or more
						// parts, part 5 replaces the reward text.
						String[] gfMsg = msg.split("@zz",-1);
						String gp = gfMsg[0];
						String imagepath = "1<chatcommon_img src='"+goods.purl+"'/>";
						String maincoin_coupons = "积分";
						// Return type "2" makes the reward unit "金币" unless ChatroomUtil.isAnchor
						// matches field 11; every other case uses "积分".
						if ("2".equals(goods.returntype)) {
							if(ChatroomUtil.isAnchor(fields[11], "1200")){
								maincoin_coupons = "积分";
							}else{
								maincoin_coupons = "金币";
							}
						}
						if(gfMsg.length>= 6){
							message = "" + ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
									+ "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5]+ "@userid" + fields[6] + "'>"
									+ fields[1] + "</a></font> "
									+ "<font color='#cf00ee'>送给您"+fields[13]+"个"+goods.pname+imagepath+","+gfMsg[5]+"</font>";
						}else{
							message = "" + ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
									+ "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5]+ "@userid" + fields[6] + "'>"
									+ fields[1] + "</a></font> "
									+ "<font color='#cf00ee'>送给您"+fields[13]+"个"+goods.pname+imagepath+",您获得" + gp
									+ maincoin_coupons+"</font>";
						}
					} catch (Exception e) {}

				}
				else if("0".equals(fields[0]) || "990".equals(fields[0])){            //普通私聊消息
					if("0".equals(fields[0])){
						islocalmsg = "1";
					}else{
						islocalmsg = "2";
					}
					if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(fields[2])
								&& !ChatroomUtil.isRealUserToStealth(fields[6], mLoginEntity.userid)) {
							message = ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
									+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
									+ "<a href='" + fields[1] + "@userid" + fields[2]
									+ "@userid" + fields[3] + "@userid" + fields[4]
									+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(fields[5])
									+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";

						} else {
							message = "<font color='#80bfff'>我</font>"
									+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";
						}
					}else{
						message = "" + ChatroomUtil.addCarryLevelImage(mChatroomRs,fields[2], fields[3], fields[4], fields[5], fields[6])
								+ ChatroomUtil.setGuardianNickNameColorForPhoneRoom(fields[5], fields[6], mChatroomRs.roomid)
								+ "<a href='" + fields[1] + "@userid" + fields[2]
								+ "@userid" + fields[3] + "@userid" + fields[4]
								+ "@userid" + fields[5] + "@userid" + fields[6]+"'>" + fields[1] + "</a></font>"
								+ ChatroomUtil.getRoleIdentity(fields[5])
								+ "<font color='#ffffff'>说: " + SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(fields[7], "*")) + "</font>";
					}
				}else if("53".equals(fields[0])){
					// Field 1 is Base64-encoded JSON, and only its "privateandroid" string is
					// shown; the key is checked with has, so a missing key leaves the message
					// empty.
					String decodestr = CommonData.getUidFromBase64(fields[1]);
					JSONObject onevideoandroidobj = new JSONObject(decodestr);
					if(onevideoandroidobj.has("privateandroid")){
						message = onevideoandroidobj.getString("privateandroid");
					}
				}



			} else {
				return null;

			}

			//按用户等级确定消息背景;等级无法解析时使用默认背景
			try {
				int level = Integer.parseInt(fields[4]);
				String levelbg = "1";
				if (level >= 36 && level < 46) {
					levelbg = "2";
				} else if (level >= 51) {
					levelbg = "3";
				}

				try {
					// A protect identity for the sender raises tier "1" to "2". A parsed car entry
					// (field 5 split on "@@" into at least 8 parts) with a known shine drawable
					// gives background "2". Tier "3" is kept in both cases.
					if(!TextUtils.isEmpty(ChatroomUtil.getProtectIdentity(mChatroomRs, fields[5])) && levelbg!="3"){
						levelbg = "2";
					}

					String[] carid = fields[5].split("@@",-1);
					if (carid.length >= 8 && ChatroomUtil.getShineLevelDrawableID(carid[7])!=-1 && levelbg!="3") {
						msgbg = "2";
					}else{
						msgbg = levelbg;
					}
				} catch (Exception e) {
					msgbg = levelbg;
				}
			} catch (Exception e) {
				msgbg = "0";
			}



		} catch (Exception e) {
			return null;
		}

		if (!TextUtils.isEmpty(message)) {
			PublicMessageEntity publicmessageentity = new PublicMessageEntity();
			publicmessageentity.islocalmsg = islocalmsg;
			publicmessageentity.message = message;
			publicmessageentity.msgbg = msgbg;

			return publicmessageentity;
		} else {
			return null;
		}
	}

	/**
	 * Returns the live raw queue, not a copy, so callers see and affect the same 100-entry
	 * history.
	 */
	public LinkedBlockingQueue<String> getOriginalPrivateMessageQueue() {
		if (mPrivateQueue != null) {
			return mPrivateQueue;
		}
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// removeAll with the list itself empties it, and the entity queue is then copied
				// in order. Return false so the Handler does no further dispatch of its own.
				mPrivateMessageList.removeAll(mPrivateMessageList);
				mPrivateMessageList.addAll(mPrivateChangeQueue);
				viewLogicHolder.nodifyChatView();
				break;
		}

		return false;
	}

	/**
	 * Deletes the first raw entry equal to values, then rebuilds the entity queue from all
	 * remaining raw entries and requests a refresh. If no entry matches, nothing changes and no
	 * refresh is sent.
	 */
	public void cancleMessage(String values){
		boolean isCancle = false;
		if(mPrivateQueue != null && mPrivateChangeQueue != null){
			Iterator<String> iterator = mPrivateQueue.iterator();
			while (iterator.hasNext()){
				String value = iterator.next();
				if(!TextUtils.isEmpty(value)){
					if(value.equals(values)){
						isCancle = true;
						iterator.remove();
						break;
					}
				}
			}
		}else{
			return;
		}

		if(isCancle){
			// The entity queue is rebuilt from scratch because its positions do not line up with
			// the raw queue, so the matching entity cannot be found by position.
			mPrivateChangeQueue.clear();
			Iterator<String> iterator = mPrivateQueue.iterator();
			while (iterator.hasNext()) {
				String value = iterator.next();
				// Type 21 strings are skipped so that re-parsing does not show their dialogs or
				// toasts again.
				if(value.startsWith("21@userid")){
					continue;
				}
				PublicMessageEntity publicmessageen = getPrivateMessage(value);
				if (publicmessageen != null) {
					mPrivateChangeQueue.add(publicmessageen);
				}
			}
			postPublicChatMsgToUI();
		}
	}

	/**
	 * Returns the live list that handleMessage rewrites; it should be read on the main thread
	 * only.
	 */
	public ArrayList<PublicMessageEntity> getPrivateMessageList(){
		return this.mPrivateMessageList;
	}

	@Override
	public boolean clickableSpan(String urlName) {
		// Always returns false after forwarding the tapped link value.
		iPrivateChatForExternal.clickableSpan(urlName);
		return false;
	}

	@Override
	public void touchChattingListView() {
		iPrivateChatForExternal.touchChattingListView();
	}

	@Override
	public void medalClicked(String title, String Content) {
		iPrivateChatForExternal.medalClicked(title, Content);
	}

	/**
	 * 分发触屏事件
	 * @param ev
	 */
	public void dispatchTouchEvent(MotionEvent ev) {
		if(viewLogicHolder != null){
			viewLogicHolder.dispatchTouchEvent(ev);
		}
	}

	/**
	 *
	 * @param iscurrentviewpager 是否处于当前页面
	 */
	public void setIsInCurrentPage(boolean iscurrentviewpager) {
		if(viewLogicHolder != null){
			viewLogicHolder.setIsInCurrentPage(iscurrentviewpager);
		}
	}

	/**
	 * 同意或拒绝连麦
	 */
	private void requestConnMircSelect(boolean isok,
									   final ConnMircPkSelectEntity selectMircPkEntity) {
		// Without a login, userid and password are sent as "-1". The name fields are always sent
		// empty.
		RoomMircRq requestBean = new RoomMircRq();
		if (mLoginEntity != null) {
			requestBean.userid = mLoginEntity.userid;
			requestBean.p = mLoginEntity.password;
			requestBean.name = "";
		} else {
			requestBean.userid = "-1";
			requestBean.p = "-1";
			requestBean.name = "";
		}

		requestBean.friendid = selectMircPkEntity.userid;
		requestBean.fname = "";
		// Accept is sent as type "2" and refuse as "3".
		requestBean.type = isok ? "2" : "3";
		requestBean.styletype = selectMircPkEntity.styletype;
		requestBean.version = UpdataVersionLogic.mCurrentVersion;
		requestBean.channelID = LocalInformation.getChannelId(mActivity);
		requestBean.deviceid = LocalInformation.getUdid(mActivity);

		HttpRequest.requestConnMircOrEnsure(requestBean, new ResponseListener() {

			@Override
			public void responseCallback(boolean issuccess,
										 final BaseEntity response, String trackData){
				// The HTTP callback may arrive off the main thread, so the result is handled on
				// mUIHandler. A toast appears only when result is "1" and a description is
				// present; failures are silent.
				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						RoomMircRs result = (RoomMircRs) response;
						if (result != null && "1".equals(result.result)) {
							if(result.key != null && !TextUtils.isEmpty(result.key.des)){
								myDialog.getToast(mActivity, result.key.des);
							}
						}
					}
				});

			}
		});
	}

	/**
	 * 同意或拒绝Pk请求
	 */
	private void requestPkAccept(boolean isok,
								 final ConnMircPkSelectEntity selectMircPkEntity) {
		// Built the same way as the mic-link request, with pkstyle taken from the incoming entity
		// and empty style and punishment descriptions.
		PkAcceptRq requestBean = new PkAcceptRq();
		if (mLoginEntity != null) {
			requestBean.userid = mLoginEntity.userid;
			requestBean.p = mLoginEntity.password;
		} else {
			requestBean.userid = "-1";
			requestBean.p = "-1";
		}

		requestBean.friendid = selectMircPkEntity.userid;
		requestBean.type = isok ? "2" : "3";
		requestBean.pkstyle = selectMircPkEntity.pkstyle;
		requestBean.pkstyledes = "";
		requestBean.punishdes = "";
		requestBean.version = UpdataVersionLogic.mCurrentVersion;
		requestBean.channelID = LocalInformation.getChannelId(mActivity);
		requestBean.deviceid = LocalInformation.getUdid(mActivity);

		HttpRequest.requestPkOrAccept(requestBean, new ResponseListener() {

			@Override
			public void responseCallback(boolean issuccess,
										 final BaseEntity response, String trackData) {
				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						PkAcceptRs result = (PkAcceptRs) response;
						if (result != null && "1".equals(result.result)) {
							if(result.key != null && !TextUtils.isEmpty(result.key.des)){
								myDialog.getToast(mActivity, result.key.des);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Closes any accept/refuse dialog still on screen; nothing happens before onCreate has created
	 * the dialog helper.
	 */
	public void finishConnmirc() {
		if(myDialog != null){
			myDialog.cancleGlobalAlertDialog();
		}
	}

	/**
	 * Implemented by the chat view. getContainerActivity is read once in onCreateView, and
	 * nodifyChatView is called on the main thread after each list rewrite.
	 */
	public interface IPrivateChatPresenter{
		public void nodifyChatView();

		public void onClick(View v);

		public Activity getContainerActivity();

		public void dispatchTouchEvent(MotionEvent ev);

		public void setIsInCurrentPage(boolean iscurrentpage);
	}
}
