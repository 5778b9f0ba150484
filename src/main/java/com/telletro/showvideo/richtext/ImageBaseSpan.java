/*
 * Image span that makes each line hold the full height of its drawable, with the image and text
 * centred roughly on each other. Other span classes in this package extend it.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageBaseSpan extends ImageSpan  {

    public ImageBaseSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ImageBaseSpan(Drawable drawable) {
        super(drawable);
    }

    public ImageBaseSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * Rewrites the line metrics so that ascent plus descent equals the drawable's height. For a
     * drawable 40 high and a font 32 high: centerY 20, fourCenterY 8, ascent -28, descent 12,
     * total 40. The width returned is the right edge of the bounds, which assumes the bounds start
     * at 0.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // 获取drawable高的一半
            int centerY = drHeight / 2;

            // 获取字体高度的四分之一
            int fourCenterY = fontHeight / 4;

            // 计算y的坐标
            int y = centerY - fourCenterY;

            fmPaint.ascent = -(centerY + fourCenterY);
            fmPaint.top = fmPaint.ascent;

            fmPaint.bottom = y;
            fmPaint.descent = y;

            fm.ascent = fmPaint.ascent;
            fm.bottom = fmPaint.bottom;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
        }

        return rect.right;
    }
}
