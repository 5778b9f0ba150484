/*
 * A text span that draws a level badge in place of its characters. The badge is built from a
 * resource bitmap, a supplied bitmap, or a resource bitmap plus caption text, chosen by the
 * RichKeyEntity type. An optional shine drawable, held as the span's drawable, is painted on top.
 * The two constructors differ only in whether a prepared bitmap is kept and in the caption paint:
 * green and plain, or white and fake bold. The badge is centred vertically on the line's ascent
 * and descent, using the shine drawable's bounds as the badge height.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

public class UyiRichesLevelImageSpan extends ImageBaseSpan {

    private Context mContext;
    /**
     * Resource id of the badge bitmap decoded on each draw.
     */
    private int mRichesLevelDrawable = -1;
    /**
     * When false, only the badge is drawn and the shine layer is skipped.
     */
    private boolean hasShine = true;
    private Paint mPanit;
    private int textMarginLeft = 0;
    private int dy;
    private Bitmap mRichBitmap;
    private RichKeyEntity richKeyEntity;
    

    //VIP会员动态等级图标
    public UyiRichesLevelImageSpan(Context cxt,int resId,Bitmap richBitmap,Drawable shinelevelDrawable,RichKeyEntity entity) {
        super(shinelevelDrawable);          //土豪等级底层闪光背景
        mContext = cxt;						
        mRichBitmap = richBitmap;    //土豪动态图
        mRichesLevelDrawable = resId;		//TextView后显示等级的图

        mPanit = new Paint();
        mPanit.setTextSize(DipUtils.dip2px(mContext,9));
        mPanit.setColor(Color.parseColor("#29cc96"));
        // Caption baseline at three quarters of 16dp: at density 2, 16dp is 32px, so dy is 24 and
        // the text is drawn at 22.
        dy=DipUtils.dip2px(mContext,16)*3/4;
        // Left offset of the caption inside the badge, leaving 20dp for the icon part of the
        // bitmap.
        textMarginLeft=DipUtils.dip2px(mContext,20);
        richKeyEntity=entity;
    }

    public UyiRichesLevelImageSpan(Context cxt,int resId,Drawable shinelevelDrawable,RichKeyEntity entity) {
        super(shinelevelDrawable);          //土豪等级底层闪光背景

        mContext = cxt;						
        mRichesLevelDrawable = resId;		//TextView后显示等级的图

        mPanit = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        mPanit.setTextSize(DipUtils.dip2px(mContext,9));
        mPanit.setColor(Color.WHITE);
        dy=DipUtils.dip2px(mContext,16)*3/4;
        textMarginLeft=DipUtils.dip2px(mContext,20);
        richKeyEntity=entity;
    }
    
    
	/**
	 * Sets the shine drawable's bounds, 40 by 16dp by default. Positive numeric entity w and h
	 * replace either side. Without an entity, levels 46 to 51 widen it to 60dp and 41 to 45 to
	 * 50dp, so level 48 gives 60 by 16dp.
	 */
	private void initData(String richlevelvalue,Drawable mShinelevelDrawable) {
		int defalt_Width=DipUtils.dip2px(mContext,40);
		int detaul_Heigt=DipUtils.dip2px(mContext,16);
		
		if(richKeyEntity!=null)
		{
			if(!TextUtils.isEmpty(richKeyEntity.w) && !TextUtils.isEmpty(richKeyEntity.h)
					&& CommonData.isFloatNumeric(richKeyEntity.w) && CommonData.isFloatNumeric(richKeyEntity.h))
			{
				float w=Float.parseFloat(richKeyEntity.w);
				float h=Float.parseFloat(richKeyEntity.h);
				
				if(w>0)
					defalt_Width=DipUtils.dip2px(mContext,w);
				if(h>0)
					detaul_Heigt=DipUtils.dip2px(mContext,h);
			}
		}
		else{
			if(!TextUtils.isEmpty(richlevelvalue) && CommonData.isNumeric(richlevelvalue))
			{
				int richlevel=Integer.valueOf(richlevelvalue);
				if(richlevel>=46 && richlevel<=51)
				{
					defalt_Width=DipUtils.dip2px(mContext,60);
				}
				else if(richlevel>=41 && richlevel<=45)
				{
					defalt_Width=DipUtils.dip2px(mContext,50);
				}
			}
		}
		
		
		mShinelevelDrawable.setBounds(new Rect(0, 0, defalt_Width, detaul_Heigt));
	}
	
	

    //是否存在闪光背景
    public void setHasShine(boolean hasShine) {
        this.hasShine = hasShine;
    }

    @Override
    public void draw(final Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // image to draw
        Drawable mShinelevelDrawable = getDrawable();
        // font metrics of text to be replaced
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the font's ascent and descent, minus half the shine height. With y=50, ascent
        // -30, descent 8 and bounds bottom 32: (58+20)/2 - 16 = 23.
        int transY = ((y + fm.descent + y + fm.ascent) / 2
                - mShinelevelDrawable.getBounds().bottom / 2);

        // save and restore undo the translate so text after the span is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        if(richKeyEntity == null)
        {
        	// Without an entity the plain resource bitmap is drawn, decoded again on every draw.
        	canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), mRichesLevelDrawable), 0, 0, new Paint());
        }
        else if(richKeyEntity!=null)
        {
        	//静态速配土豪VIP
        	if("2".equals(richKeyEntity.type) && mRichBitmap!=null)
        	{
        		// Type "2" uses the bitmap given to the first constructor; with no bitmap it falls
        		// through to the resource bitmap in the last branch.
        		canvas.drawBitmap(mRichBitmap, 0, 0, new Paint());
        	}
        	else if("3".equals(richKeyEntity.type))//静态用户自定义等级
        	{
            	if(TextUtils.isEmpty(richKeyEntity.content))
            	{
            		canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), mRichesLevelDrawable), 0, 0, new Paint());
            	}
            	else
            	{
            		// A missing or non-numeric richlevel stays 0, which selects the default
            		// resource.
            		int richlevel=0;
            		if(!TextUtils.isEmpty(richKeyEntity.richlevel) && CommonData.isNumeric(richKeyEntity.richlevel))
            			richlevel=Integer.parseInt(richKeyEntity.richlevel);
            		
            		// Levels 46 to 50 map to indices 0 to 4 of mUserCustomLevelsDrawable; level
            		// 47, for example, uses index 1.
            		if(richlevel>=46 && richlevel<=50)//用户自定义图标
                		canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), LevelManageLogic.mUserCustomLevelsDrawable[richlevel-46]), 0, 0, new Paint());
                	else
                		canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), mRichesLevelDrawable), 0, 0, new Paint());

            		// The caption is drawn over the bitmap, with its baseline 2px above dy.
            		canvas.drawText(richKeyEntity.content, textMarginLeft,dy-2, mPanit);
            	}
        	}
        	else//静态普通/VIP用户主播等皇冠
        	{
        		// Reached for any type other than "2" and "3", including a null type.
        		canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), mRichesLevelDrawable), 0, 0, new Paint());
        	}
        	
        	
        }

        if (hasShine) {
        	// The shine is painted after the bitmap, so it lies on top of it.
        	mShinelevelDrawable.draw(canvas);
        }
        canvas.restore();
    }

}
