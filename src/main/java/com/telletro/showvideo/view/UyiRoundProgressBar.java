package com.telletro.showvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telletro.onevideo.activity.R;

/**
 * Ring that fills clockwise from 12 o'clock as progress goes from 0 to max (the combo-send
 * countdown). Colour and stroke width come from the UyiRankProgressBar attributes.
 */
public class UyiRoundProgressBar extends View {

	private int roundColor;
	private int strokewidth;
	private int max = 100;
	private int progress = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public UyiRoundProgressBar(Context context) {
		this(context, null);
	}

	public UyiRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UyiRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UyiRankProgressBar);
		// read by index: 0 colour, 1 stroke width
		roundColor = ta.getColor(0, Color.RED);
		strokewidth = ta.getInteger(1, 4);
		ta.recycle();
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		this.max = max;
	}

	/**
	 * Can be called from any thread.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(roundColor);
		paint.setStrokeWidth(strokewidth);
		float half = strokewidth / 2f;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
