/*
 * Wraps an AnimationDrawable and steps through its frames by hand with a Handler, one frame every
 * 100 ms. Stepping continues only while a PublicMessageEntity whose message equals mMessage is
 * still in the shared list. Once it is removed, no new step is posted and the last frame stays.
 * Frame changes are passed to this drawable's own callback, which the host must set for repaints
 * to happen.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.telletro.showvideo.entity.PublicMessageEntity;

import java.util.ArrayList;

public class UyiAnimationDrawable extends Drawable implements Drawable.Callback {
    private Context mContext;
    private Drawable mDrawable;
    private TextView mTextView;
    private int mWidth = 0;
    private int mHight = 0;
    private String mMessage;
    private ArrayList<PublicMessageEntity> mMessageList;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Index of the frame now shown. It starts at 0, so the first step shows frame 1.
     */
    private int mCurrentPlayFrame = 0;
    public UyiAnimationDrawable(ArrayList<PublicMessageEntity> messageList,String message,int width,int hight) {
        mMessageList = messageList;
        mMessage = message;
        mWidth = width;
        mHight = hight;
    }

    // Advances one frame every 100 ms while the owning message is still in the list
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(mAnimationDrawable != null){
                if(isExistMessage()){
                    // This wraps after the last frame. With 5 frames the limit is 3, so an index
                    // of 4 resets to 0 and the cycle covers 0 to 4.
                    if(mCurrentPlayFrame > mAnimationDrawable.getNumberOfFrames() - 2){
                        mCurrentPlayFrame = 0;
                    }else{
                        mCurrentPlayFrame++;
                    }
                    mDrawable = mAnimationDrawable.getFrame(mCurrentPlayFrame);
                    mDrawable.setBounds(0, 0, mWidth, mHight);
                    invalidateDrawable(mDrawable);
                    // The next step is posted only from inside this check. Once the message is
                    // gone, or there is no animation, the chain stops.
                    mHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
            return false;
        }
    });


    /**
     * Matches by string equality on the message text. A null list or an empty mMessage counts as
     * absent, which stops the animation.
     */
    private boolean isExistMessage(){
        if(mMessageList == null || TextUtils.isEmpty(mMessage)){
            return false;
        }
        int messageCount = mMessageList.size();
        for (int i = 0; i < messageCount; i++) {
            PublicMessageEntity messageEntity = mMessageList.get(i);
            if(mMessage.equals(messageEntity.message)){
                return true;
            }
        }
        return false;
    }


    @Override
    public void draw(Canvas canvas) {
        // Until the first step, mDrawable is the whole AnimationDrawable passed to setDrawable,
        // drawn with whatever bounds it already has.
        if(mDrawable != null){
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if(mDrawable != null){
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if(mDrawable != null){
            mDrawable.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        if(mDrawable != null){
            return mDrawable.getOpacity();
        }
        // With no drawable set yet, opacity is reported as unknown.
        return PixelFormat.UNKNOWN;
    }

    public void setDrawable(Context context ,Drawable drawable) {
        mContext = context;
        if(mDrawable != null) {
            mDrawable.setCallback(null);
        }
        // The cast means the argument must be an AnimationDrawable, or a ClassCastException is
        // thrown.
        mAnimationDrawable = (AnimationDrawable)drawable;
        drawable.setCallback(this);

        mDrawable = drawable;
        // Starts the stepping loop. Bounds are applied to each frame at the first step, 100 ms
        // from now.
        mHandler.sendEmptyMessageDelayed(0,100);
    }


    @Override
    public void invalidateDrawable(Drawable who) {
        if (getCallback() != null) {
            // The changed frame is passed upward to whoever set this drawable's callback, so that
            // the host repaints.
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }
}
