/*
 * Plays a silver or gold hammer frame animation in a small square popup at given screen
 * coordinates. The popup is closed once the total duration of all frames has passed, after which
 * the callback fires. isAnimationDrawable reports whether an animation is still running.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.util.DipUtils;

/**
 * @Description 锤子动效
 */
public class HammerPopLogic{

    /** 上下文对象 */
    private Activity mActivity;
    /** 弹窗对象 */
    private PopupWindow mPopupWindow;
    /**  视图 x 坐标 */
    private int xCoordinate = 0;
    /**  视图 y 坐标 */
    private int yCoordinate = 0;
    /**  视图高宽 */
    private int mHight = 0;
    /** 回调*/
    private UyiCommonCallBack mCallback;
    /** 动画绘制*/
    private AnimationDrawable mAnimationDrawable;
    /** 是否动画还在继续*/
    private boolean isAnimDrawable = false;
    private String mType = "0";

    public HammerPopLogic(Activity mActivity) {
        this.mActivity = mActivity;
        // The popup and its image are a 72dp square converted to pixels.
        this.mHight = DipUtils.dip2px(mActivity,72);
    }

    /**
     * 创建实例
     *
     * @param at
     * @return
     */
    public static HammerPopLogic getInstance(Activity at) {
        return new HammerPopLogic(at);
    }

    /**
     * The type "0" chooses the silver hammer and "1" the gold one; the coordinates place the
     * popup's top-left corner.
     */
    public void showPopupWindow(int xCoordinate, int yCoordinate,String type,UyiCommonCallBack uyiCommonCallBack) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.mCallback = uyiCommonCallBack;
        this.mType = type;
        View view = getHammerAnimView();
        // A new popup is created when none exists; the previous one is set to null when its
        // animation ends.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, mHight, mHight);
        }
        //让popupwindow不获取焦点
        mPopupWindow.setFocusable(false);
        //让popupwindow外部点击无效
        mPopupWindow.setOutsideTouchable(false);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置窗口位置
        mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xCoordinate, yCoordinate);
    }

    /**
     * @return
     * @Description 锤子动画效果，播放完毕后关闭弹窗并回调
     */
    private View getHammerAnimView() {
        isAnimDrawable = true;
        LinearLayout layout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mHight, mHight);
        layout.setLayoutParams(layoutParams);
        ImageView img = new ImageView(mActivity);
        img.setLayoutParams(layoutParams);
        if ("0".equals(mType)){
            img.setBackgroundResource(R.drawable.silverhammer);
        }else if("1".equals(mType)){
            img.setBackgroundResource(R.drawable.goldhammer);
        }
        mAnimationDrawable =(AnimationDrawable) img.getBackground();
        int count = 0;
        // Adds up every frame duration to get the total run time; for example ten 50 ms frames
        // give 500 ms.
        for (int i=0;i< mAnimationDrawable.getNumberOfFrames();i++){
            count += mAnimationDrawable.getDuration(i);
        }
        // Bound to the calling thread's looper, so this must run on a thread that has one, such as
        // the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimDrawable = false;
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                // Runs after the popup is dismissed; the callback passed to showPopupWindow must
                // not be null.
                mCallback.commonCallback(true,null,null);
            }
        },count);
        mAnimationDrawable.start();
        layout.addView(img);
        return layout;
    }

    public boolean isAnimationDrawable(){
        return isAnimDrawable;
    }
}
