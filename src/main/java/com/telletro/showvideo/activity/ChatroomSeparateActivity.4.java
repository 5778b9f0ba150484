package com.telletro.showvideo.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

/** 聊天室界面 */
public class ChatroomSeparateActivity extends MyMainAcitvity
		implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking,
		UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack, UyiLiveInterface.PeopelChanged,
		UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {

	private AddFunctionLogic addFunctionLogic; // 所有功能入口逻辑集合类
	private MultiUserChat muc;
	private ChatroomRsEntity mChatroomRsEntity;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private LoginEntity mLoginEntity;// 用户信息class
	private PopularLoveLogic mPopularLoveLogic;// 热爱指数逻辑类

	private ChatroomTabsLogic mChatroomTabsLogic;
	private String lookModel; // 当前主题
	private boolean isNetConnection = true;// 判断网络连接
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";// 守护等级
	private ImageView chatroom_gift_btn;
	private String myNickName;
	private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

	/**
	 * type2 1 shows only the send button and hides gift, multifunction, dynamic task and balloon;
	 * type2 2 is the exact reverse. Any other type2 leaves these views as they are, so callers
	 * that only want the input changes can pass another value.
	 */
	private void setBottomFunctionBtStatus(int type, int type2, CharSequence s) {// 设置底部功能按钮显示逻辑
		if (type2 == 1) {
			mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
			chatroom_gift_btn.setVisibility(View.GONE);
			mChatroomActivityHolder.multifunction_btn.setVisibility(View.GONE);
			if (addFunctionLogic != null) {
				addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
			}
			if (mPopularLoveLogic != null) {
				mPopularLoveLogic.hideBalloon(View.GONE, 0);
			}
		} else if (type2 == 2) {
			mChatroomActivityHolder.send.setVisibility(View.GONE);
			chatroom_gift_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.multifunction_btn.setVisibility(View.VISIBLE);
			if (addFunctionLogic != null) {
				addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
			}
			if (mPopularLoveLogic != null) {
				mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
			}
		}
		// type 1 restores the draft of the current chat mode, type 3 saves a draft, type 4 saves
		// and clears the field. Public and private drafts live in separate view tags keyed by
		// chat_switch, so switching modes never mixes the two texts.
		if (type == 1) {
			// A draft is restored only when the field is empty, so text already typed is never
			// replaced by a stored one.
			if (s == null || s.length() == 0) {
				if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
					s = (Editable) mChatroomActivityHolder.send_msg
							.getTag(R.id.chatroomedit_publicchat);
				} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
					s = (Editable) mChatroomActivityHolder.send_msg
							.getTag(R.id.chatroomedit_privatechat);
				}
				mChatroomActivityHolder.send_msg.setText(s);
			}
			mChatroomActivityHolder.send_msg.setCursorVisible(true);
			if (LookModelUtil.isNightTimeStyle(this, lookModel)) {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.ue_reg_night_unfocus);
			} else {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.shape_pcroom_et_fouce);
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), 0, DipUtils.dip2px(this, 4f));
		} else if (type == 3) {
			if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
				// Only an Editable is stored as a draft; an empty non-Editable clears the tag, and
				// a non-empty non-Editable leaves the old draft in place.
				if (s instanceof Editable) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, s);
				} else if (s == null || s.length() <= 0) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
				}
			} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
				if (s instanceof Editable) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, s);
				} else if (s == null || s.length() <= 0) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
				}
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), 0, DipUtils.dip2px(this, 4f));
		} else if (type == 4) {
			// The draft is saved before setText("") below, so the cleared field does not overwrite
			// what the user typed.
			Editable editable = mChatroomActivityHolder.send_msg.getText();
			if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
				mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
			} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
				mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
			}
			mChatroomActivityHolder.send_msg.setText("");
			mChatroomActivityHolder.send_msg.setCursorVisible(false);
			if (LookModelUtil.isNightTimeStyle(this, lookModel)) {
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_nigth_bg);
			} else {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.shape_pcroom_et_unfouce);
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.GONE);
			// Unlike the other branches, this one adds right padding because the face button is
			// hidden here.
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f));
		}
	}

	/** 设置守护等级刷新 */
	private boolean setD_LevelUpdate(String to, String d_st) throws XMPPException {
		if (!TextUtils.isEmpty(d_st)) {
			// Throws NumberFormatException if d_st is not an integer; a level of zero or less
			// sends nothing and returns false.
			int mD_level = Integer.parseInt(d_st);
			if (mD_level > 0) {
				// For example, nickname "a", to "1" and level 3 give "32@userida@userid1@userid3".
				String message = "32@userid" + myNickName + "@userid" + to + "@userid" + mD_level;
				muc.sendMessage(message);
				// to "1" updates the C level and keeps the B level; to "2" updates the B level and
				// keeps the C level. Any other to still sends the message but returns false.
				if ("1".equals(to)) {
					return d_levelChage(d_st, mD_BLevel);
				} else if ("2".equals(to)) {
					return d_levelChage(mD_CLevel, d_st);
				}
			}
		}
		return false;
	}

	private boolean d_levelChage(String sd_clevel, String sd_blevel) {
		boolean isChange = false;
		boolean isC_level = false;
		boolean isB_level = false;
		// An empty argument keeps the stored level. The nickname is changed at most once, even
		// when both levels change.
		if (!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)) {
			mD_CLevel = sd_clevel;
			isC_level = true;
		}
		if (!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)) {
			mD_BLevel = sd_blevel;
			isB_level = true;
		}
		if (isC_level || isB_level) {
			isChange = true;
			changeMultiUserChatNickName();
		}
		return isChange;
	}

	private String getEditTextDefault(String tname) {
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.chatroom_res_dui));
		builder.append(tname);
		builder.append(getString(R.string.chatroom_res_say));
		return builder.toString();
	}

	/** 窗口焦点变化时刷新热爱指数的位置 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The balloon position is refreshed before the super call, and only once the love-index
		// logic exists.
		if (mPopularLoveLogic != null)
			mPopularLoveLogic.getCorPosition();
		super.onWindowFocusChanged(hasFocus);
	}

	private ChatroomVideoViewEntity getChatroomVideoViewEntity() {
		ChatroomVideoViewEntity mChatroomVideoViewEntity = new ChatroomVideoViewEntity();
		// The entity shares these references, but isNetConnection is a boolean copied now, so
		// later network changes are not seen through this entity.
		mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
		mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
		mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
		mChatroomVideoViewEntity.mLoginEntity = mLoginEntity;
		mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
		mChatroomVideoViewEntity.mPopularLoveLogic = mPopularLoveLogic;
		mChatroomVideoViewEntity.isNetConnection = isNetConnection;
		mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
			@Override
			public void surfaceDestroyed() {
				// The balloon is hidden when the video surface goes away so it does not float over
				// a view that no longer exists.
				if (mPopularLoveLogic != null)
					mPopularLoveLogic.hideBalloon(View.GONE, 0);// 隐藏热爱指数
			}

			@Override
			public void surfaceCreated() {

			}
		};
		return mChatroomVideoViewEntity;
	}

	// 初始化热爱指数蒙层的点击与触摸
	private void initSuspended() {
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
		mChatroomActivityHolder.populer_love_mongolialayer_layout
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false lets the click listener set above still receive the
						// event, so this touch handling runs in addition to it.
						if (event.getAction() == MotionEvent.ACTION_UP
								&& mChatroomActivityHolder.populer_love_mongolialayer_layout
										.isClickable() && mLoginEntity != null) {
							// When the limit applies, the limit handler gets message 1 and the
							// love-index action is skipped.
							boolean isRight = mLimitByUnPhoneLogic.isLimitActivity();
							if (isRight) {
								mLimitByUnPhoneLogic.setHandlerMessage(1);
							} else {
								onclickPopulerLoveLogic("2", event.getX(), event.getY());
							}
						}
						return false;
					}
				});
		switchClickType(100);
	}

	private void resetMultiUserChat(String enterType) {
		try {
			// The listener is removed before muc is set to null so the old room no longer delivers
			// messages to this screen. Nothing happens if no room was joined or no user is logged
			// in.
			if (muc != null && mLoginEntity != null) {
				muc.removeMessageListener(chatroomMessageListener);
				muc = null;
				createMultiUserChat(enterType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
