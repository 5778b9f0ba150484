package com.telletro.showvideo.cube.views.ptr;

import android.view.View;

/**
 * Refreshes when the content can't scroll up any more (ultra-ptr's rule).
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
