package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Beginner's guide laid over the whole activity: the background colour with the target view cut
 * out (circle, rectangle or oval; or only its outline with setContain(true)), and the guide
 * views placed beside the target. A tap hides it and calls the OnClickCallback.
 */
public class GuideView extends RelativeLayout {

	public interface OnClickCallback {
		void onClickedGuideView();
	}

	public enum Direction {
		LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
	}

	public enum MyShape {
		CIRCULAR, ELLIPSE, RECTANGULAR
	}

	private final Context mContext;
	private View targetView;
	private View textGuideView;
	private View customGuideView;
	private int offsetX, offsetY;
	private Direction direction;
	private MyShape myShape;
	private int radius;
	private boolean onlyOutline;
	private int backgroundColor;
	private OnClickCallback onclickListener;
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GuideView(Context context) {
		super(context);
		mContext = context;
		setWillNotDraw(false);
		mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				if (onclickListener != null) {
					onclickListener.onClickedGuideView();
				}
			}
		});
	}

	private RectF targetRect() {
		int[] target = new int[2];
		int[] self = new int[2];
		targetView.getLocationInWindow(target);
		getLocationInWindow(self);
		float left = target[0] - self[0];
		float top = target[1] - self[1];
		return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (targetView == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas temp = new Canvas(bitmap);
		temp.drawColor(backgroundColor);
		RectF rect = targetRect();
		if (onlyOutline) {
			mCirclePaint.setStyle(Paint.Style.STROKE);
			mCirclePaint.setStrokeWidth(4);
		} else {
			mCirclePaint.setStyle(Paint.Style.FILL);
		}
		if (myShape == MyShape.CIRCULAR) {
			int r = radius > 0 ? radius : (int) (Math.max(rect.width(), rect.height()) / 2);
			temp.drawCircle(rect.centerX(), rect.centerY(), r, mCirclePaint);
		} else if (myShape == MyShape.ELLIPSE) {
			temp.drawOval(rect, mCirclePaint);
		} else {
			temp.drawRoundRect(rect, radius, radius, mCirclePaint);
		}
		canvas.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();
	}

	private void placeGuide(View guide, RectF rect) {
		if (guide == null) {
			return;
		}
		if (guide.getParent() != null) {
			((ViewGroup) guide.getParent()).removeView(guide);
		}
		guide.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int w = guide.getMeasuredWidth(), h = guide.getMeasuredHeight();
		float x = rect.left, y = rect.top;
		switch (direction == null ? Direction.BOTTOM : direction) {
			case LEFT: x = rect.left - w; break;
			case TOP: y = rect.top - h; break;
			case RIGHT: x = rect.right; break;
			case BOTTOM: y = rect.bottom; break;
			case LEFT_TOP: x = rect.left - w; y = rect.top - h; break;
			case LEFT_BOTTOM: x = rect.left - w; y = rect.bottom; break;
			case RIGHT_TOP: x = rect.right; y = rect.top - h; break;
			case RIGHT_BOTTOM: x = rect.right; y = rect.bottom; break;
		}
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) x + offsetX;
		lp.topMargin = (int) y + offsetY;
		addView(guide, lp);
	}

	public void show() {
		if (!(mContext instanceof Activity) || targetView == null) {
			return;
		}
		final FrameLayout decor = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
		if (getParent() == null) {
			decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		post(new Runnable() {
			@Override
			public void run() {
				RectF rect = targetRect();
				placeGuide(textGuideView, rect);
				placeGuide(customGuideView, rect);
				invalidate();
			}
		});
	}

	public void hide() {
		removeAllViews();
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public static class Builder {
		private final GuideView guiderView;

		private Builder(Context ctx) {
			guiderView = new GuideView(ctx);
		}

		public static Builder newInstance(Context ctx) {
			return new Builder(ctx);
		}

		public Builder setTargetView(View target) {
			guiderView.targetView = target;
			return this;
		}

		public Builder setTextGuideView(View view) {
			guiderView.textGuideView = view;
			return this;
		}

		public Builder setCustomGuideView(View view) {
			guiderView.customGuideView = view;
			return this;
		}

		public Builder setOffset(int x, int y) {
			guiderView.offsetX = x;
			guiderView.offsetY = y;
			return this;
		}

		public Builder setDirction(Direction dir) {
			guiderView.direction = dir;
			return this;
		}

		public Builder setShape(MyShape shape) {
			guiderView.myShape = shape;
			return this;
		}

		public Builder setRadius(int radius) {
			guiderView.radius = radius;
			return this;
		}

		public Builder setContain(boolean contain) {
			guiderView.onlyOutline = contain;
			return this;
		}

		public Builder setBgColor(int color) {
			guiderView.backgroundColor = color;
			return this;
		}

		public Builder setOnclickListener(OnClickCallback callback) {
			guiderView.onclickListener = callback;
			return this;
		}

		public GuideView build() {
			return guiderView;
		}
	}
}
