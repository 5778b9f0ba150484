/*
 * Image span for a level badge. It draws a background bitmap chosen by resource id, then the
 * span's own drawable, then a short white label. The badge is centred vertically on the text line.
 * The label colour field is chosen from the id in the constructor, although draw paints the label
 * white.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.util.DipUtils;

public class UyiAGLevelImageSpan extends ImageBaseSpan{
    private int mAGValueID = 0;
    private int mThirtyDip = 0;
    private int mTwentyDip = 0;
    private int mTextSize = 0;
    private Context mContext;
    private int mSixty = 0;
    private String mAGShortName = "";
    /**
     * This default is kept when agvalueID is missing from the level table.
     */
    private int mAGShortColor = R.color.ag_level_1_to_2;

    public UyiAGLevelImageSpan(Context context, int resourceId,int agvalueID,String agShortName) {
        super(context, resourceId);
        mContext = context;
        mAGValueID = agvalueID;
        mAGShortName = agShortName;
        mThirtyDip = DipUtils.dip2px(context,30);
        mTwentyDip = DipUtils.dip2px(context,20);
        mTextSize = DipUtils.dip2px(mContext,12);
        mSixty = DipUtils.dip2px(mContext,18);
        // The two level arrays run in parallel: the index of the first matching drawable id picks
        // the colour at the same index.
        for (int i = 0; i < LevelManageLogic.mAGLevelsDrawable.length; i++) {
            if(agvalueID == LevelManageLogic.mAGLevelsDrawable[i]){
                mAGShortColor = LevelManageLogic.mAGLevelsColorsDrawable[i];
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is twice the midpoint between the text's ascent and descent lines, relative to the
        // baseline y.
        int centerY = y + fm.descent + y + fm.ascent;
        // 取drawable的长
        int transY = centerY / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        // The bitmap is decoded again on every draw and painted at the badge origin, under the
        // span drawable.
        canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(),mAGValueID),0,0, new Paint());
        d.draw(canvas);
        Paint labelPaint = new Paint();
        labelPaint.setColor(mContext.getResources().getColor(R.color.white));
        labelPaint.setTextSize(mTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setFilterBitmap(true);
        Paint.FontMetricsInt labelMetrics = labelPaint.getFontMetricsInt();
        // This centres the label vertically in a 20dp band. With 20dp equal to 60px, ascent -33
        // and descent 9, the baseline is (60 + 33 - 9) / 2 = 42.
        int labelBaseline = (mTwentyDip - labelMetrics.ascent - labelMetrics.descent) / 2;
        float shortNameWidth = labelPaint.measureText(mAGShortName,0,mAGShortName.length());
        // This centres the label horizontally in a 30dp slot that starts 18dp from the left.
        canvas.drawText(mAGShortName,mSixty + (mThirtyDip - shortNameWidth) / 2,labelBaseline,labelPaint);
        canvas.restore();
    }
}
