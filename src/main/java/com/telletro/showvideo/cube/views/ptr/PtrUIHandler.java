package com.telletro.showvideo.cube.views.ptr;

import com.telletro.showvideo.cube.views.ptr.indicator.PtrIndicator;

/**
 * The interface to fire when ui position is changed.
 */

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * Called after the refresh ends, before the UI returns to its reset state.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Called when the position changes.
     *
     * @param frame
     * @param positive The direction of offset is positive(to bottom) or not(to top)
     * @param curPos   The current position
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean positive, byte curPos, PtrIndicator ptrIndicator);
}
