package com.telletro.showvideo.view;

/**
 * 软键盘高度监听接口
 */
public interface KeyboardHeightObserver {

    /**
     *  输入法键盘高度改变
     * @param keyboardHeightPx 键盘高度 px
     * @param orientation 手机横竖屏状态
     */
    void onKeyboardHeightChanged(int keyboardHeightPx, int orientation);
}
