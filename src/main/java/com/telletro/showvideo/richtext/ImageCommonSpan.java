package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.telletro.showvideo.util.DipUtils;

/**
 * Picture in a text line (the rimg tag), centred on the text and moved by dx/dy dp.
 */
public class ImageCommonSpan extends ImageBaseSpan {

    private final int mOffsetX;
    private final int mOffsetY;

    public ImageCommonSpan(Context context, Drawable drawable, int dx, int dy) {
        super(drawable);
        mOffsetX = DipUtils.dip2px(context, dx);
        mOffsetY = DipUtils.dip2px(context, dy);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + mOffsetX;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2 + mOffsetY;
        canvas.save();
        canvas.translate(x + mOffsetX, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
