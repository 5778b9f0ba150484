package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Picture in a chat line (emoji, level, badge), centred on the text. size is the markup's size
 * attribute: 0 lets the picture set the line height (ImageBaseSpan), other values keep the
 * text's line height.
 */
public class UyiImageCommonSpan extends ImageBaseSpan {

    private int mSize = 0;

    public UyiImageCommonSpan(Context context, Drawable drawable, int size) {
        super(drawable);
        mSize = size;
    }

    public UyiImageCommonSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mSize == 0) {
            return super.getSize(paint, text, start, end, fm);
        }
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
