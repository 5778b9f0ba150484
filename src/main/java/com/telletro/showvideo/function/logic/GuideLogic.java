/*
 * Shows guide overlays over an activity by inflating a layout and appending it to the decor view,
 * so the overlay draws above the screen content and takes touches before it does. mRootView holds
 * whichever overlay is attached at the moment. Each show method assigns it, and the know button,
 * the bubble taps and hideLeftUpGesture detach it and set it back to null. The two gesture
 * variants copy a gift button's image into a bubble at that button's position, run a breathing
 * animation on a hand icon, and turn a touch on the bubble into a click on the real button or
 * view. The constructor casts its Context to Activity, so it must be given one. Two startShowGuide
 * methods offer other routes: a full-screen PopupWindow and a GuideView built around a target
 * view.
 */
package com.telletro.showvideo.function.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bradazo.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.GuideView;
import com.telletro.showvideo.view.GuideView.OnClickCallback;

/**
 * 指引层管理类
 */
@SuppressLint("NewApi")
public class GuideLogic {
    /**
     * Cast to Activity here and in the show methods, so passing any other Context throws
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Overlay currently attached to mDecorView, or null once removed; hideLeftUpGesture only ever
     * detaches this one view.
     */
    private View    mRootView;
    /**
     * Parent that receives the overlays; the gesture methods do nothing unless it is a ViewGroup.
     */
    private View    mDecorView;
    private PhoneInformationUtil mphoneUtils;
    private PopupWindow mPopupWindow;
    /**
     * Compared against the hideType argument of hideLeftUpGesture. The touch handlers below pass
     * this same value back, so their own hide calls always pass the check.
     */
    private String type = "1";
    
    /**
     * When false, showRightDownGesture returns before inflating anything.
     */
    private boolean ballonIsShow = true;// 气泡提示是否展示
    
