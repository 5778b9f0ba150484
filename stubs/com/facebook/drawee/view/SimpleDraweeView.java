// Stand-in for Fresco's SimpleDraweeView (fresco 2.5.0 is served, but its image pipeline needs
// Fresco.initialize, which the app never calls, and native libraries (SoLoader) that don't load
// under Robolectric): an ImageView whose setImageURI(String) loads the picture with Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(uriString).into(this);
    }
}
