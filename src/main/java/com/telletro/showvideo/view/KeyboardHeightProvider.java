package com.telletro.showvideo.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible, resizing pop-up over the activity shrinks when the
 * keyboard shows; the height it loses goes to the KeyboardHeightObserver.
 */
public class KeyboardHeightProvider extends PopupWindow {

	private KeyboardHeightObserver observer;
	private final Activity activity;
	private final View popupView;
	private final View parentView;
	private int lastHeight = -1;

	public KeyboardHeightProvider(Activity activity) {
		super(activity);
		this.activity = activity;
		popupView = new FrameLayout(activity);
		setContentView(popupView);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		parentView = activity.findViewById(android.R.id.content);
		setWidth(0);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				handleOnGlobalLayout();
			}
		});
	}

	/**
	 * Shows the measuring pop-up; call once the activity's window is up (e.g. posted to a view).
	 */
	public void start() {
		if (!isShowing() && parentView.getWindowToken() != null) {
			showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
		this.observer = observer;
	}

	private void handleOnGlobalLayout() {
		Point screenSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
		Rect rect = new Rect();
		popupView.getWindowVisibleDisplayFrame(rect);
		int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
		if (keyboardHeight != lastHeight && observer != null) {
			lastHeight = keyboardHeight;
			observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
		}
	}
}
