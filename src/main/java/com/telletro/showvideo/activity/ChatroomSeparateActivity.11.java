package com.telletro.showvideo.activity;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.KOStringUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,
		UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
		UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {

	private SendGiftPopView sendGiftPopView;
	private String myNickName;
	private PhoneInformationUtil mPhoneUtil;
	private boolean isHeaderPage = true;
	private MultiUserChat muc;
	private String lookModel;
	public MyDialog mMyDialog;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private CarPositionPopLogic mCarPositionPopLogic;
	private int experiencelevel = 0;
	private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private PopularLoveLogic mPopularLoveLogic;
	private LoginEntity mLoginEntity;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private Handler mHandler;
	private ChatroomRsEntity mChatroomRsEntity;
	private ExecutorService mHandlerSendGiftExecutorService;
	private UseLastFaceLogic mUseLastFaceLogic;

	@Override
	public boolean clickableSpan(final String what) {
		if (KOStringUtil.getInstance().isNull(what))
			return false;
		// The -1 limit keeps trailing empty fields, so positional indexes stay stable even when
		// the last fields are blank.
		String[] urlNames = what.split("@userid", -1);
		// Types 9, 33 and 200 are top-of-room messages. They are always consumed here and never
		// reach the private-chat handling below.
		if (urlNames != null && urlNames.length > 1
				&& ("9".equals(urlNames[0]) || "33".equals(urlNames[0]) || "200".equals(urlNames[0]))) {
			ChatroomRsEntity entity = UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(urlNames);
			String deloptData = "";
			// Fields up to index 16 and beyond are read only when the message carries at least 29
			// fields. Shorter messages leave deloptData empty.
			if (urlNames.length >= 29) {
				if ("9".equals(urlNames[0]) && "5".equals(urlNames[16])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				} else if ("33".equals(urlNames[0])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				} else if ("200".equals(urlNames[0])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				}
			}
			// The room dialog needs a logged-in user and a non-empty third field. A logged-in user
			// with an empty third field gets no feedback at all.
			if (mLoginEntity != null && what.length() > 3 && !TextUtils.isEmpty(urlNames[2])) {
				enterOtherRoomDialog(entity, deloptData);
			} else if (mLoginEntity == null) {
				mMyDialog.getToast(this, this.getString(R.string.dialog_login));
			}
			return false;
		}
		// Private-chat and car links act only while the video view reports type "0". In any other
		// type the click is ignored.
		if (mChatroomVideoViewLogic != null && "0".equals(mChatroomVideoViewLogic.getCurrentType())) {
			// A link equal to the user's own id plus the car key opens the car position popup
			// instead of a private chat.
			if (mLoginEntity != null && what.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
				if (mCarPositionPopLogic != null) {
					mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				}
				return false;
			}
			// Type 50 with sub-type "1" switches private chat by the ids in fields 2 and 3. Other
			// type 50 links are swallowed.
			if ("50".equals(urlNames[0])) {
				if (urlNames.length > 3 && "1".equals(urlNames[1])) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							changePrivateUser(null, urlNames[2], urlNames[3]);
						}
					});
				}
				return false;
			}
			// Posted to the handler so the private-chat switch runs after the span click returns.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					changePrivateUser(what, null);
				}
			});
		}
		return false;
	}

	@Override
	public void medalClicked(String userid, String medalType) {
		if (mMyDialog != null) {
			// A medal that is unknown, or has an empty description, shows no dialog.
			MedalEntity medalEntity = (MedalEntity) UyiRequestGiftList.getMedalList().get(medalType);
			if (medalEntity == null || TextUtils.isEmpty(medalEntity.medaldes)) {
				return;
			}
			mMyDialog.getAlertDialog(this, true, medalEntity.medalname, Html.fromHtml(medalEntity.medaldes).toString(),
					this.getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						}
					});
		}
	}

	public void changeOnLineState() {
		// The stealth state cannot change while connected to the mic; the user only gets a toast.
		if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isIsconnMircing()) {
			mMyDialog.getToast(this, this.getString(R.string.chatroom_res_connectmirc_onsteal_tip));
			return;
		}
		String content;
		// An isonstealth value of "1" means currently hidden, so the prompt offers going online;
		// otherwise it offers going stealth.
		if ("1".equals(mLoginEntity.isonstealth)) {
			content = this.getString(R.string.chatroom_res_stealthchangeonline);
		} else {
			content = this.getString(R.string.chatroom_res_onlinechangestealth);
		}
		mMyDialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {

			@Override
			public void dialogStyle(MyAlertDialog.Builder builder) {
				if ("2".equals(lookModel)) {
					LookModelUtil.setDialogNightStyle(ChatroomSeparateActivity.this, builder);
				}
			}
		}).getAlertDialog(this, this.getString(R.string.util_tips), content, this.getString(R.string.util_ok),
				this.getString(R.string.util_cancel), new UyiCommonCallBack() {

					@Override
					public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						if (isSuccess) {
							ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
									.requestMStealthName(ChatroomSeparateActivity.this, mChatroomRsEntity.roomid,
											mLoginEntity, ChatroomSeparateActivity.this);
							// On confirm, the function panel is closed and the keyboard hidden
							// after the request is made.
							shutMultifunction(true);
						}
					}
				});
	}

	/**
	 * Synchronized so concurrent taps do not interleave updates to experiencelevel and the balloon
	 * count.
	 */
	private synchronized void onclickPopulerLoveLogic(String type, final float x, final float y) {
		if (null == mPopularLoveLogic || null == mLoginEntity) {
			return;
		}
		if (!TextUtils.isEmpty(mLoginEntity.experiencelevel)) {
			try {
				experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
			} catch (Exception e) {
				// An unparsable level counts as 0, which leaves a single free balloon. An empty
				// level keeps the previous value.
				experiencelevel = 0;
			}
		}
		int currentBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();
		if ("1".equals(type)) {
			int freeCount = 1;
			// Each level above 10 adds one free balloon. For example, level 15 gives 1 + 5 = 6,
			// and any level up to 10 gives 1.
			if (experiencelevel >= 11) {
				freeCount += experiencelevel - 10;
			}
			if (currentBalloonCount >= freeCount) {
				currentBalloonCount = freeCount;
			}
		} else if ("2".equals(type)) {
			// Type "2" with balloons pending may be blocked for users without a bound phone. In
			// that case handler message 1 is raised and nothing is sent.
			if (currentBalloonCount > 0) {
				if (mLimitByUnPhoneLogic.isLimitActivity()) {
					mLimitByUnPhoneLogic.setHandlerMessage(1);
					return;
				}
			}
		} else {
			// Any type other than "1" or "2" sends exactly one balloon.
			currentBalloonCount = 1;
		}
		mPopularLoveLogic.onclickPopulerLoveLayout(mPopularLovelCallBack, x, y, currentBalloonCount);
	}

	private int[] calculatePopWindowPos(final View itemView) {
		final int windowPos[] = new int[2];
		mPhoneUtil = PhoneInformationUtil.getInstance(this);
		mPhoneUtil.getScreenW(); // 手机的宽高
		int h1 = mPhoneUtil.getScreenH();
		// Measuring with 0, 0 (UNSPECIFIED) gives the view's content size before it is laid out.
		itemView.measure(0, 0);
		int itemHight = itemView.getMeasuredHeight();
		int itemWidth = itemView.getMeasuredWidth();
		windowPos[0] = itemWidth;
		// The y position is the screen height minus twice the item height. For example, a 1920
		// screen with a 100 item gives 1720.
		windowPos[1] = h1 - itemHight - itemHight;
		return windowPos;
	}

	private void shutMultifunction(boolean isShowLayout) {
		mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
		SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
		mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
		isHeaderPage = true;
		if (isShowLayout)
			mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 0);
	}

	private void controllKeyHeader(final boolean isShowKeyHeader, final int viewid) {
		if (isShowKeyHeader) {
			isHeaderPage = false;
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);
			SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			// The 100 ms delay lets the keyboard finish closing before the face or function panel
			// is shown.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (viewid == R.id.chatroom_face_btn) {
						if (mUseLastFaceLogic != null) {
							mUseLastFaceLogic.handlerUseLastLogic();
						}
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
						mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
						setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
					} else if (viewid == R.id.multifunction_btn) {
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
						mChatroomActivityHolder.function_layout.setVisibility(View.VISIBLE, 0);
					}
				}
			}, 100);
		} else {
			// This branch reverses the header state: keyboard up, both panels hidden, isHeaderPage
			// back to true.
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
			SystemControllerUtil.getInstance(this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
			mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
			setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
			isHeaderPage = true;
		}
	}

	public void sendgiftshowPopwindow(String sendto) {
		sendGiftPopView = SendGiftPopView.getInstance(this);
		sendGiftPopView.setiChatRoomCommonBack(this);
		sendGiftPopView.setLookModel(lookModel);
		sendGiftPopView.setWindowsSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, sendto,
				new GoodsListCallBack() {

					@Override
					public void sendgiftCallBack(int count, String mSendTo, GoodsListRsEntity mGoodsListEntity,
							SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {
						ChatroomCaromEntity entity = new ChatroomCaromEntity();
						entity.mCount = count;
						entity.mSendTo = mSendTo;
						entity.mGoodsListEntity = mGoodsListEntity;
						entity.sendGiftByTypeRs = sendGiftByTypeRs;
						entity.isdefine = isdefine;
						entity.issbcast = issbcast;
						// The carom logic keeps this entity so that repeated sends can reuse the
						// same gift details.
						mChatroomCaromLogic.setCaromBaseInfo(entity);
						handlerSendGiftMessage(count, mSendTo, mGoodsListEntity, sendGiftByTypeRs, 0);
					}

					@Override
					public void selectDefine(boolean isDefine, String type, int position) {
						if (isDefine) {
							mChatroomActivityHolder.hdgift_rl.selectDefine(type, position);
							readyDraw();
						} else {
							mChatroomActivityHolder.hdgift_rl.dismiss();
							isShowTopAndBallonCount(true);
							mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void startGestureDraw(String type, int position) {
						mChatroomActivityHolder.hdgift_rl.setImagePaint(type, position);
					}

					@Override
					public void popuDismiss(int isdefine) {
						isShowTopAndBallonCount(true);
						mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
						mChatroomActivityHolder.hdgift_rl.dismiss();
					}

					@Override
					public void sentDownEvent(MotionEvent e) {
						mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(e);
					}

				});
		mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {

			@Override
			public void getGestureNum(int num) {
				sendGiftPopView.setGestureGiftNum(num);
			}

			@Override
			public void dismis() {
				isShowTopAndBallonCount(true);
				mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
				// Closing the gesture view resets the gift count to 1.
				sendGiftPopView.setGestureGiftNum(1);
			}
		});
	}

	private void handlerSendGiftMessage(int count, String mSendTo, GoodsListRsEntity mGoodsListEntity,
			SendGiftByTypeRs sendGiftByTypeRs, int mCaromCount) {
		String mTalentLevel = sendGiftByTypeRs.talentlevel;
		String mRichesLevel = sendGiftByTypeRs.richeslevel;
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
			mJSONObject.put("dtime", sendGiftByTypeRs.dtime);
			mJSONObject.put("dexittime", sendGiftByTypeRs.dexittime);
			mJSONObject.put("list", mChatroomActivityHolder.hdgift_rl.getJsonPoints(sendGiftByTypeRs.isdefineanim));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Created lazily. A single-thread pool runs gift sends one at a time, so room messages
		// keep the order in which they were sent.
		if (mHandlerSendGiftExecutorService == null) {
			mHandlerSendGiftExecutorService = Executors.newFixedThreadPool(1);
		}
		mHandlerSendGiftExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				// Handler message 18 fires 200 ms after the send task starts, whether or not the
				// send succeeds.
				mHandler.sendEmptyMessageDelayed(18, 200);
				try {
					if (sendGiftByTypeRs != null && ("1".equals(sendGiftByTypeRs.issbcast) || "2".equals(sendGiftByTypeRs.issbcast))) {
						// Broadcast floats go out only for issbcast "1" or "2", and never for
						// ptype "2" goods.
						if (!"2".equals(mGoodsListEntity.ptype)) {
							mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName,
									mSendTo, count, mGoodsListEntity.productid, mChatroomRsEntity,
									sendGiftByTypeRs.issbcast));
						}
					}
					// The pause keeps the float broadcast ahead of the room gift message.
					Thread.sleep(100);
					String sendGiftMessage = "5";
					// Goods of ptype "2" use message type "4"; all other goods use type "5".
					if ("2".equals(mGoodsListEntity.ptype)) {
						sendGiftMessage = "4";
					}
					// The carom count is written only when positive. Otherwise the field between
					// the "@zz" markers is empty but still present, so later fields keep their
					// positions.
					String multiMsg = mCaromCount > 0 ? mCaromCount + "" : "";
					if ("4".equals(mGoodsListEntity.sgifttype)) {
						sendGiftMessage = sendGiftMessage + "@userid" + myNickName + "@userid" + mSendTo + "@userid"
								+ count + "@userid" + mGoodsListEntity.productid + "@userid"
								+ sendGiftByTypeRs.getintegral+"@zz"+multiMsg+"@zz"+sendGiftByTypeRs.gid;
					} else {
						sendGiftMessage = sendGiftMessage + "@userid" + myNickName + "@userid" + mSendTo + "@userid"
								+ count + "@userid" + mGoodsListEntity.productid + "@userid"
								+ sendGiftByTypeRs.getintegral+"@zz"+multiMsg+"@zz"+sendGiftByTypeRs.gid;
					}
					// 1 when the gift has an svga animation, otherwise 0
					int isCustom = 0;
					if (!TextUtils.isEmpty(mGoodsListEntity.svgaurl)) {
						isCustom = 1;
					}
					// The trailing field order is points JSON, custom flag, reward text, then anim
					// key. Receivers read these by position.
					sendGiftMessage = sendGiftMessage+"@zz"+mJSONObject.toString()+"@zz"+isCustom+"@zz"+sendGiftByTypeRs.rewarddes+"@zz"+sendGiftByTypeRs.animkey;

					// The local echo and handler message 12 happen before the network send. If
					// muc.sendMessage throws, the gift has already been shown locally.
					sendLocalMsgToChatroom(sendGiftMessage);
					mHandler.sendEmptyMessage(12);
					muc.sendMessage(sendGiftMessage);
				} catch (XMPPException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Luck-gift results are handled separately, so a failure above does not skip
					// them.
					ArrayList<SendGiftByTypeRsEntity> mSendGiftByTypeRsEntities = sendGiftByTypeRs.list;
					ArrayList<SendGiftByTypeRsEntity> mSendGiftByTypeRsEntities2 = sendGiftByTypeRs.lists;
					// When "lists" is non-empty it wins over "list", and the two are passed with
					// different flags (false versus true).
					if (mSendGiftByTypeRsEntities2 != null && mSendGiftByTypeRsEntities2.size() > 0) {
						for (int i = 0; i < mSendGiftByTypeRsEntities2.size(); i++) {
							sendLuckGiftLogic(mSendGiftByTypeRsEntities2.get(i), false);
						}
					} else if (mSendGiftByTypeRsEntities != null && mSendGiftByTypeRsEntities.size() > 0) {
						for (int i = 0; i < mSendGiftByTypeRsEntities.size(); i++) {
							sendLuckGiftLogic(mSendGiftByTypeRsEntities.get(i), true);
						}
					}
					ArrayList<SendGiftByTypeRsEntity> plists = sendGiftByTypeRs.plists;
					sendLuckGiftToPrivateMessageLogic(plists);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// A non-numeric level throws NumberFormatException. That skips both level-up
					// messages and setD_LevelUpdate.
					int talentlevel = Integer.parseInt(mTalentLevel);
					int richeslevel = Integer.parseInt(mRichesLevel);
					// 如果用户当前贵气级别或魅力级别有提升
					if (talentlevel != -1) {
						muc.sendMessage("16@userid" + myNickName + "@userid2" + "@userid" + talentlevel + "@userid"
								+ mSendTo);
					}
					if (richeslevel != -1) {
						muc.sendMessage("16@userid" + myNickName + "@userid1" + "@userid" + richeslevel + "@userid"
								+ mSendTo);
						// Handler message 24 follows only a riches level change.
						sendHandlerMessage(null, 24, 0);
					}
					setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
				} catch (NumberFormatException e) {
				} catch (XMPPException e) {
				}
			}
		});
	}

}
