package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText that tells its BackListener when the back key is pressed while it has the keyboard.
 */
public class BackEditText extends EditText {

	public interface BackListener {
		void back(TextView textView);
	}

	private BackListener mBackListener;

	public BackEditText(Context context) {
		super(context);
	}

	public BackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBackListener(BackListener backListener) {
		mBackListener = backListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mBackListener != null) {
			mBackListener.back(this);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
