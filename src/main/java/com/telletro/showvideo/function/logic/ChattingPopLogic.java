/*
 * Shows a full-screen popup anchored at the bottom for typing a comment, where the user switches
 * between the soft keyboard and an emoji panel. Each call to showPopupWindow inflates a new
 * layout, and setCurrent binds that layout's views and listeners into fields. One PopupWindow is
 * kept and reused across calls. Keyboard and panel switches go through delayed messages to a
 * main-looper handler, and isShowKey records which of the two the user last chose. Emoji picks
 * from the shared adapter either insert an image span at the cursor or send a delete key press to
 * the input.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.RtlMode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.EmojiListAdapter;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.CommonEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;

public class ChattingPopLogic implements OnClickListener {

	private Activity mActivity;
	private MyDialog mMyDialog;
	private PopupWindow mPopupWindow;
	/**
	 * The area around the input box; tapping it closes the popup.
	 */
	private View click_view;
	private RelativeLayout chatroom_face_layout;
	private Button chatting_face_btn;
	private LinearLayout send;
	private BackEditText send_msg;
	private EmojiListAdapter mEmojiListAdapter;
	private LoginEntity mLoginEntity;
	/**
	 * Handler message code for closing the window, posted with the literal codes 1, 2 and 3 that
	 * handleMessage also reads.
	 */
	private final int KEY_POPWINDOW_DISMISS = 10001;

	private Handler mHandler;

	/**
	 * Returns a new instance on every call, so nothing is shared between callers.
	 */
	public static ChattingPopLogic getInstance(Activity activity) {

		return new ChattingPopLogic(activity);
	}

	public ChattingPopLogic(Activity activity) {
		mActivity = activity;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity=DB_CommonData.getLoginInfo(mActivity);
		// Runs on the main looper, so the delayed keyboard and panel switches posted from onClick
		// touch views on the UI thread.
		mHandler = new Handler(mActivity.getMainLooper(), new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 让软键盘显示
					SystemControllerUtil.getInstance(mActivity).startKeybroad(chatting_face_btn);
					chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
					break;
				case 2:// 让表情面板显示
					chatroom_face_layout.setVisibility(View.VISIBLE);
					chatting_face_btn.setBackgroundResource(R.drawable.chatting_keyword_unselect);
					break;
				case KEY_POPWINDOW_DISMISS:// 关闭窗口
					mPopupWindow.dismiss();
					break;
				case 3:
					// Code 3 closes the popup only when the user has not chosen the keyboard and
					// the emoji panel is hidden.
					if (!isShowKey && chatroom_face_layout.getVisibility() == View.GONE) {
						dismissDialog();
					}
					break;
				default:
					break;
				}
				// Returning false also lets the Handler's own handleMessage run, which does
				// nothing here.
				return false;
			}
		});
	}

	private GetDynamicBaseEntity mGetDynamicBaseEntity;
	private TLiveCommonListener mListener;
	/**
	 * True while the keyboard is the chosen input and false while the emoji panel is, starting as
	 * true.
	 */
	private boolean isShowKey = true;
	/**
	 * Stays -1 until showPopupWindow stores a position.
	 */
	private int mPosition = -1;

	public void showPopupWindow(GetDynamicBaseEntity base, int position, TLiveCommonListener listener) {
		mGetDynamicBaseEntity = base;
		mListener = listener;
		mPosition = position;
		// The layout is inflated with no parent, so the popup's fixed MATCH_PARENT size sets its
		// bounds.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.senddynamiccomment, null);
		setCurrent(view);
		// The window is created once with the first inflated view; later calls reuse it with the
		// newly inflated view, to which setCurrent rebinds the fields, as its content.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			mPopupWindow.setContentView(view);
		}
		// Focus lets the edit box take typed text and key events. A non-null background is what
		// PopupWindow needs on older platform levels to handle outside touches and the back key.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Resize mode keeps the bottom input bar above the keyboard, and the hidden state keeps
		// the keyboard from opening by itself when the window appears.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard after the window is shown, so typing can start at once.
		imm.toggleSoftInput(0, 2);
	}

	/**
	 * Points every view field at the given layout, so later clicks, handler messages and emoji
	 * inserts act on the window's current content.
	 */
	private void setCurrent(View view) {
		click_view = view.findViewById(R.id.click_view);
		click_view.setOnClickListener(this);
		chatting_face_btn = (Button) view.findViewById(R.id.chatting_face_btn);
		chatting_face_btn.setOnClickListener(this);
		send = (LinearLayout) view.findViewById(R.id.send);
		send.setOnClickListener(this);
		send_msg = (BackEditText) view.findViewById(R.id.send_msg);
		send_msg.setOnClickListener(this);
		send_msg.setHint("发表评论");
		// A back press reported by the edit box closes the popup.
		send_msg.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView v) {
				dismissDialog();
			}
		});
		chatroom_face_layout = (RelativeLayout) view.findViewById(R.id.chatroom_face_layout);
		// The adapter is built once and reused. Its callback reads the send_msg field, and because
		// setCurrent rebinds that field, picks always reach the current input.
		if (mEmojiListAdapter == null) {
			mEmojiListAdapter = new EmojiListAdapter(mActivity, EmojiSpecies.getInstance().mEmoPages, new TLiveCommonListener() {
				@Override
				public void commonCallback(boolean isSuccess, CommonEntity mCommonEntity) {
					// The delete tile is found by comparing sucessdes with the delete drawable's
					// resource id written as a string, and it is answered with a simulated delete
					// key press.
					if (mCommonEntity.sucessdes.equals(R.drawable.emot_del_bk + "")) {
						send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					} else {
						// Any other pick is treated as a numeric drawable resource id, so a
						// non-numeric sucessdes makes parseInt throw.
						insertIcon(SwitcheSpan.getEmojiResIdTo16(mCommonEntity.sucessdes), Integer.parseInt(mCommonEntity.sucessdes));
					}
				}
			});
		}
		ChildViewPagerView pagerView = (ChildViewPagerView) view.findViewById(R.id.chatroom_viewpager);
		pagerView.setAdapter(mEmojiListAdapter);
		pagerView.setCurrentItem(0);
		pagerView.setPageMargin(0);
		// 指示器
		PageIndicatorView indicatorView = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
		indicatorView.setViewPager(pagerView);
		indicatorView.setAnimationType(AnimationType.SLIDE);
		indicatorView.setOrientation(Orientation.HORIZONTAL);
		indicatorView.setRtlMode(RtlMode.Off);
		indicatorView.setInteractiveAnimation(false);
		indicatorView.setAutoVisibility(true);
		indicatorView.setRadius(4);
		indicatorView.setPadding(8);
		indicatorView.setUnselectedColor(mActivity.getResources().getColor(R.color.ue_color_4d4d4d));
		indicatorView.setSelectedColor(mActivity.getResources().getColor(R.color.white));
	}

	/**
	 * 插入表情
	 */
	public void insertIcon(String emojiInfo, int emojiId) {
		SpannableString icon = new SpannableString(emojiInfo);
		Drawable drawable = mActivity.getResources().getDrawable(emojiId);
		drawable.setBounds(0, 0, DipUtils.dip2px(mActivity, 20), DipUtils.dip2px(mActivity, 20));
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		int length = emojiInfo.length();
		icon.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int start = send_msg.getSelectionStart();
		int end = send_msg.getSelectionEnd();
		if (start == end) {
			send_msg.getText().insert(start, icon);
		} else {
			send_msg.getText().replace(start, end, icon);
		}
		send_msg.setSelection(start + icon.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_view:
			dismissDialog();
			break;
		case R.id.chatting_face_btn:
			if (chatroom_face_layout.getVisibility() == View.VISIBLE) {// 说明显示表情，应该让软键盘显示，并且隐藏表情面板
				isShowKey = true;
				chatroom_face_layout.setVisibility(View.GONE);
				// Hides the panel first and shows the keyboard 100 ms later.
				mHandler.sendEmptyMessageDelayed(1, 100);
			} else {
				isShowKey = false;
				SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(chatting_face_btn);
				// Hides the keyboard first and shows the panel 150 ms later, so the two are not on
				// screen together.
				mHandler.sendEmptyMessageDelayed(2, 150);
			}
			break;
		case R.id.send_msg:// 点击输入框时隐藏表情面板
			if (!isShowKey) {
				chatroom_face_layout.setVisibility(View.GONE);
				chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
			}
			break;
		case R.id.send:
			// Blank input shows a toast instead of sending.
			if (!TextUtils.isEmpty(send_msg.getText().toString())) {
				requestPublicComment();
			} else {
				mMyDialog.getToast(mActivity, mActivity.getString(R.string.telletro_trends_replycontent));
			}
			break;
		default:
			break;
		}
		// Each click is reported for tracking, whichever branch ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Does nothing when the window was never created or is already closed, so the back key and an
	 * outside tap cannot dismiss it twice.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(chatting_face_btn);
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Returns with no change when no base entity is stored. Otherwise it disables the send button
	 * and clears the input.
	 */
	private void requestPublicComment() {
		if (mGetDynamicBaseEntity == null)
			return;
		send.setClickable(false);
		send_msg.setText("");
	}

	/**
	 * Puts the controls back in the keyboard-unselected state, hides the panel and the keyboard,
	 * then closes the popup.
	 */
	private void shutdownKeyBoard(boolean isResumeData) {
		isShowKey = false;
		chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
		chatroom_face_layout.setVisibility(View.GONE);
		SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(send_msg);
		dismissDialog();
	}
}
