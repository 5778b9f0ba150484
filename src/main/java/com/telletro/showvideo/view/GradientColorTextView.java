package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text painted with a left-to-right colour gradient; text too long for the line is cut
 * and ends with the given ellipsis text (which keeps its own spans).
 */
public class GradientColorTextView extends TextView {

	private static final int[] GRADIENT_COLORS = {0xFFFFF25A, 0xFFFF7BD5, 0xFF6BE6FF};
	private CharSequence mEllipsizeText;
	private int mEllipsizeIndex;
	private CharSequence mFullText;
	private boolean mSettingText;

	public GradientColorTextView(Context context) {
		super(context);
	}

	public GradientColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param ellipsizeText text that ends a cut line
	 * @param ellipsizeIndex how many last characters of the text are kept after the ellipsis
	 */
	public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
		mEllipsizeText = ellipsizeText;
		mEllipsizeIndex = ellipsizeIndex;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!mSettingText) {
			mFullText = text;
		}
		super.setText(text, type);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		getPaint().setShader(new LinearGradient(0, 0, w, 0, GRADIENT_COLORS, null, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitText();
	}

	private void fitText() {
		if (TextUtils.isEmpty(mFullText) || TextUtils.isEmpty(mEllipsizeText)) {
			return;
		}
		float avail = getWidth() - getPaddingLeft() - getPaddingRight();
		if (avail <= 0 || getPaint().measureText(mFullText, 0, mFullText.length()) <= avail) {
			return;
		}
		int len = mFullText.length();
		int keep = Math.min(Math.max(mEllipsizeIndex, 0), len);
		CharSequence tail = mFullText.subSequence(len - keep, len);
		int end = len - keep;
		SpannableStringBuilder cut;
		do {
			end--;
			cut = new SpannableStringBuilder(mFullText.subSequence(0, Math.max(end, 0))).append(mEllipsizeText).append(tail);
		} while (end > 0 && getPaint().measureText(cut, 0, cut.length()) > avail);
		if (!TextUtils.equals(getText(), cut)) {
			mSettingText = true;
			setText(cut);
			mSettingText = false;
		}
	}
}
