package com.telletro.showvideo.cube.views.ptr.indicator;

/**
 * Pull position of a PtrFrameLayout: ultra-ptr's indicator.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
