package com.telletro.showvideo.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.http.entity.SysMsgInfoEntity;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatroomSeparateActivity extends MyMainAcitvity implements 
	UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking,UyiLiveInterface.AddFunctionCallBack,CollectURLNameCallBack,
	UyiLiveInterface.PeopelChanged,UyiLiveInterface.IChatRoomCommonBack,UyiLiveInterface.RedEnvelop {

	
	private LoginEntity mLoginEntity;					// 本地登录信息
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	private ChatroomRsEntity mChatroomRsEntity;
	private String myNickName;				// 本人昵称
	private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;		// 观众列表
	private MultiUserChat muc;							// 声明一个聊天室
	private PhoneInformationUtil mPhoneUtil;
	private ChatroomMessageManager mMessageManager;
	protected String mPosition;							// 麦位
	private String type;
	private CarPositionPopLogic mCarPositionPopLogic;	// 处理在麦和下麦交互信息
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private SendGiftPopView sendGiftPopView;
	private Handler mHandler;
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();		// 公屏
	private boolean isRoomSeparate = false;				// 记录用户是否分离
	public MyDialog mMyDialog;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";
	
	private ChatroomTabsLogic mChatroomTabsLogic;
	
	
	/**
	 * 处于隐身状态进入房间变为在线状态
	 */
	@Override
	public void changeStealthToOnline() {
		mLoginEntity = DB_CommonData.getLoginInfo(null);
		ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
			.setType(type, mPosition)
			.setEnterType("3")
			.requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
				
				@Override
				public void isEnterCallback(boolean isSuccess, String successDes,
						IsEnterChatroomEntity entity,
						IsEnterChatroomRs isEnterChatroomRs) {
					if(ChatroomSeparateActivity.this.isFinishing()){
						return;
					}
					if (isSuccess) {
						ChatroomUtil
								.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
								.tichuChatroom(mChatroomRsEntity, true);
						
						mMyDialog.getToast(getApplicationContext(), successDes);
						ChatroomSeparateActivity.this.finish();
					} else {
						 mIsEnterChatroomEntity = entity;
						try {
							if (muc != null && muc.isJoined()) {
								mMessageManager.setPulicMessage(mPublicMessageList, 100001);
								mMessageManager.setPulicMessage(mPublicMessageList, 100002);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
								String caraniminfo = null;
								String guardanimiinfo = null;
								String entereffect = null;
								String carContent = null;
								if (mIsEnterChatroomEntity != null) {
									// 座驾动画
									caraniminfo = mIsEnterChatroomEntity.caraniminfo;
									// 保护动画
									guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
									// 入场动画
									entereffect = mIsEnterChatroomEntity.entereffect;
									carContent = mIsEnterChatroomEntity.carcontent;
								}
								
								myNickName = ChatroomUtil.setEnterRoomName(
										mChatroomRsEntity.roomid, 
										ChatroomSeparateActivity.this.mLoginEntity,
										mD_CLevel, mD_BLevel);
								muc.changeNickname(myNickName);								

								if (!"1".equals(mLoginEntity.isonstealth)) {
									
									ArrayList<SysMsgInfoEntity> sysmsglist = mIsEnterChatroomEntity.sysmsglist;
									
									for (int i = 0; i < sysmsglist.size(); i++) {
										 mPublicMessageList.add(sysmsglist.get(i).content);
										 mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
									}
									// 发送用户信息
									muc.sendMessage(
											"18" 
											+ "@userid" 
											+ myNickName 
											+ "@userid" 
											+ carContent 
											+ "@userid" 
											+ mLoginEntity.carimage 
											+ "@userid" 
											+ caraniminfo 
											+ "@userid" 
											+ guardanimiinfo 
											+ "@userid" 
											+ entereffect);
								}

							}
						} catch (XMPPException e1) {
							e1.printStackTrace();
						}
					}

				}
			});
		
		if (mUyiGameViewPopLogic != null) {
			mUyiGameViewPopLogic.reEnterGameRoom();
		}

	}
	
	/**
	 * 重新获取跟人的金豆总数
	 */
	private void resetGiftTotalValue() {
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (mLoginEntity == null) {
			return;
		}
		TextView mBalance_tv = (TextView) findViewById(com.telletro.onevideo.activity.R.id.balance_textview);
		if (mBalance_tv != null) {
			mBalance_tv.setText(mLoginEntity.myGold
					+ getString(com.telletro.onevideo.activity.R.string.userinfo_res_bi));
		}
	}
	
	
	private void sendAudCountMessage(String type) {
		if (TextUtils.isEmpty(myNickName)) {
			return;
		}
		if (muc == null || !muc.isJoined()) {
			return;
		}
		try {
			String[] mySetCounts = myNickName.split("@userid", -1);
			String countStr = myNickName;
			int addNum = 0;
			if ("1".equals(type)) {
				addNum = ChatroomUtil
						.randomFakeUser(11, 8);
			} else {
				addNum = -ChatroomUtil
						.randomFakeUser(11, 5);
			}
			if (myNickName.length() >= 6 && mIsEnterChatroomEntity != null) {
				int count = 0;
				if (mChatroomRsEntity != null
						&& !TextUtils.isEmpty(mChatroomRsEntity.count)
						&& !"0".equals(mChatroomRsEntity.count)) {
					count = Integer.parseInt(mChatroomRsEntity.count);
				} else if (mIsEnterChatroomEntity != null) {
					count = Integer.parseInt(mIsEnterChatroomEntity.count);
				}
				countStr = mySetCounts[0] + "@userid" + mySetCounts[1]
						+ "@userid" + mySetCounts[2] + "@userid"
						+ mySetCounts[3] + "@userid" + mySetCounts[4]
						+ "@userid" + (count + addNum);
			}
			if ("1".equals(type)) {
						
				muc.sendMessage("17" + "@userid" + countStr 
					+ "@userid" + (addNum));
			} else {
				muc.sendMessage("17" + "@userid" + countStr + "@userid" + 0);
			}
		} catch (XMPPException e) {

		} catch (NumberFormatException e) {

		}
		
		
	}
	
	/**
	 * 公屏发送
	 */
	private void sendPublicMessage(String inputMsg) {
		StringBuilder sb = new StringBuilder("<font color='#333333'>");
		sb.append(TextUtils.htmlEncode(inputMsg == null ? "" : inputMsg)).append("</font>");
		String sendMsg = "35" + "@userid" + myNickName + "@userid" + sb.toString();
		try {
			muc.sendMessage(sendMsg);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 准备抽奖
	 */
	public void readyDraw() {
		mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
		mChatroomActivityHolder.attendvolume_layout.setVisibility(View.GONE);
		
		isShowTopAndBallonCount(false);
	}



	@Override
	public void showLoginPage() {
		
	}



	@Override
	public void touchChattingListView() {
		
	}

	// 设置自定义链接打开框
	private void showActivityPopups(String activityurl) {
		String h5Url = "";
		if (mIsEnterChatroomEntity != null) {
			h5Url = mIsEnterChatroomEntity.hactivity;
		}

		if (!TextUtils.isEmpty(activityurl)) {
			UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this,
					new WebJSNativeInvoke.WebJSNativeCallBack() {
						@Override
						public void enterChatRoom(ChatroomRsEntity chatroomRsEntity) {
							enterOtherRoomDialog(chatroomRsEntity,null);
						}

						@Override
						public void closeDialog() {

						}

					}).setWindowsSize(getPopupWindowHight())
					.showPopupWindow(activityurl);
		}
	}

	private void showActivityPopup(String activityurl) {
		String h5Url = "";
		if (mIsEnterChatroomEntity != null) {
			h5Url = mIsEnterChatroomEntity.hactivity;
		}

		if (!TextUtils.isEmpty(activityurl)) {
			UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this,
					new WebJSNativeInvoke.WebJSNativeCallBack() {
						@Override
						public void enterChatRoom(ChatroomRsEntity chatroomRsEntity) {
							enterOtherRoomDialog(chatroomRsEntity,null);
						}

						@Override
						public void closeDialog() {

						}

					}).setWindowsSize(CommonData.getActivityHight(ChatroomSeparateActivity.this, mPhoneUtil, h5Url)).showPopupWindow(activityurl);
		}
	}

	protected int getPopupWindowHight() {
		int mPopupTabHeight = 0;
		if(mChatroomActivityHolder.tab_layout_in != null){
			mPopupTabHeight = mChatroomActivityHolder.tab_layout_in.getHeight();
		}
		
		if(mPhoneUtil == null){
			mPhoneUtil = PhoneInformationUtil.getInstance(this);
		}
		
		int mWidth = mPhoneUtil.getScreenW();
		
		
		int mScreenH = mPhoneUtil.getScreenH();
		
		int mEntity = mPhoneUtil.getStatusBarHeight();
		
		if (mPopupTabHeight <= 0) {
			mPopupTabHeight = mScreenH - (mWidth * 3 / 4) - mEntity
					- DipUtils.dip2px(ChatroomSeparateActivity.this, 48);
		}
		
		return mPopupTabHeight;
	}

	public void parse45(final String[] bodys) {
		
		try {
			
			String encodeStr = bodys[2];
			
			encodeStr = CommonData.getUidFromBase64(encodeStr);
			
			if(TextUtils.isEmpty(encodeStr)){
				return;
			}
			
			final RoomGiftRankEntity roomRankEntity = new Gson().fromJson(encodeStr, RoomGiftRankEntity.class);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(ChatroomSeparateActivity.this.mChatroomActivityHolder.gift_rank_layout != null){
						mChatroomActivityHolder.gift_rank_layout.upDataGiftInfo(roomRankEntity);
					}
				}
			});
		} catch (Exception e) {
		}
	
	}



	public void parse46(final String[] bodys) {
		try {
			if (mLoginEntity == null) {
				return;
			}
			if (bodys.length <= 2) {
				return;
			}
			if (!"-1".equals(bodys[1])
					&& !mLoginEntity.userid.equals(bodys[1])) {
				return;
			}

			if ("1".equals(bodys[2])) {
				if (mCarPositionPopLogic != null && !isRoomSeparate) {
					mCarPositionPopLogic.requestParOrleave("-1","2");
				}
			
				exitLogin();// 退出登录

				if (bodys.length > 3) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (sendGiftPopView != null && sendGiftPopView.isShowing()) {
								sendGiftPopView.dismis();
							}
							onResume();
							createMultiUserChat("2");
							String tip = "";
							if (!TextUtils.isEmpty(bodys[3])) {
								tip = bodys[3];
							}
							// 显示被踢出的原因
							MyDialog builder = new MyDialog();
							builder.getAlertDialog(ChatroomSeparateActivity.this, null,
									tip, getString(com.telletro.onevideo.activity.R.string.util_ok), getString(com.telletro.onevideo.activity.R.string.util_cancel),
									new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean isSuccess,
												String successDes, String failReason) {

										}
									});
						}
					}, 500);

				}

			} else if ("2".equals(bodys[2])) {

				if (bodys.length > 3) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.isEmpty(bodys[3])) {
								new MyDialog().getToast(ChatroomSeparateActivity.this, bodys[3]);
							}
						}
					});
				}
			} else if ("3".equals(bodys[2])) {
				if (bodys.length > 3) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String tip = "";
							if (!TextUtils.isEmpty(bodys[3])) {
								tip = bodys[3];
							}
							// 显示提示信息
							MyDialog builder = new MyDialog();
							builder.getAlertDialog(ChatroomSeparateActivity.this, null,
									tip, getString(com.telletro.onevideo.activity.R.string.util_ok), getString(com.telletro.onevideo.activity.R.string.util_cancel),
									new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean isSuccess,
												String successDes, String failReason) {
										}
									});
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	private void setAudienceNum(final String num) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mChatroomActivityHolder.chatroom_audience_text != null) {
					int count = 0;
					if (!TextUtils.isEmpty(num) && CommonData.isNumeric(num)) {
						count = Integer.parseInt(num);
					} 
					if (count > 50) {
						mChatroomActivityHolder.chatroom_audience_text.setText(count + getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor_person));
						if (audienceSmallRoomPopLogic != null) {
							audienceSmallRoomPopLogic.setNum(String.valueOf(count));
						}
					}
				}
			}
		});
	}

}
