package com.telletro.showvideo.activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking,
		UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
		UyiLiveInterface.PeopelChanged,
		UyiLiveInterface.IChatRoomCommonBack,UyiLiveInterface.RedEnvelop{

	private CountDownTimer countDownTimer;

	private ChatroomRsEntity mChatroomRsEntity;//聊天室房间基本信息（封装到传递实体中）

	private MultiUserChat muc;

	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	private LoginEntity mLoginEntity;
	private SharePreferenceSave mSave;
	private SendGiftPopView sendGiftPopView;
	private String type;
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<>();
	private GoodsListService mGoodsListService = new GoodsListService();
	private Handler mHandler;

	private String myNickName;

	private String lastPrivateMessage = "";

	private void startCountDown(final AnchorInfoEntity anchorInfoEntity,
			String ntime) {
		// Non-numeric ntime is either "-1", which ends the countdown and restores the room's own
		// anchor, or it is ignored.
		if (CommonData.isNumeric(ntime)) {
			int ntime_ = Integer.valueOf(ntime);
			if (ntime_ > 0) {
				// ntime is in seconds; for example 5 becomes a 5000 ms timer ticking every second.
				final int downTime = ntime_ * 1000;
				final TypedArray typedArray = getResources()
						.obtainTypedArray(
								com.telletro.onevideo.activity.R.array.countdown);
				// Cancel a running countdown so two timers never race to switch the play link.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// The CountDownTimer is created inside the posted runnable so it is built on the
				// handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv
								.setVisibility(View.VISIBLE);
						countDownTimer = new CountDownTimer(downTime, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								if (typedArray != null) {

									int len = typedArray.length();
									// The remaining whole seconds index the countdown drawable
									// array; for example 3400 ms left gives frame 3. Seconds
									// beyond the array length show no frame.
									int stepNumber = (int) (millisUntilFinished / 1000);
									if (stepNumber < len) {
										mChatroomActivityHolder.countdown_iv
												.setBackgroundDrawable(typedArray
														.getDrawable(stepNumber));
									}
								}
							}

							@Override
							public void onFinish() {
								mChatroomActivityHolder.countdown_iv
										.setVisibility(View.GONE);
								startChangePlayLink(anchorInfoEntity);
							}
						}.start();
					}
				});
			} else if (ntime_ == 0) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv
								.setVisibility(View.GONE);
					}
				});
				// Zero means switch immediately; this runs on the calling thread while hiding the
				// countdown image is posted.
				startChangePlayLink(anchorInfoEntity);
			}
		} else if (!TextUtils.isEmpty(ntime)) {
			if("-1".equals(ntime)){//结束倒计时
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(anchorInfoEntity != null){
						// Restore the room's own video link, clear the borrowed anchor key
						// everywhere, and reset the header to the room owner before restarting
						// playback.
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;}

						mIsEnterChatroomEntity.akey = null;
						mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
						if(sendGiftPopView != null){sendGiftPopView.setAkey(null);}
						if(mChatroomCaromLogic != null){
							mChatroomCaromLogic.goneDoubleStrike();
							mChatroomCaromLogic.setAkey(null);
						}
						Glide.with(MyApplicationProxy.getInstance().getApplication())
								.load(mChatroomRsEntity.userimage)
								.error(com.telletro.onevideo.activity.R.drawable.default_visitor)
								.into(mChatroomActivityHolder.small_header_imageview);
						mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);

						mChatroomVideoViewLogic.setIsAttention();

						mChatroomVideoViewLogic.releasePlayerVideo();
						mChatroomVideoViewLogic.initVideoViewUI();

					}
				});
			}
		}
	}

	/**
	 * 开始切换播放地址
	 * @param anchorInfoEntity
	 */
	private synchronized void startChangePlayLink(
			final AnchorInfoEntity anchorInfoEntity) {
		// Skipped unless the player logic exists and the anchor has a non-empty video link.
		if (mChatroomVideoViewLogic != null && anchorInfoEntity != null
				&& !TextUtils.isEmpty(anchorInfoEntity.a_roomVedioLink)) {
			setFridayRoomInfo(anchorInfoEntity);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);

					if(sendGiftPopView!=null){
						sendGiftPopView.changeSentToInfo(anchorInfoEntity);
					}

					if(mChatroomCaromLogic != null){
						mChatroomCaromLogic.goneDoubleStrike();
					}

					Glide.with(MyApplicationProxy.getInstance().getApplication())
							.load(anchorInfoEntity.a_headiconurl)
							.error(com.telletro.onevideo.activity.R.drawable.default_visitor)
							.into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(anchorInfoEntity.a_username);

					mChatroomVideoViewLogic.setIsAttention();

					// The player is restarted only when the link actually changes, so a repeated
					// switch to the same anchor keeps playing.
					if (mChatroomRsEntity != null
							&& !anchorInfoEntity.a_roomVedioLink
									.equals(mChatroomRsEntity.roomVedioLink)) {
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;

						mChatroomVideoViewLogic.releasePlayerVideo();
						mChatroomVideoViewLogic.initVideoViewUI();
					}
				}
			});
		}
	}

	private void setFridayRoomInfo(final AnchorInfoEntity anchorInfo){
		if(anchorInfo != null && mIsEnterChatroomEntity != null){
			// akey is created lazily and then overwritten field by field, so it always mirrors the
			// latest anchor passed in.
			if(mIsEnterChatroomEntity.akey == null){
				mIsEnterChatroomEntity.akey = new AnchorInfoEntity();
			}
				mIsEnterChatroomEntity.akey.a_roomVedioLink = anchorInfo.a_roomVedioLink;
				mIsEnterChatroomEntity.akey.a_userid = anchorInfo.a_userid;
				mIsEnterChatroomEntity.akey.a_username = anchorInfo.a_username;
				mIsEnterChatroomEntity.akey.a_talentlevel = anchorInfo.a_talentlevel;
				mIsEnterChatroomEntity.akey.a_richlever = anchorInfo.a_richlever;
				mIsEnterChatroomEntity.akey.a_headiconurl = anchorInfo.a_headiconurl;
				mIsEnterChatroomEntity.akey.a_role = anchorInfo.a_role;
				mIsEnterChatroomEntity.akey.a_roomtype = anchorInfo.a_roomtype;
		}
	}

	private ChatroomCaromLogic mChatroomCaromLogic;

	private ChatroomTabsLogic mChatroomTabsLogic;

	private void setPrivateMessageLogic(String body) {
		if (mChatroomTabsLogic != null) {

			boolean isEqual = false;
			// Only a body identical to the immediately previous one is dropped; empty bodies are
			// still queued and do not reset lastPrivateMessage.
			if (!TextUtils.isEmpty(body)) {
				if(body.equals(lastPrivateMessage)){
					isEqual=true;
				}else{
					lastPrivateMessage = body;
				}
			}

			if (!isEqual) {//连续两条一样,过滤.
				mPrivateMessageList.add(body);
				mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}

	public MediaPlayer createLocalMp3(){
		MediaPlayer player = MediaPlayer.create(this,
				com.telletro.onevideo.activity.R.raw.playguardian);
		// The player is returned stopped, so the caller must prepare it again before starting.
		player.stop();
		return player;
	}

	private void sendHandlerMessage(Object obj, int handlerWhat, long delayed) {
		android.os.Message handler_msg = new android.os.Message();
		handler_msg.what = handlerWhat;
		handler_msg.obj = obj;
		mHandler.sendMessageDelayed(handler_msg, delayed);
	}

	private void showKnockRedenvelopes(final String message, final boolean isSystemMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoginEntity != null) {
					if (mChatroomActivityHolder.redenvelop_layout != null) {
						mChatroomActivityHolder.redenvelop_layout.updataRedEnvelopLable();
					}
					UyiRedEnvelopePopLogic.getInstance(ChatroomSeparateActivity.this)
							.setRoomId(mChatroomRsEntity.roomid)
							.showPopupWindow(message, isSystemMessage,
									new UyiLiveInterface.IRedEnvelopDialog() {
						@Override
						public void removeRedEnvbySign(String sign) {
							mChatroomActivityHolder.redenvelop_layout.removeViewBySign(sign);
						}

						@Override
						public void send23message(String msg, String sign) {
							// A failed send is ignored; the message is still echoed locally.
							try {
								muc.sendMessage(msg);
							} catch (XMPPException e) {
							}
							sendLocalMsgToChatroom(msg);
						}

						@Override
						public void sendCommodMessage(String msg) {
							// The command is wrapped as 0@userid<nick>@userid<msg> before being
							// sent and echoed.
							String commandMessage = "0@userid" + myNickName + "@userid" + msg;
							try {
								muc.sendMessage(commandMessage);
							} catch (XMPPException e) {
							}
							sendLocalMsgToChatroom(commandMessage);
						}
					});
				}
			}
		});
	}

	private void handlerGiftImageCacheLogic(String body, String[] bodys, Message message,
			GoodsListRsEntity entity, Bitmap mBitmap, boolean isShowScreenMsg) {
		int giftCount = 1;
		// Field 13 is the gift count; a missing field or a value that is not an integer falls back
		// to 1 rather than aborting the gift handling.
		if (bodys.length > 13) {
			try {
				giftCount = Integer.parseInt(bodys[13]);
			} catch (Exception e) {
				giftCount = 1;
			}
		}

		// 送往其他房间的礼物不播放特效
		boolean isCurrentRoom = !(bodys.length > 8 && mChatroomRsEntity != null
				&& !TextUtils.isEmpty(mChatroomRsEntity.roomid)
				&& !mChatroomRsEntity.roomid.equals(bodys[8]));

		String combinationKey = "";
		if (bodys.length >= 16) {
			// The limit -1 keeps trailing empty segments, so positional indexes such as 2, 3 and 6
			// stay aligned even when later extras are blank.
			String[] extras = bodys[15].split("@zz", -1);
			if (extras.length > 2) {
				combinationKey = extras[2];
			}
		}

		String isDefineAnim = null;
		JSONObject gestureJson = null;
		// The cheap substring check gates the JSON parse; a parse failure leaves isDefineAnim null
		// so the custom gesture branch below is skipped.
		if (body.contains("isdefineanim") && bodys.length >= 16) {
			String[] gestureExtras = bodys[15].split("@zz", -1);
			if (gestureExtras.length > 3) {
				try {
					gestureJson = new JSONObject(gestureExtras[3]);
					isDefineAnim = gestureJson.getString("isdefineanim");
				} catch (JSONException e) {
					e.printStackTrace();
					isDefineAnim = null;
				}
			}
		}

		String currentType = mChatroomVideoViewLogic != null
				? mChatroomVideoViewLogic.getCurrentType() : "0";

		AnimkeyEntity animkeyEntity = null;
		if (bodys.length >= 16) {
			String[] extras = bodys[15].split("@zz", -1);
			if (extras.length > 6 && !TextUtils.isEmpty(extras[6])) {
				// Extra 6 holds Base64-encoded JSON describing which animation types to play; when
				// present it overrides the goods-based fallback chain below.
				String animJson = CommonData.getUidFromBase64(extras[6]);
				if (!TextUtils.isEmpty(animJson)) {
					animkeyEntity = new Gson().fromJson(animJson, AnimkeyEntity.class);
				}
			}
		}

		// A gift counts as our own when the sender id in field 2 matches the login user, or field
		// 6 maps to the login user via isRealUserToStealth, and the type code is 4, 5, 994 or 995.
		boolean isOwnGift = mLoginEntity != null && bodys.length > 2
				&& (bodys[2].equals(mLoginEntity.userid)
						|| (bodys.length > 6
								&& ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)))
				&& ("5".equals(bodys[0]) || "995".equals(bodys[0])
						|| "4".equals(bodys[0]) || "994".equals(bodys[0]));

		// 自己送出的礼物只处理本地消息
		if (!isOwnGift || ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
			if (isShowScreenMsg) {
				handlerGiftFoldLogic(body, giftCount);
			}
			if (bodys.length >= 9 && mChatroomRsEntity.roomid.equals(bodys[8])) {
				updateTopLineCount(entity, bodys);
			}
			String giftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
			// Effects play only when the gift has a product id in field 14, targets this room, and
			// the user setting giftSpecialEffect is "1".
			if (bodys.length > 14 && isCurrentRoom && "1".equals(giftSpecialEffect)) {
				if (mGoodsListService == null) {
					mGoodsListService = new GoodsListService();
				}
				GoodsListRsEntity goods = mGoodsListService.getGoodsByProductid(bodys[14]);
				// Animations run only while getCurrentType reports "0"; any other type skips them.
				if (goods != null && "0".equals(currentType)) {
					if (animkeyEntity != null) {
						// When issanim is "1" nothing plays, even though the fallback chain below
						// is not reached either.
						if (!"1".equals(animkeyEntity.issanim) && animkeyEntity.list != null
								&& animkeyEntity.list.size() > 0) {
							for (AnimTypeEntity animType : animkeyEntity.list) {
								if (animType != null) {
									switch (animType.type) {
										case "1":
											playSingGiftAnim(goods);
											break;
										case "2":
											playCombinationAnim(body, mBitmap);
											break;
										case "3":
											playScreenAnim(bodys[14], animkeyEntity);
											break;
										case "4":
											playFrameAnim(bodys[14], animkeyEntity);
											break;
										case "5":
											playCustomGesutreAnim(gestureJson, mBitmap);
											break;
										default:
											break;
									}
								}
							}
						}
					} else if (!TextUtils.isEmpty(goods.svgaurl)) {
						playScreenAnim(bodys[14], null);
					} else if (!TextUtils.isEmpty(goods.frameurl)) {
						playFrameAnim(bodys[14], null);
					} else if (!TextUtils.isEmpty(isDefineAnim) && isDefineAnim.equals("1")) {
						playCustomGesutreAnim(gestureJson, mBitmap);
					} else if (!TextUtils.isEmpty(combinationKey)) {
						playCombinationAnim(body, mBitmap);
					} else if (!TextUtils.isEmpty(goods.ganimlistjson)) {
						playSingGiftAnim(goods);
					}
				}
			}
		}

		// Runs for every gift, own or not, whether or not it was filtered above, when the gift
		// type is "2" and field 8 equals this room id.
		if (mLoginEntity != null && "2".equals(entity.sgifttype)
				&& bodys.length > 8 && mChatroomRsEntity.roomid.equals(bodys[8])) {
			onclickPopulerLoveLogic("2", -1.0F, -1.0F);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The topmost svga or frame animation view gets every touch first, and the event still
		// reaches the normal dispatch afterwards.
		if(mChatroomActivityHolder.svgorframanim_rl!=null){
			int childCount = mChatroomActivityHolder.svgorframanim_rl.getChildCount();
			if(childCount>0){
				View childAt = mChatroomActivityHolder.svgorframanim_rl.getChildAt(childCount - 1);
				childAt.dispatchTouchEvent(ev);
			}
		}

		if(ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP){
			// A move or release cancels the running entrance effect animation when more than one
			// child is in the bottom container.
			if(mChatroomActivityHolder.enter_room_animal_bottom_rl.getChildCount()>1) {
				View entereffect_rl_ = mChatroomActivityHolder.enter_room_animal_bottom_rl
						.findViewById(com.telletro.onevideo.activity.R.id.entereffect_rl);
				if (entereffect_rl_ != null) {
					if(entereffect_rl_.getAnimation() != null){
						entereffect_rl_.clearAnimation();
					}
				}
			}
		}

		// In type "1" a release is checked against the small-screen icon first; only a visible
		// icon takes the tap, otherwise a release inside the video layout is forwarded.
		if("1".equals(mChatroomVideoViewLogic != null ?
				mChatroomVideoViewLogic.getCurrentType() : "0")){
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (CommonData.isTouchPointInView(
						mChatroomActivityHolder.chatroom_smallscreen_iv,
						(int) ev.getRawX(), (int) ev.getRawY())) {
					if(mChatroomActivityHolder.chatroom_smallscreen_iv.getVisibility() == View.VISIBLE){
						if (mChatroomVideoViewLogic != null) {
							mChatroomVideoViewLogic
									.onClick(mChatroomActivityHolder.chatroom_smallscreen_iv);
						}
					}
				} else if (CommonData.isTouchPointInView(
						mChatroomActivityHolder.videoview_layout,
						(int) ev.getRawX(), (int) ev.getRawY())) {
					if (mChatroomVideoViewLogic != null) {
						mChatroomVideoViewLogic
								.onClick(mChatroomActivityHolder.videoview_layout);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
