/*
 * Turns height changes of the activity's content view into keyboard show and hide events. The
 * constructor registers the instance as a global-layout listener on android.R.id.content. Each
 * layout pass compares the current height with the last height seen and with the first non-zero
 * height, which serves as the no-keyboard baseline. Only a real change in height reaches the
 * listener. Call destroy to unregister the instance.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.util.DipUtils;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContentView;
    /**
     * Last non-zero height seen; 0 means no height has been recorded yet.
     */
    private int mPreHeight=0;
    /**
     * Baseline taken from the first non-zero height, assumed to be the layout with no keyboard.
     */
    private int mOriginHeight=0;
    
    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }
    private KeyBoardListener mKeyBoardListen;

    /**
     * A null activity leaves mContentView null, so no observer is registered and destroy does
     * nothing.
     */
    public KeyboardChangeListener(Activity contextObj) {
        if(contextObj == null){
            return;
        }
        
        mContentView = findContentView(contextObj);
        if(mContentView != null){
            addContentTreeObserver();
        }
    }

    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        
        int currHeight = mContentView.getHeight();
        // Heights of 0 come before the first measure; skipping them keeps 0 from becoming the
        // baseline.
        if(currHeight==0)return;
        
        boolean hasChange = false;
    
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
        } else {
            if (mPreHeight != currHeight) {
                hasChange = true;
                mPreHeight = currHeight;
            } else {
                hasChange = false;
            }
        }
    
        if (hasChange) {
            boolean isShow = true;
            int keyboardHeight =0;
    
            // A return to the baseline height reports hidden with keyboardHeight 0.
            if (mOriginHeight == currHeight) {
                isShow = false;
            }else{
                keyboardHeight = mOriginHeight  - currHeight;
    
                // Shrinks of 60dp or less are reported as hidden, but the measured difference is
                // still passed on. For example, a baseline of 1800px and a current height of
                // 1000px give 800px; at density 3 the threshold is 180px, so this reports shown
                // with 800.
                if (keyboardHeight <= DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 60)) {
                    isShow = false;
                }
                
            }
    
    
            if (null != mKeyBoardListen) {
                mKeyBoardListen.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }
    
    public void destroy() {
        if(mContentView != null){
            // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
            // listener stays registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
        
    }

    
    public interface KeyBoardListener {
        public void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
