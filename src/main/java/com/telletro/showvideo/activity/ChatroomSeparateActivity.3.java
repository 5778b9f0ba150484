package com.telletro.showvideo.activity;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.DanmakuViewLogic;
import com.telletro.showvideo.chatroom.KeyboardChangeListener;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import java.util.ArrayList;

public class ChatroomSeparateActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack,
		CollectURLNameCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop
{
	private boolean isHeaderPage = true;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomRsEntity mChatroomRsEntity;
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private ChatroomTabsLogic mChatroomTabsLogic;
	private FaceListAdapter mFaceListAdapter;
	private String lookModel;
	private LoginEntity mLoginEntity;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	public MyDialog mMyDialog;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private UseLastFaceLogic mUseLastFaceLogic;
	private CarPositionPopLogic mCarPositionPopLogic;
	private ImageView chatroom_gift_btn;

	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private PopularLoveLogic mPopularLoveLogic;
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	private DanmakuViewLogic danmakuViewLogic;

	/**
	 * Binds the chat room views and creates the room's logic helpers.
	 */
	private void init() {
		mChatroomActivityHolder = new ChatroomActivityHolder(this);
		mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
		mChatroomTabsLogic = ChatroomTabsLogic.getInstance(this, mLoginEntity, mChatroomRsEntity, this);
		mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);
		mChatroomActivityHolder.send.setOnClickListener(this);
		chatroom_gift_btn = findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);
		mChatroomActivityHolder.textinput_layout = findViewById(R.id.textinput_layout);
		
		mChatroomActivityHolder.send_msg.setOnClickListener(this);
		// The field starts unfocusable so the keyboard does not open before the touch handler has
		// run its checks. Only the touch handler makes it focusable again.
		mChatroomActivityHolder.send_msg.setFocusable(false);
		mChatroomActivityHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mChatroomActivityHolder.send_msg.setFocusable(true);
					mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mLoginEntity != null && mIsEnterChatroomEntity != null) {

						String bantime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference(ConstantUtil.BANCHATTIME);

						// The checks run in a fixed order and only the first that matches acts:
						// missing server-mark bit 2 first, then an active ban, then the public or
						// private channel being closed. Focus is granted only when none of them
						// apply.
						if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
							mLimitByUnPhoneLogic.setHandlerMessage(1);
						} else if (!TextUtils.isEmpty(bantime)
								&& !"null".equals(bantime)
								&& Integer.parseInt(bantime) > 0) {
							// The stored ban time is in seconds and is rounded up to whole
							// minutes, so 61 seconds shows as 2 and 30 seconds as 1.
							double banTime = Double.parseDouble(bantime);
							double bTime = Math.ceil(banTime / 60);
							mMyDialog.getToast(ChatroomSeparateActivity.this,
									String.format(getString(R.string.chatroom_res_banchat_time), (int) bTime + ""));
						} else if(mChatroomTabsLogic.getCurrentChatType() == 100 && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)){
							mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
						} else if(mChatroomTabsLogic.getCurrentChatType() == 101 && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)){
							mMyDialog.getToast(getApplicationContext(), mIsEnterChatroomEntity.r_auth.privatedes);
						} else {
							mChatroomActivityHolder.send_msg.setFocusable(true);
							mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
							mChatroomActivityHolder.send_msg.requestFocus();
							// Treating the bottom bar as being in its header state here lets a
							// later keyboard hide restore the default layout (status 4) rather
							// than the input layout (status 3).
							isHeaderPage = true;
							mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
							mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
							mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
						}

					} else if (mLoginEntity == null) {
						mChatroomActivityHolder.send_msg.setFocusable(true);
						mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
						mChatroomActivityHolder.send_msg.requestFocus();
						isHeaderPage = true;
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
						mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
						mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					}
				}
				// Returning false lets the EditText still handle the touch itself, such as cursor
				// placement, after this handler has adjusted focus.
				return false;
			}
		});
		
		mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView view) {
			}
		});

		
		mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Non-empty input may wrap across lines. Empty input goes back to a single line
				// ending in an ellipsis.
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					mChatroomActivityHolder.send_msg.setSingleLine(false);
					mChatroomActivityHolder.send_msg.setEllipsize(null);
					// start + count is the end of the text just changed. It can point past the
					// text only if the text shrank since the change, so the cursor falls back to
					// the end.
					if (start + count <= s.length()) {
						mChatroomActivityHolder.send_msg.setSelection(start + count);
					} else {
						mChatroomActivityHolder.send_msg.setSelection(s.length());
					}
				} else {
					mChatroomActivityHolder.send_msg.setSingleLine(true);
					mChatroomActivityHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
				}
				// The bottom bar is only refreshed while the input sits above the keyboard or the
				// bar is off its header state. Otherwise typing leaves the bar as it is.
				if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.getIsUpEditText() || !isHeaderPage) {
					setBottomFunctionBtStatus(3, 1, s);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mChatroomActivityHolder.exit_iv.setOnClickListener(this);
		mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);
		mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);
		mChatroomActivityHolder.connmirc_circle_photo_iv.setOnClickListener(this);
		mChatroomActivityHolder.dynamic_task_iv.setOnClickListener(this);
		mChatroomActivityHolder.redenvelop_layout.setRedEnvelopCallBack(this);
		mChatroomActivityHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid);

		initSuspended();
		
		mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(this, mChatroomRsEntity, new UyiChatroomFloatCallBack(){
			@Override
			public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String roomToImageViewUrl) {
				enterOtherRoom(chatroomRsEntity, roomToImageViewUrl);
			}

			@Override
			public void chatroomMessage(String message) {

			}

			@Override
			public void newParse200Message(String str) {

			}

			@Override
			public void newParse201Message(String str) {

			}

			@Override
			public void newParse33Message(String message) {

			}
		});
		
		// The face adapter is built once and kept across later calls to init. Only the ViewPager
		// binding below is redone.
		if (mFaceListAdapter == null) {
			EmojiSpecies.getInstance();
			ArrayList mEmoPages = EmojiSpecies.mEmoPages;
			
			UyiCommonCallBack faceCallBack = new UyiCommonCallBack(){
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					// this resource id marks the delete key of the face panel
					if(successDes.equals("2131231708")){
						mChatroomActivityHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));	
					}else{
						String emojiResIdTo16=SwitcheSpan.getEmojiResIdTo16(successDes);
						// successDes carries a numeric resource id as text. It is inserted both as
						// its hex form and as the parsed int.
						insertIcon(emojiResIdTo16, Integer.parseInt(successDes));
					}
				}
			};
			
			mFaceListAdapter = new FaceListAdapter(ChatroomSeparateActivity.this, mEmoPages, faceCallBack);
		}
		
		ChildViewPagerView chatroom_ViewPagerView = findViewById(R.id.chatroom_viewpager);
		chatroom_ViewPagerView.setAdapter(mFaceListAdapter);
		chatroom_ViewPagerView.setCurrentItem(0);
		chatroom_ViewPagerView.setPageMargin(0);
		chatroom_ViewPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only pages 0 to 2 update the dot indicators. Any further page leaves the
				// indicators unchanged.
				if (position == 0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				} else if (position == 1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				} else if (position == 2) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		mUseLastFaceLogic = new UseLastFaceLogic(this);
		mUseLastFaceLogic.setFacelistView(mChatroomActivityHolder.chatroom_face_layout, mChatroomActivityHolder.uselastface_layout, mChatroomActivityHolder.uselast_textview,
				mChatroomActivityHolder.allface_textview, mChatroomActivityHolder.uselastface_gridview);
		mUseLastFaceLogic.setLookModel(lookModel);
		mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack(){
			@Override
			public void commonCallback(boolean isSuccess, String successDes, String failReason) {
				String smallStr=SwitcheSpan.getEmojiResIdTo16(successDes);
				insertIcon(smallStr, Integer.parseInt(successDes));	
			}
		});
		
		// When a carom send fires, the pending gift images are cleared before the gift message
		// goes out.
		mChatroomCaromLogic=ChatroomCaromLogic.getInstance(this, mChatroomRsEntity, mLoginEntity, new ChatroomCaromCallBack(){
			@Override
			public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
				mChatroomActivityHolder.hdgift_rl.removeImageViews();
				handlerSendGiftMessage(mChatroomCaromEntity.mCount, mChatroomCaromEntity.mSendTo, mChatroomCaromEntity.mGoodsListEntity,
						mChatroomCaromEntity.sendGiftByTypeRs, mChatroomCaromEntity.mCaromCount);	
			}
		});
		
		RelativeLayout mChatroomFrameLayout=(RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(ChatroomSeparateActivity.this, mChatroomFrameLayout);
		
		//用于手势的礼物动画
		RelativeLayout chatroom_giftanmi_layout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		// This reuses the same layout as the gift animation above, so both animation helpers draw
		// into one container.
		gestureGiftAnimalLLogic=new ChatroomGiftAnmiLogic(ChatroomSeparateActivity.this, chatroom_giftanmi_layout);
		
		ChatroomVideoViewEntity mChatroomVideoViewEntity=getChatroomVideoViewEntity();
		
		UyiCommonCallBack screenCallBack = new UyiCommonCallBack(){

			@Override
			public void commonCallback(boolean isSuccess, String str,
					String failReason) {
				// The screen type is forwarded only on success with a non-empty value. The helpers
				// after the null-checked tabs logic are called without their own null checks.
				if(isSuccess && !TextUtils.isEmpty(str) && mChatroomTabsLogic!=null){
					mChatroomTabsLogic.changeScreenPublicMessage(str);
					mChatroomGiftAnmiLogic.setScreenType(str);
					gestureGiftAnimalLLogic.setScreenType(str);
					mPopularLoveLogic.setScreenType(str);
					
					
				}
			}
			
		};
		
				
		UyiChatroomAttentionCallback attentionCallBack = new UyiChatroomAttentionCallback() {
			@Override
			public void addAttentionResult(boolean isSuccess,
					String isattention, FriendAttendEntity friendAttendEntity) {
				
				// Any non-empty attention state refreshes the follow display, even when the
				// request itself failed.
				if (!TextUtils.isEmpty(isattention)) {
					
					mChatroomVideoViewLogic.setIsAttention();
				}

				if(friendAttendEntity==null){
					return;
				}
				
				// "1" means the user now follows the host. Balloon rewards and the public notice
				// need friendAttendEntity, so they come after the null return above.
				if(!TextUtils.isEmpty(isattention) && isattention.equals("1")){
					if (mPopularLoveLogic != null) {
						mPopularLoveLogic.setAwardBallonData(friendAttendEntity.blist);
					}
					
					if ("1".equals(friendAttendEntity.isFAttention)) {
						sendPublicMessage("\u5173\u6ce8\u4e86\u4e3b\u64ad");
					}
				}
				
				// Level changes are applied only when the request succeeded.
				if(isSuccess)
				d_levelChage(friendAttendEntity.d_clevel, friendAttendEntity.d_blevel);
			}
	
		};
		
		UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack = new UyiLiveInterface.VideoPlayAreaCallBack(){

			@Override
			public void videoCompletion() {
				
				if(mCarPositionPopLogic!=null){
					// When playback completes, a position request is sent with "-1" and "2" if the
					// car-position helper exists.
					mCarPositionPopLogic.requestParOrleave("-1", "2");
				}
			}

			@Override
			public void videoError() {
				
			}
			
		};
		
		mChatroomVideoViewLogic = new ChatroomVideoViewLogic(this, mChatroomVideoViewEntity, screenCallBack, attentionCallBack, videoPlayAreaCallBack);
				
		KeyboardChangeListener keyboardChangeListener=new KeyboardChangeListener(this);
		keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
			// true:显示，false:隐藏
				if (isShow && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !"2".equals(mChatroomVideoViewLogic.getCurrentType())) {
					mChatroomVideoViewLogic.setIsUpEditText(true);
				} else {
					mChatroomVideoViewLogic.setIsUpEditText(false);
				}
				if (isShow) {
					//显示输入框状态
					setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
				} else {
					if (!isHeaderPage) {
						//隐藏状态下跟随键盘隐藏才执行
						setBottomFunctionBtStatus(3, 2, mChatroomActivityHolder.send_msg.getText());
					} else {
						//默认状态
						setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());
					}
				}
			}
		});
		
		mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap on the empty area first closes the keyboard. If the keyboard is not open,
				// the tap closes the face or function panel. The touch is consumed in either case,
				// so the view below sees it only when neither is showing.
				if (mChatroomVideoViewLogic.getIsUpEditText()) {
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					return true;
				} else if((!isHeaderPage || (mChatroomActivityHolder.chatroom_face_layout
						.getVisibility() == View.VISIBLE ||mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE))){
					mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
					// This hides the panel with mode 0, while the input touch path above uses mode
					// 1.
					mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 0);
					mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					isHeaderPage = true;
					setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());
					return true;
				} else {
					return false;
				}
			}
		});
		
		View chatroom_share_img =  findViewById(R.id.chatroom_share_img);
		chatroom_share_img.setOnClickListener(this);
		if (mChatroomRsEntity != null) {
			mChatroomActivityHolder.roomid_tv.setText(mChatroomRsEntity.roomid);
		}
		// The audience count starts at zero until a people-changed update arrives.
		mChatroomActivityHolder.chatroom_audience_text.setText("0" + getString(R.string.chatroom_res_visitor_person));
		LookModelUtil.setModelChatroomActivity(ChatroomSeparateActivity.this, lookModel, mChatroomActivityHolder);

		// The danmaku helper is created last, after the holder views it draws into have been
		// bound.
		danmakuViewLogic=new DanmakuViewLogic(this, mChatroomActivityHolder.sv_danmaku, mChatroomRsEntity);
	}
}
