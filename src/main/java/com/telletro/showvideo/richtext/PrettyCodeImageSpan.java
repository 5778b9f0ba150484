/*
 * Image span built from a resource, with ImageBaseSpan's line-height sizing.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;

public class PrettyCodeImageSpan extends ImageBaseSpan {

    public PrettyCodeImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }
}
