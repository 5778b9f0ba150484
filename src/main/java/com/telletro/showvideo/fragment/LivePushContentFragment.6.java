package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class LivePushContentFragment extends Fragment implements
		LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic,
		UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal,
		UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, Handler.Callback,
		UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {
	private PushInfoEntity pushInfoEntity;

	private Handler mHandler = new Handler(LivePushContentFragment.this);
	private ChatroomRsEntity mChatroomRsEntity;
	private LivePushContentHolder viewHolder;
	private AESOperator aesOperator;
	private SharePreferenceSave mSave;
	private Timer mTimer;
	private Activity mActivity;
	public MyDialog mMyDialog;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private AnimManageLogic mBottomAnimManageLogic = null;
	private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();
	private PhoneInformationUtil phoneInformationUtil;
	private ScreenAnimationLogic mScreenAnimationLogic;
	private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;

	@Override
	public void playScreenAnim(final String productid, final AnimkeyEntity animkeyEntity) {
		// Posted to mHandler so the queue is created and fed on the handler's thread. The
		// animation logic is created lazily on first use and then shared with playFrameAnim,
		// playScreenSVGA and getScreenAnimationLogic. Without pushInfoEntity the isoveranim flag
		// defaults to "1".
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					// Screen animations are queued with mode "3"; playFrameAnim uses "4" for the
					// same queue.
					mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "3");
				}
			}
		});
	}

	public void playScreenSVGA(final AnimkeyEntity animkeyEntity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					// Unlike playScreenAnim, this starts the SVGA directly instead of going
					// through addDataToQueue.
					mScreenAnimationLogic.startPlaySVGA(animkeyEntity, "3");
				}
			}
		});
	}

	@Override
	public void playFrameAnim(final String productid, final AnimkeyEntity animkeyEntity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "4");
				}
			}
		});
	}
	@Override
	public void playCustomGesutreAnim(JSONObject jsonObject,Bitmap bitmao) {
			mChatroomGiftAnmiLogic.startGestureGiftAnim(viewHolder.hdgift_rl,jsonObject,bitmao);
		}
	/**
	 * 播放连送礼物
	 * @param body
	 */
	@Override
	public void playCombinationAnim(String body,Bitmap bitmap) {
		mChatroomGiftAnmiLogic.startGiftAnmi(body,bitmap);
	}

	@Override
	public void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity) {
		// The JSON is parsed on the calling thread and only playback is posted. A null list, from
		// null or empty ganimlistjson, plays nothing.
		final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
		Gson gson = new Gson();
		ArrayList<AnimTrailEntity> list = gson.fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {
		}.getType());
		if (list != null) {
			mChatroomAnimTrailEntity.type = "3";
			mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
			mChatroomAnimTrailEntity.list = list;
			mChatroomAnimTrailEntity.isTopAnim = true;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					playTrackAnimation(mChatroomAnimTrailEntity);
				}
			});
		}
	}

	@Override
	public void isShowPrivateChatRedDot(boolean isShow) {
		// Type 100 follows isShow, and type 101 always hides the dot. Any other chat type leaves
		// the dot as it is.
		if (mPresenter.getCurrentChatType() == 100) {
			if (isShow) {
				viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
			}
		} else if (mPresenter.getCurrentChatType() == 101) {
			viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示游戏弹窗
	 */
	@Override
	public void showLocalDropGame() {
		if (mUyiGameViewPopLogic != null) {
			mUyiGameViewPopLogic.showPopupWindow();
		}
	}

	/**
	 * 跳转到活动H5页面
	 */
	private void showActivityPopup(String aurl) {
		String hactivity = "";
		if (pushInfoEntity != null)
			hactivity = pushInfoEntity.hactivity;
		if (!TextUtils.isEmpty(aurl)) {
			UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
				@Override
				public void enterChatRoom(ChatroomRsEntity entity) {
					mPresenter.enterOtherRoomDialog(entity, null);
				}

				@Override
				public void closeDialog() {
				}
			}).setWindowsSize(CommonData.getActivityHight(mActivity, phoneInformationUtil, hactivity)).showPopupWindow(aurl);
		}
	}

	/**
	 * Same popup as showActivityPopup, but the height comes from getPopupWindowHight instead of
	 * the hactivity setting.
	 */
	private void showActivityPopups(String aurl) {
		String hactivity = "";
		if (pushInfoEntity != null)
			hactivity = pushInfoEntity.hactivity;
		if (!TextUtils.isEmpty(aurl)) {
			UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
				@Override
				public void enterChatRoom(ChatroomRsEntity entity) {
					mPresenter.enterOtherRoomDialog(entity, null);
				}

				@Override
				public void closeDialog() {
				}
			}).setWindowsSize(getPopupWindowHight()).showPopupWindow(aurl);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Every case casts msg.obj without checking it. A wrong type or a missing view throws here
		// and is swallowed, so that message is silently dropped.
		try {
			switch (msg.what) {
				// Send-button countdown. Each message shows its own value and reposts itself one
				// second later with one less. For example, obj 3 shows 3, 2 and 1, then obj 0
				// re-enables the button. A non-Integer obj does nothing.
				case 1:
					if (msg.obj instanceof Integer) {
						int time = (Integer) msg.obj;
						if (time > 0) {
							Message mTime = mHandler.obtainMessage();
							mTime.what = 1;
							mTime.obj = time - 1;
							mHandler.sendMessageDelayed(mTime, 1000);
							viewHolder.send.setEnabled(false);
							viewHolder.send.setText(getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
						} else {
							viewHolder.send.setEnabled(true);
							viewHolder.send.setText(getString(R.string.chatroom_send_msg));
						}
					}
					break;

				case 3:
					String str = (String) msg.obj;
					viewHolder.gift_rank_layout.additionalHeadLineNum(str);
					break;

				case 5:
					// 踢出房间
					mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
					getActivity().finish();
					break;

				case 6:// 禁言
					mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj
							+ getString(R.string.chatroom_res_banchat));
					// Every two seconds, starting after two, the stored ban time is lowered by 2
					// (two decrements). A stored 10 reaches 0 after five ticks. An empty or "null"
					// value counts as 0 and is left alone. Case 7 is the only place this timer is
					// cancelled.
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							String bantime = SharePreferenceSave.getInstance(getActivity())
									.getParameterSharePreference(ConstantUtil.BANCHATTIME);
							int time = 0;
							if (!TextUtils.isEmpty(bantime) && !"null".equals(bantime))
								time = Integer.parseInt(bantime);
							if (time > 0) {
								--time;
								--time;
								SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(
										ConstantUtil.BANCHATTIME, String.valueOf(time));
							}
						}
					}, 2000, 2000);
					break;

				case 7: // 清除定时器
					if (mTimer != null) {
						mTimer.cancel();
					}
					// The ban time is reset to "0" even when no timer was running.
					SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
					break;
				case 9:
					int num = 1;
					try {
						// Field 9 of the "@userid"-separated body holds the balloon count. If
						// there are too few fields or the field is not a number, the count stays
						// 1.
						num = Integer.parseInt(((String)msg.obj).split("@userid",-1)[9]);
					} catch (Exception e) {
					}
					viewHolder.gift_rank_layout.additionalBallonNum(String.valueOf(num));
					break;
				case 10:
					setAudListData((String) msg.obj, true);
					break;
				case 12:
					if (viewHolder.chat_viewpager != null) {
						viewHolder.chat_viewpager.setCurrentItem(0);
					}
					break;
				case 18: // 进场底部动画
					playBottomAreaAnimation(msg.obj);
					break;
				case 19: // 守护动画
				{
					ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).playGuardianAnmi(mActivity, mChatroomRsEntity, (String) msg.obj, mImageLoader, mOptions);
				}
				break;
				case 20: // 守护动画插入列队
				{
					playBottomAreaAnimation(msg.obj);
				}
				break;
				case 21: // 隐藏默认守护icon
				{
					viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
				}
				break;
				case 24: // 公屏
				{
					viewHolder.redenvelop_layout.parse24public((JSONObject) msg.obj);
				}
				break;
				case 25: { // 显示提示对话框
					String data = (String) msg.obj;
					if (!TextUtils.isEmpty(data)) {
						String[] bodys = data.split("@userid", -1);
						// Fields 2 and 3 are used as the dialog title and text, so at least four
						// fields are required. Shorter bodies and a null mMyDialog show nothing.
						if (bodys.length >= 4) {
							if (mMyDialog != null) {
								mMyDialog.getAlertDialog(getActivity(), true, bodys[2], bodys[3], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean result, String reqdescription, String errordescription) {
									}
								});
							}
						}
					}
					break;
				}
				case 26: // 显示是否有私聊消息
					isShowPrivateChatRedDot((Boolean) msg.obj);
					break;
				case 40:
					if (pushInfoEntity != null) {
						UserLimitEntity userLimitEntity = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
						if (userLimitEntity != null) {
							pushInfoEntity.r_auth = userLimitEntity;
							// A limit of "-1" or a non-numeric value keeps the current length
							// filter. Only a numeric limit replaces it.
							if (!"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
								int limit = Integer.valueOf(pushInfoEntity.r_auth.limit);
								viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
							}
						}
					}
					break;

				case 45:
					parse45((String[]) msg.obj);
					break;
				case 52:
					parse52((String[]) msg.obj);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
		// Returning false lets the Handler's own handleMessage run as well after this callback.
		return false;
	}
	private void playGuardianAnimal(){
		try{
			mScreenAnimationLogic = getScreenAnimationLogic();
			AnimkeyEntity animKeyEntity = new AnimkeyEntity();
			// The URL is stored encrypted in animurl, so aesOperator must already be set. Any
			// failure here skips the guardian animation.
			animKeyEntity.animurl = aesOperator.encrypt("http://media.example/anim/v2.0/f912e08f786ac3d3_20201126103316.zip");
			animKeyEntity.type = "3";
			mScreenAnimationLogic.startGuardAnimal(animKeyEntity, "3");
		}catch (Exception e){

		}

	}

	/**
	 * Shares the same lazily created instance used by the play methods. viewHolder must already
	 * exist.
	 */
	public ScreenAnimationLogic getScreenAnimationLogic() {
		String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
		if (mScreenAnimationLogic == null)
			mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
		return mScreenAnimationLogic;
	}

	/**
	 * 播放底部动画 座驾 守护
	 */
	private void playBottomAreaAnimation(Object object) {
		try {
			if (object instanceof HashMap) {
				if (mSave == null) {
					return;
				}
				// Map entries are processed only when the "enteranim" preference is "1" and the
				// current chat type is 100.
				if ("1".equals(mSave.getParameterSharePreference("enteranim")) && mPresenter.getCurrentChatType() == 100) {
					HashMap<String, String> entermap = (HashMap) object;
					if (entermap != null) {
						if (entermap.containsKey("carpath")) {
							Gson gson = new Gson();
							ChatroomAnimTrailEntity mChatroomAnimTrailEntity = gson.fromJson(entermap.get("carpath"), ChatroomAnimTrailEntity.class);
							if (mChatroomAnimTrailEntity != null) {
								// A car with its own animation URL plays at once as an SVGA.
								// Otherwise it joins the bottom queue as type "1".
								if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.car_an_url)) {
									AnimkeyEntity mAnimkeyEntity = new AnimkeyEntity();
									mAnimkeyEntity.animurl = mChatroomAnimTrailEntity.car_an_url;
									mAnimkeyEntity.type = "3";
									playScreenSVGA(mAnimkeyEntity);
								} else {
									mChatroomAnimTrailEntity.type = "1";
									bottomAnimals.add(mChatroomAnimTrailEntity);
								}
							}
						}
						if (entermap.containsKey("guardpath")) {
							Gson gson = new Gson();
							ChatroomAnimTrailEntity mChatroomAnimTrailEntity = gson.fromJson(entermap.get("guardpath"), ChatroomAnimTrailEntity.class);
							if (mChatroomAnimTrailEntity != null) {
								// Guard entries are always queued as type "2", with their image
								// resolved from the map's guardUrl.
								mChatroomAnimTrailEntity.type = "2";
								mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).getGuardianPlayImage(entermap.get("guardUrl"));
								bottomAnimals.add(mChatroomAnimTrailEntity);
							}
						}
						// At most one queued item is taken from the head per call, and only under
						// this condition. The rest stay in bottomAnimals.
						if (!mBottomAnimManageLogic.allAnimalIsFinish() && bottomAnimals.size() > 0) {
							playTrackAnimation(bottomAnimals.remove(0));
						}
					}
				}
			} else if (object instanceof String[]) {
				if (mPresenter.getCurrentChatType() != 100) {
					return;
				}
				final String[] bodys = (String[]) object;
				// Field 11 must exist and be non-empty. It carries the effect JSON, and fields 1
				// to 7 fill in the user details.
				if (bodys.length > 11 && !KOStringUtil.getInstance().isNull(bodys[11])) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							EntereffectKey key = new Gson().fromJson(bodys[11], EntereffectKey.class);
							key.nickname = bodys[1];
							key.userid = bodys[2];
							key.talentLevel = bodys[3];
							key.userLevel = bodys[4];
							key.role = bodys[5];
							key.headerImage = bodys[6];
							key.tip = bodys[7];
							// Only effects with isshownew "2" are shown. Other values are parsed
							// and then dropped.
							if (key != null && "2".equals(key.isshownew)) {
								new EnterMobilizationEffectAnimal(mActivity, mChatroomRsEntity, key).init();
							}
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
