/*
 * Draws a round progress view: a filled background disc, an arc starting at the top and running
 * clockwise over sweepAngle degrees, and a dot at the arc's end. Color, stroke width and the
 * starting sweep come from the UyiRankProgressBar attributes by index. setRankRate turns a
 * fraction into degrees and requests a redraw.
 */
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

import java.math.BigDecimal;

public class UyiRankRoundView extends View {
	private int rankProgressColor;
	private int sweepAngle;
	private int strokewidth;
	private Paint paint;
	private int color_in_circle;
	/**
	 * Dot radius in pixels; the disc and arc are inset by it so the dot fits inside the view.
	 */
	private int radius_small_circle=6;
	private double radians;
	public UyiRankRoundView(Context context) {
		this(context, null);
	}

	public UyiRankRoundView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public UyiRankRoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.UyiRankProgressBar);
		// Reads by index 0 to 2, so it depends on the attribute order in that styleable.
		rankProgressColor=ta.getColor(0, Color.RED);//默认为红色
		sweepAngle=ta.getInteger(2, 0);
		strokewidth=ta.getInteger(1, 1);
		color_in_circle=context.getResources().getColor(R.color.userinfo_circle_bg);
		radians=Math.toRadians(sweepAngle);
		ta.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Center and radii come from the width only, so the drawing assumes a square view.
		int center =getWidth() / 2; //获取圆心的x坐标
		int dotOrbitRadius =getWidth()/2-radius_small_circle; //小圆圆心所在轨道的半径
		int radius = center - radius_small_circle;//圆环的半径

		// The angle is measured from the positive x axis with y pointing down, so 270 degrees is
		// the top. At sweep 90 the angle is 360 degrees, cos is 1 and sin is 0, which puts the dot
		// at the right edge.
		BigDecimal cosValue=new BigDecimal(Math.cos(((float)270*Math.PI/180+radians)));
		BigDecimal sinValue=new BigDecimal(Math.sin(((float)270*Math.PI/180+radians)));
		// Truncates toward zero to two decimals, so a tiny value such as cos of 270 degrees
		// becomes exactly 0.
		int centerSmallCircle_x=(int) (center+(dotOrbitRadius*(cosValue.setScale(2, BigDecimal.ROUND_DOWN).doubleValue())));
		int centerSmallCircle_y=(int) (center+(dotOrbitRadius*(sinValue.setScale(2, BigDecimal.ROUND_DOWN).doubleValue())));//sin

		//绘制圆圈，进度条背景  
		paint = new Paint();
		paint.setColor(color_in_circle);
		paint.setAntiAlias(true); 
		canvas.drawCircle(center, center, radius, paint); //画出圆圈  

		paint = new Paint();
		paint.setColor(rankProgressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokewidth); 
		paint.setAntiAlias(true);  //消除锯齿 
		// Insetting by half the stroke (integer division) keeps the stroke inside the bounds.
		RectF oval = new RectF(radius_small_circle+strokewidth/2, radius_small_circle+strokewidth/2, getWidth()-strokewidth/2-radius_small_circle, getHeight()-strokewidth/2-radius_small_circle); //用于定义的圆弧的形状和大小的界限
		// Starts at -90, the top, and a positive sweep runs clockwise.
		canvas.drawArc(oval, -90, sweepAngle, false, paint); 

		// At zero progress no dot is drawn.
		if (sweepAngle!=0) {//进度可能为0
			paint = new Paint();
			paint.setColor(rankProgressColor);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			canvas.drawCircle(centerSmallCircle_x, centerSmallCircle_y, radius_small_circle, paint); //画出小圈 
		}
	}

	public void setRankRate(float rankRate) {
		// 0.25 becomes 90 degrees and 1.0 a full ring; the cast drops fractions. postInvalidate
		// can be called off the UI thread.
		sweepAngle=(int) (rankRate*360f);
		radians=Math.toRadians(sweepAngle);
		postInvalidate();
	};

}
