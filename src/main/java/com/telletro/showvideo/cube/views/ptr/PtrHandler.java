package com.telletro.showvideo.cube.views.ptr;

import android.view.View;

/**
 * The interface to check if it is ready to trigger the refresh.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     *
     * @param frame
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
