/*
 * GradientDrawable background that also draws two string resources, one centred on the left
 * quarter and one on the right quarter, just as the off-state drawable does. setTextColor must
 * come before build(), and build() must come before the first draw.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.DipUtils;

public class SwitchOnGDrawable extends GradientDrawable {
    /**
     * Holds a colour resource id, not a colour value; createTextPaint resolves it when build()
     * runs.
     */
    private int textColor = R.color.ue_color_999999;
    private Paint mTextPaint;
    private Context mContext;
    private String mLeftText;
    private String mRightText;

    public SwitchOnGDrawable(Context context, int left, int right) {
        mContext = context;
        mLeftText = context.getString(left);
        mRightText = context.getString(right);
    }

    public SwitchOnGDrawable setTextColor(int color){
        textColor = color;
        return this;
    }

    public void build(){
        // Creates the paint that draw() uses, so draw() cannot run before this.
        mTextPaint = createTextPaint();
    }

    private Paint createTextPaint() {
        Paint textPaint = new Paint();
        int colorOn = mContext.getResources().getColor(textColor);
        textPaint.setColor(colorOn);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DipUtils.dip2px(mContext,10));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect rect = new Rect();
        mTextPaint.getTextBounds(mRightText, 0, mRightText.length(), rect);
        // The baseline centres the right label's height inside the clip. For a height of 40 and
        // text 12 high, y = 20 + 6 = 26, and both labels use it.
        int y = canvas.getClipBounds().height() / 2 + rect.height() / 2;

        // Label centres sit at one and three quarters of the width, moved 2dp toward the middle.
        // For a width of 120 they fall at 30 + 2dp and 90 - 2dp.
        int width = canvas.getClipBounds().width() / 4;

        canvas.drawText(mLeftText, 0, mLeftText.length(), width + DipUtils.dip2px(mContext,2), y, mTextPaint);

        canvas.drawText(mRightText, 0, mRightText.length(), width * 3 - DipUtils.dip2px(mContext,2), y, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
