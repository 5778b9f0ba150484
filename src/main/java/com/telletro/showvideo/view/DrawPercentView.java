/*
 * Draws a horizontal progress bar and an optional marker on it. A line in the display color runs
 * from x 0 to the progress position, and a line in the total color runs from there to the end
 * position, both at height radius. When radius is positive, a bitmap chosen by type is placed over
 * the progress position. The constructors store every value through init, and onDraw only reads
 * them.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telletro.onevideo.activity.R;

public class DrawPercentView extends View {

	/**
	 * Type codes that onDraw uses to pick the marker drawable; any other value leaves the blank
	 * bitmap of radius*2 square.
	 */
	public static final int TYPE_WEAHTH = 0X01;
	public static final int TYPE_TALENT = 0X02;
	public static final int TYPE_EXPERIENCE = 0X03;
	public static final int TYPE_ARMY = 0X04;
	public static final int TYPE_AG_LEVEL_1_2 = 0X05;
	public static final int TYPE_AG_LEVEL_3_4 = 0X06;
	public static final int TYPE_AG_LEVEL_5_6 = 0X07;
	public static final int TYPE_AG_LEVEL_7_8 = 0X08;
	public static final int TYPE_SHINE = 0X09;

	private Paint displayPaint;
	private Paint totalPaint;
	/**
	 * Progress position in pixels from the left edge, not a fraction; the filled line ends here
	 * and the marker is centred on it.
	 */
	private int dispaly;
	/**
	 * End x of the unfilled line, also in pixels: with dispaly 120 and total 300 the bar is filled
	 * from 0 to 120 and unfilled from 120 to 300.
	 */
	private int total;
	/**
	 * Half the marker size, and also the y of both lines, so the bar runs through the marker's
	 * vertical middle.
	 */
	private int radius;
	private int mType;
	private int mDrawWidth;
	private Context mContext;

	public DrawPercentView(Context context, int dispaly, int total,
			int drawWidth, int totalColor, int displayColor, int radius,
			int type) {
		super(context);
		this.mContext = context;
		init(dispaly, total, drawWidth, totalColor, displayColor, context,
				radius, type);
	}

	public DrawPercentView(Context context, AttributeSet attrs, int dispaly,
			int total, int drawWidth, int totalColor, int displayColor,
			int radius, int type) {
		super(context, attrs);
		this.mContext = context;
		init(dispaly, total, drawWidth, totalColor, displayColor, context,
				radius, type);
	}

	public DrawPercentView(Context context, AttributeSet attrs, int defStyle,
			int dispaly, int total, int drawWidth, int totalColor,
			int displayColor, int radius, int type) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(dispaly, total, drawWidth, totalColor, displayColor, context,
				radius, type);
	}

	/**
	 * Both paints get the same stroke width, so the two segments are equally thick and differ only
	 * in color.
	 */
	private void init(int dispaly, int total, int drawWidth, int totalColor,
			int displayColor, Context context, int radius, int type) {
		displayPaint = new Paint();
		displayPaint.setColor(displayColor);
		displayPaint.setStrokeWidth(drawWidth);
		
		totalPaint = new Paint();
		totalPaint.setColor(totalColor);
		totalPaint.setStrokeWidth(drawWidth);
		
		this.dispaly = dispaly;
		this.total = total;
		this.radius = radius;
		this.mType = type;
		this.mDrawWidth = drawWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, radius, dispaly, radius, displayPaint);
		canvas.drawLine(dispaly, radius, total, radius, totalPaint);
		
		// A non-positive radius draws the bar only; the return also keeps createBitmap below from
		// getting a zero or negative size.
		if(radius <= 0){
			return ;
		}
		
		// Used only when mType matches no case below.
		Bitmap mBitmap = Bitmap.createBitmap(radius * 2,radius * 2,Bitmap.Config.ARGB_4444);
		switch (mType) {
		case TYPE_WEAHTH:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wealth_progress_circle);
			break;
		case TYPE_TALENT:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.talent_progress_circle);
			break;
		case TYPE_EXPERIENCE:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.experience_progress_circle);
			break;
		case TYPE_ARMY:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.army_progress_circle);
			break;
		case TYPE_AG_LEVEL_1_2:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.army_progress_lv_1_2);
			break;
		case TYPE_AG_LEVEL_3_4:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.army_progress_lv_3_4);
			break;
		case TYPE_AG_LEVEL_5_6:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.army_progress_lv_5_6);
			break;
		case TYPE_AG_LEVEL_7_8:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.army_progress_lv_7_8);
			break;
		case TYPE_SHINE:
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shine_progress_circle);
			break;
		default:
			break;
		}
		
		// A left edge of dispaly - radius centres a marker 2*radius wide on the progress point;
		// with dispaly 120 and radius 20 it spans x 100 to 140. Decoded drawables keep their own
		// size, so they are centred only when they are 2*radius wide.
		canvas.drawBitmap(mBitmap, dispaly - this.radius, 0, totalPaint);
		
	}
}