    public GuideLogic(Context cxt, View decorView){
        mContext = cxt;
        mDecorView = decorView;
        mphoneUtils = PhoneInformationUtil.getInstance((Activity) mContext);
    }

    
    /**
     * 显示教育页
     */
    public void showLiveRoomGuideView(final Context cxt, final View decorView){
        // Only a ViewGroup can host the overlay; for any other view the call does nothing.
        if(decorView instanceof ViewGroup){
            // Inflated with no parent, so the root's own layout attributes are dropped and its
            // size comes from the default params decorView supplies in addView.
            mRootView = LayoutInflater.from(cxt).inflate(R.layout.layout_over_chatroomactivity, null);
            RelativeLayout guideLayout = (RelativeLayout) mRootView.findViewById(R.id.guide_layout);
            Button knowBt = (Button) mRootView.findViewById(R.id.know_bt);
            
            mRootView.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the content under the guide cannot
                    // be tapped until the know button removes it.
                    return true;
                }
            });
            
            knowBt.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Stores "1" under isfristlook in local_baseinfo, then detaches the overlay
                    // and clears mRootView so a later hide call finds nothing to remove.
                    LocalInformation.setSP(cxt, "local_baseinfo", "isfristlook", "1");
                    ((ViewGroup)decorView).removeView(mRootView);
                    mRootView = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            
            // 设置布局边距
            int statusH = PhoneInformationUtil.getInstance((Activity) cxt).getStatusBarHeight();
            // The top padding keeps the guide content below the status bar; bottom padding for the
            // navigation bar is added only when one is present.
            boolean isExist = CommonData.isNavigationBarExist((Activity) cxt);
            if(isExist){
                guideLayout.setPadding(0, statusH, 0, Utils
                        .getNavigationBarHeight(cxt));
            }else{
                guideLayout.setPadding(0, statusH, 0, 0);
            }
            
            ViewGroup vg = (ViewGroup) decorView;
            mRootView.bringToFront();
            // addView appends the overlay as the last child, so it draws on top and receives
            // touches first.
            vg.addView(mRootView);
        }
    }
    
    /**
     * 显示左上角礼物手势
     */
    public void showLeftUpGesture(final ImageView giftBt, final OnClickListener listener){
        if(mDecorView instanceof ViewGroup){
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.gesture_leftup, null);
            RelativeLayout guideLayout = (RelativeLayout) mRootView.findViewById(R.id.guide_layout);
            ImageView gestureIv = (ImageView) mRootView.findViewById(R.id.gesture_leftup);
            final ImageView ballonBg = (ImageView) mRootView.findViewById(R.id.ballon_bg);
            TextView tip_tv = (TextView) mRootView.findViewById(R.id.tip_tv);
            
            // 设置布局边距
            int statusH = PhoneInformationUtil.getInstance((Activity) mContext).getStatusBarHeight();
            LayoutParams guideParams = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
            LayoutParams gestureLp = (LayoutParams) gestureIv.getLayoutParams();
            LayoutParams ballonLp = (LayoutParams) ballonBg.getLayoutParams();
            LayoutParams tip_tv_lp = (LayoutParams) tip_tv.getLayoutParams();
            guideParams.topMargin = statusH;
            guideLayout.setLayoutParams(guideParams);
            // The chained assignment places the hand icon and the bubble at the same point, taken
            // from getX/getY of giftBt, which are relative to that button's own parent.
            gestureLp.topMargin = ballonLp.topMargin = (int) giftBt.getY();
            gestureLp.leftMargin = ballonLp.leftMargin = (int) giftBt.getX();
            gestureIv.setLayoutParams(gestureLp);

            //呼吸动画
            Animation breathingAni = AnimationUtils.loadAnimation(mContext, R.anim.anim_breathing);
            gestureIv.startAnimation(breathingAni);
            ballonBg.setLayoutParams(ballonLp);
            // The bubble shows the button's current drawable, so it looks like the real gift
            // button sitting over it.
            ballonBg.setImageDrawable(giftBt.getDrawable());

            //气泡背景动画
            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_gestureleftup_bg);
            ballonBg.startAnimation(animation);
            
            //动态设置提示框
            //集合常用值
            int largin = DipUtils.dip2px(mContext, 12);
            int screenW_2 = mphoneUtils.getScreenW()/2;
            // The 26dp width stands in for the button width; this half plus the bubble's left
            // margin gives the button centre that is compared with screenW_2.
            int giftBt_leftmag_2 = DipUtils.dip2px(mContext,26)/2;//目的：算出礼物Btn中心值X轴长度
            if(ballonLp.leftMargin <= largin){//气泡靠左（0点）
                tip_tv_lp.leftMargin = -(largin - ballonLp.leftMargin);
                // Each branch anchors the tip to one edge of the bubble and passes 0 to addRule to
                // clear the opposite rule, so the two alignments never both apply.
                tip_tv_lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.ballon_bg);
                tip_tv_lp.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            } else if(screenW_2 > giftBt_leftmag_2+ ballonLp.leftMargin){//气泡靠左（0-45°）
                tip_tv_lp.leftMargin = largin;
                tip_tv_lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.ballon_bg);
                tip_tv_lp.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            } else if(mphoneUtils.getScreenW() - tip_tv_lp.leftMargin - DipUtils.dip2px(mContext,26) <= largin){//气泡靠右（180点）
                tip_tv_lp.rightMargin = -(mphoneUtils.getScreenW() - tip_tv_lp.leftMargin - DipUtils.dip2px(mContext,26));
                tip_tv_lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ballon_bg);
                tip_tv_lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
            } else if(screenW_2 < giftBt_leftmag_2 + ballonLp.leftMargin){//气泡靠右（135-180°）
                tip_tv_lp.rightMargin = largin;
                tip_tv_lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ballon_bg);
                tip_tv_lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
            }
            tip_tv.setLayoutParams(tip_tv_lp);

            
            guideLayout.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The hit test uses raw screen coordinates against the bubble. Every event is
                    // consumed, but only an ACTION_UP inside the bubble clicks giftBt through
                    // listener and removes the overlay.
                    boolean isGift = CommonData.isTouchPointInView(ballonBg, (int)event.getRawX(), (int)event.getRawY());
                    if(isGift && event.getAction() == MotionEvent.ACTION_UP){// 点击了礼物按钮
                        if(null != listener){
                            listener.onClick(giftBt);
                        }
                        hideLeftUpGesture(type);
                    }
                    
                    return true;
                }
            });
           
            ViewGroup vg = (ViewGroup) mDecorView;
            mRootView.bringToFront();
            vg.addView(mRootView);
        }
    }
    
    public void hideLeftUpGesture(String hideType){
        // An empty type matches any hideType, so every overlay is removed; otherwise only a caller
        // naming the same type removes it.
        if(TextUtils.isEmpty(type) || type.equals(hideType)){
            // The null check makes repeated hide calls do nothing.
            if(null != mRootView){
                ((ViewGroup)mDecorView).removeView(mRootView);
                mRootView = null;
            }
        }
    }
    
    public void showRightDownGesture(final ImageView giftBt, final View clickedView){
        if(!ballonIsShow){
            return;
        }
        if(mDecorView instanceof ViewGroup){
            int[] location = new int[2];
            // Unlike showLeftUpGesture, the position comes from getLocationOnScreen, which gives
            // absolute screen coordinates that are used directly as margins.
            giftBt.getLocationOnScreen(location);
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.gesture_rightdown, null);
            RelativeLayout guideLayout = (RelativeLayout) mRootView.findViewById(R.id.guide_layout);
            ImageView gestureIv = (ImageView) mRootView.findViewById(R.id.gesture_leftup);
            final ImageView ballonBg = (ImageView) mRootView.findViewById(R.id.ballon_bg);
            
            LayoutParams gestureLp = (LayoutParams) gestureIv.getLayoutParams();
            LayoutParams ballonLp = (LayoutParams) ballonBg.getLayoutParams();
            ballonLp.topMargin = location[1];
            ballonLp.leftMargin = location[0];
            gestureLp.topMargin = location[1];
            // The hand icon sits 12dp left of the bubble, on the same top line.
            gestureLp.leftMargin = location[0] - DipUtils.dip2px(mContext, 12);
            gestureIv.setLayoutParams(gestureLp);

            //呼吸动画
            Animation breathingAni = AnimationUtils.loadAnimation(mContext, R.anim.anim_breathing);
            gestureIv.startAnimation(breathingAni);
            ballonBg.setLayoutParams(ballonLp);
            ballonBg.setImageDrawable(giftBt.getDrawable());

            guideLayout.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isGift = CommonData.isTouchPointInView(ballonBg, (int)event.getRawX(), (int)event.getRawY());
                    if(isGift){// 点击了礼物按钮
                        // Every event inside the bubble, including down and move, is forwarded to
                        // clickedView so it sees a whole touch sequence; the overlay is removed
                        // only on ACTION_UP.
                        clickedView.dispatchTouchEvent(event);
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            hideLeftUpGesture(type);
                        }
                    }
                    
                    return true;
                }
            });
           
            ViewGroup vg = (ViewGroup) mDecorView;
            mRootView.bringToFront();
            vg.addView(mRootView);
        }
    }
    
    /**
     * Sets the value that hideLeftUpGesture compares against.
     */
    public void setType(String type){
        this.type = type;
    }
    
    public void ballonIsShow(boolean ballonIsShow){
        this.ballonIsShow = ballonIsShow;
    }
    
    public boolean isBallonIsShow(){
        return ballonIsShow;
    }
    
    /**
     * The PopupWindow is built on the first call and reused afterwards, so later calls show it
     * again with the content view it was created with.
     */
    public void startShowGuide(Context cxt) {
        
        View contentView = LayoutInflater.from(cxt).inflate(R.layout.layout_over_chatroomactivity, null);
        if(null == mPopupWindow){
            mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        
        // 这个是为了点击 "返回Back" 也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shows full screen and centred with no offset. Because it is focusable and touchable
        // outside, Back or an outside tap can dismiss it.
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
    
    
    /**
     * Wraps targetView in a GuideView using two ImageViews that have no image set here; the
     * offset, direction, shape and colour are passed to the builder as shown.
     */
    public static void startShowGuide(Context mContext, View targetView){
        ImageView textIv = new ImageView(mContext);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textIv.setLayoutParams(textLp);
        
        ImageView customIv = new ImageView(mContext);
        LayoutParams customLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        customIv.setLayoutParams(customLp);
        
        GuideView.Builder.newInstance(mContext)
        .setTargetView(targetView)//设置目标
        .setTextGuideView(textIv)
        .setCustomGuideView(customIv)
        .setOffset(0, 80)//整体设置偏移量
        .setDirction(GuideView.Direction.BOTTOM)//设置引导图方向，注意是相对于目标的方向
        .setShape(GuideView.MyShape.RECTANGULAR)//目标控件形状，支持圆形，矩形，椭圆
        .setRadius(10)//形状为圆形时的半径
        .setContain(false)//设置新手引导蒙层内容是外框，全覆盖蒙层或内镂空(如果焦点是圆形或椭圆 ，蒙层镂空细节有限，不推荐使用)
        .setBgColor(mContext.getResources().getColor(R.color.ue_color_88000000))//背景色
        .setOnclickListener(new OnClickCallback() {
            // The click callback is left empty.
            @Override
            public void onClickedGuideView() {
            }
        })
        .build()
        .show();
    }
    
}
