/*
 * Text appearance span that also draws a soft drop shadow under the text. The shadow colour comes
 * from a colour resource. Only the constructors that take a Context store the context that drawing
 * needs.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.DipUtils;

public class MyTextAppearanceSpan extends TextAppearanceSpan{
    Context mContext;
    /**
     * The context-taking constructors store the context that updateDrawState reads.
     */
    public MyTextAppearanceSpan(Context context, int appearance) {
        super(context, appearance);
        init(context);
    }

    public MyTextAppearanceSpan(Context context, int appearance,
                                int colorList) {
        super(context, appearance, colorList);
        init(context);
    }

    public MyTextAppearanceSpan(String family, int style, int size,
                                ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }

    public MyTextAppearanceSpan(Parcel src) {
        super(src);
    }

    private void init(Context context){
        mContext = context;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The shadow is offset by 1dp on both axes with a blur radius of 2. It is set after super
        // so that it adds to the inherited appearance rather than being overwritten.
        float dx = DipUtils.dip2px(mContext,1);
        float dy = dx;
        ds.setShadowLayer(2f, dx, dy, mContext.getResources().getColor(R.color.ue_setting_textview_color));
    }
}
