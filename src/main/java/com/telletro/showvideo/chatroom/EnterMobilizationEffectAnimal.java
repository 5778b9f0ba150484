/*
 * Shows entrance-effect banners, each sliding across one of two lanes in the activity's layout.
 * init builds a banner with initView, queues it in mViewList and posts message 1, so
 * RefreshHandler runs checkList on the main thread, which puts the queue head on a free lane or
 * retries after 500 ms. The lane states mOneLineLast and mTwoLineLast are written both when a
 * banner is placed and when its animation ends. HandlerViewAnim starts the slide-in, hold and
 * slide-out sequence on the banner's first pre-draw, and its end listener frees the lane and posts
 * message 1 again to drain the queue.
 */
package com.telletro.showvideo.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ScreenAnimationView;

import java.util.ArrayList;

/**
 * 入场进场特效
 */
@SuppressLint("HandlerLeak")
public class EnterMobilizationEffectAnimal {
    /**
     * Both lanes are looked up once in the constructor; checkList fills lane one first and uses
     * lane two only when lane one is busy.
     */
    private FrameLayout mobilization_effect_one;
    private FrameLayout mobilization_effect_two;
    private Activity mActivity;
    private PhoneInformationUtil mUtils;
    /**
     * Banners waiting for a lane; checkList always takes index 0, so banners are shown in the
     * order init added them.
     */
    private ArrayList<View> mViewList = new ArrayList<>();
    /**
     * Null until the first placement; oneLineCheck treats "1" as free even while a banner may
     * still be moving on this lane.
     */
    private String mOneLineLast =null;  //"1" 无数据 "2" 有数据 "3"数据走完了，待清空
    /**
     * Same states for lane two; placing a banner on either lane sets the other lane's state to
     * "1".
     */
    private String mTwoLineLast =null;
    /**
     * Bound to the main looper so checkList and every view change it makes run on the UI thread;
     * only message what 1 is handled.
     */
    private Handler mUIHandler;
    private ChatroomRsEntity mChatroomRs;
    private EntereffectKey entereffectKey;//入场动画实体对象
    /**
     * Inflated by initView and returned as the banner that init queues.
     */
    private View rootView;

    private ImageView bg_iv; // 入场特效背景图
    private ImageView private_header_imageview;//头像
    private TextView honorlist_tv; // 荣誉信息
    private ConstraintLayout entereffect_rlayout; // 不带svga背景布局 再布局的高度可变
    private ScreenAnimationView svg_bg_sav1;
    private TextView nickname_tv; // 用户昵称
    /**
     * HTML text with level images from ChatroomUtil.addERoomLevelImage, parsed into honorlist_tv.
     */
    private String showContent;

    /**
     * The activity's layout must already contain mobilization_effect_one and
     * mobilization_effect_two, since both lanes are found here; entereffectKey supplies all banner
     * content and the animation times.
     */
    public EnterMobilizationEffectAnimal(Activity activity, ChatroomRsEntity mChatroomRs, EntereffectKey entereffectKey) {
        this.mActivity = activity;
        this.mChatroomRs = mChatroomRs;
        this.entereffectKey = entereffectKey;
        mobilization_effect_one = activity.findViewById(R.id.mobilization_effect_one);
        mobilization_effect_two = activity.findViewById(R.id.mobilization_effect_two);
        mUtils = PhoneInformationUtil.getInstance(activity);
        mUIHandler = new RefreshHandler(Looper.getMainLooper());
    }

    /**
     * Call once per entering user after construction; the banner goes on the queue and message 1
     * makes checkList place it on the main thread.
     */
    public void init(){
        View view = initView();
        if (null != view) {
            mViewList.add(view);
            mUIHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Inflates the banner with no parent and fills it from entereffectKey and mChatroomRs;
     * background and SVGA playback start before the view is attached to any lane.
     */
    public View initView() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.layout_enter_mobilization_effect, null);

        bg_iv = rootView.findViewById(R.id.bg_iv);
        private_header_imageview = rootView.findViewById(R.id.private_header_imageview);
        honorlist_tv = rootView.findViewById(R.id.honorlist_tv);
        entereffect_rlayout = rootView.findViewById(R.id.entereffect_rlayout);
        nickname_tv = rootView.findViewById(R.id.nickname_tv);
        svg_bg_sav1 = rootView.findViewById(R.id.svg_bg_sav1);


        // Mode 2 of addERoomLevelImage; the resulting string is both wrapped in a
        // PublicMessageEntity list and passed as the text to setTextParseData below.
        showContent = ChatroomUtil.addERoomLevelImage(2, mChatroomRs, entereffectKey.userid, entereffectKey.talentLevel, entereffectKey.userLevel , entereffectKey.role , entereffectKey.headerImage);
        ArrayList<PublicMessageEntity> l = new ArrayList<PublicMessageEntity>();
        PublicMessageEntity pm = new PublicMessageEntity();
        pm.message = showContent;
        l.add(pm);
        // Avatar is loaded with the application context and falls back to default_visitor when the
        // URL fails.
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entereffectKey.headerImage).error(R.drawable.default_visitor).into(private_header_imageview);
        if (null != entereffectKey && null != entereffectKey.newlist) {
            // Each entry sets the SVGA view's size again, so with several entries the last entry's
            // size is the one kept.
            for (int i = 0; i < entereffectKey.newlist.size(); i++) {
                float width = 0f;
                float height = 0f;
                if (!TextUtils.isEmpty(entereffectKey.newlist.get(i).w)){
                    width = Float.parseFloat(entereffectKey.newlist.get(i).w);
                }
                if (!TextUtils.isEmpty(entereffectKey.newlist.get(i).h)){
                    height = Float.parseFloat(entereffectKey.newlist.get(i).h);
                }
                int w = 0;
                int h = 0;
                // A missing or non-positive w or h falls back to 308 by 40 dp; for example w "200"
                // with an empty h gives 200 dp by 40 dp, converted to pixels by DipUtils.dip2px.
                if (width > 0) {
                    w = DipUtils.dip2px(mActivity,width);
                } else {
                    w = DipUtils.dip2px(mActivity,308); //默认宽高
                }
                if (height > 0) {
                    h = DipUtils.dip2px(mActivity,height);
                } else {
                    h = DipUtils.dip2px(mActivity,40); //默认宽高
                }
                if (w > 0 && h > 0) {
                    //动态设置svga布局的宽高
                    LinearLayout.LayoutParams svgaParams = new LinearLayout.LayoutParams(w, h);
                    svg_bg_sav1.setLayoutParams(svgaParams);
                }
            }
        }
        UyiHtmlImageManageLogic.getIntance(mActivity).setTextParseData(honorlist_tv, showContent, null, l,null);
        // Role identity "-1" for role type "3" in this room selects the ue_color_2e8ae5 nickname
        // color; any other result selects chatroom_pkdevotelist_s.
        boolean isGotLevel = "-1".equals(ChatroomUtil.getUserRoleIdentity(entereffectKey.role, "3", mChatroomRs.roomid));
        if (!isGotLevel) {
            nickname_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.chatroom_pkdevotelist_s));
        } else {
            nickname_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
        }
        // Names longer than 8 chars are cut, e.g. a 10-char name shows its first 8 chars followed
        // by "...".
        if (entereffectKey.nickname.length() <= 8) {
            nickname_tv.setText(entereffectKey.nickname);
        } else {
            nickname_tv.setText(entereffectKey.nickname.substring(0, 8) + "...");
        }

        startPlaySVGABG();
        return rootView;
    }

    /**
     * An empty bgimgurl loads the bundled bg_zhengshi image; in both cases bg_ceshi_donghua is
     * shown if loading fails.
     */
    public void startPlaySVGABG() {
        if (null != entereffectKey) {
            if (TextUtils.isEmpty(entereffectKey.bgimgurl)){
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(R.drawable.bg_zhengshi).error(R.drawable.bg_ceshi_donghua).into(bg_iv);
            }else {
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entereffectKey.bgimgurl).error(R.drawable.bg_ceshi_donghua).into(bg_iv);
            }

            // Entries without an effecturl are skipped; each other entry, in list order, makes the
            // SVGA view visible and plays its URL with loop count 0.
            if (null != entereffectKey.newlist) {
                for (int i = 0; i < entereffectKey.newlist.size(); i++) {
                    if (TextUtils.isEmpty(entereffectKey.newlist.get(i).effecturl)){
                        continue;
                    }else {
                        svg_bg_sav1.setVisibility(View.VISIBLE);
                        svg_bg_sav1.setLoops(0);
                        svg_bg_sav1.palyBigSVGA(entereffectKey.newlist.get(i).effecturl);
                    }
                }
            }
        }
    }

    /**
     * Handles at most one queued banner per call and does nothing on an empty queue; any exception
     * is printed and swallowed so later messages still run.
     */
    private synchronized void checkList() {
        try {
            if (!mViewList.isEmpty()) {
                // In landscape the head banner is dropped unshown and no retry is posted, so
                // further queued banners wait for the next message 1.
                if(mActivity.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏时不展示入场动画
                    mViewList.remove(0);
                    return;
                }
                //判断第一条线是否有数据在播放
                if (oneLineCheck()) {
                    mobilization_effect_one.setVisibility(View.VISIBLE);
                    oneLineMSG(mViewList.remove(0));
                }else {
                    //判断第二条是否在播放
                    if (twoLineCheck()) {
                        mobilization_effect_two.setVisibility(View.VISIBLE);
                        twoLineMSG(mViewList.remove(0));
                    }else {
                        //每隔0.5秒检查一次
                        mUIHandler.sendEmptyMessageDelayed(1, 500);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lane one is free when it has no children or its state is "1"; since placing a banner on lane
     * two sets this state to "1", consecutive banners alternate lanes even while the earlier one
     * is still moving.
     */
    private boolean oneLineCheck() {
        if (mobilization_effect_one.getChildCount() <=0 ||"1".equals(mOneLineLast) ) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as oneLineCheck, applied to lane two.
     */
    private boolean twoLineCheck() {
        if (mobilization_effect_two.getChildCount() <=0 || "1".equals(mTwoLineLast)) {
            return true;
        }
        return false;
    }

    @SuppressLint("LongLogTag")
    private void oneLineMSG(final View tv) {
        mOneLineLast = "2"; //有数据
        mTwoLineLast = "1"; //无数据
        //更新UI
        tv.measure(0, 0);
        // The measure(0, 0) call uses UNSPECIFIED specs in both directions, so this width is the
        // banner's natural content width; the height fills the lane.
        mobilization_effect_one.addView(tv, new FrameLayout.LayoutParams(tv.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The listener is kept inside HandlerViewAnim so it can unregister itself from this
        // observer after its first call.
        final HandlerViewAnim fa = new HandlerViewAnim(mobilization_effect_one, tv, vto);
        vto.addOnPreDrawListener(fa.mOnPreDrawListener);
    }

    @SuppressLint("LongLogTag")
    private void twoLineMSG(final View tv) {
        mTwoLineLast = "2"; //有数据
        mOneLineLast = "1"; //无数据
        //更新UI
        tv.measure(0, 0);
        mobilization_effect_two.addView(tv, new FrameLayout.LayoutParams(tv.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver vto = tv.getViewTreeObserver();
        final HandlerViewAnim fa = new HandlerViewAnim(mobilization_effect_two, tv, vto);
        vto.addOnPreDrawListener(fa.mOnPreDrawListener);
    }


    /**
     * Ties one banner to its lane and to the observer it was registered on, so the listener can
     * start the animation and later remove the banner from that lane.
     */
    class HandlerViewAnim {
        private View mView;
        private ViewGroup mParentView;
        private ViewTreeObserver mNewMsgViewTree;
        public HandlerViewAnim(ViewGroup parentView, View v, ViewTreeObserver vto) {
            mView = v;
            mNewMsgViewTree = vto;
            mParentView = parentView;
        }
        
        ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            
            @Override
            public boolean onPreDraw() {
                // Start position: the screen width in portrait, the screen height in any other
                // orientation, both from PhoneInformationUtil.
                int width  = mUtils.getScreenW();
                // Measured before the banner was added; the slide-out ends at minus this width so
                // the whole banner passes the left edge.
                int mWidth = mView.getMeasuredWidth();
                if(mActivity.getResources().getConfiguration().orientation !=Configuration.ORIENTATION_PORTRAIT)//用于适配竖屏动画横屏尺寸可以达到滚出屏幕
                    width = mUtils.getScreenH();
                
                // Times are in seconds; time1 drives the slide-in and time2 both the hold and the
                // slide-out, e.g. time1 1.5 and time2 2 give 1500, 2000 and 2000 ms, 5500 ms in
                // all.
                int inTime=(int) (EnterMobilizationEffectAnimal.this.entereffectKey.time1*1000);
                int stopTime=(int) (EnterMobilizationEffectAnimal.this.entereffectKey.time2*1000);//悬停时间
                int outTime=(int) (EnterMobilizationEffectAnimal.this.entereffectKey.time2*1000);
                // Slides in from the off-screen start position to 12 px from the lane's left edge.
                ObjectAnimator in = ObjectAnimator.ofFloat(mView, "translationX", width, 12);
                in.setDuration(inTime);
                // Alpha 1 to 1 changes nothing visible; it only keeps the banner still for
                // stopTime within the sequence.
                ObjectAnimator stop = ObjectAnimator.ofFloat(mView, "alpha", 1, 1);
                stop.setDuration(stopTime);
                ObjectAnimator out = ObjectAnimator.ofFloat(mView, "translationX", 12, -mWidth);
                out.setDuration(outTime);
                // The three steps run one after another; the linear interpolator set on the whole
                // set applies to each of them.
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(in, stop, out);
                set.addListener(new Animator.AnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        
                    }
                    
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onAnimationRepeat(Animator arg0) {
                    }
                    
                    /**
                     * 结束显示动画
                     */
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onAnimationEnd(Animator arg0) {
                        // Lanes left without children become "3"; only when both are "3" are they
                        // hidden and reset to "1", and message 1 is posted every time so the next
                        // queued banner gets placed.
                        mParentView.removeView(mView);
                        if (mobilization_effect_one.getChildCount() == 0) { //判断一行是否还有数据，没有的话就隐藏
                            mOneLineLast = "3"; //数据走完了，待清空
                        }
                        if (mobilization_effect_two.getChildCount() == 0) { //判断第二行是否还有数据，没有的话就隐藏
                            mTwoLineLast = "3"; //数据走完了，待清空
                        }
                        if ("3".equals(mOneLineLast) && "3".equals(mTwoLineLast)) {
                            mobilization_effect_one.setVisibility(View.GONE);   //两行数据没了，就需要将父布局隐藏
                            mobilization_effect_two.setVisibility(View.GONE);
                            mOneLineLast = "1"; //无数据
                            mTwoLineLast = "1";
                        }
                        mUIHandler.sendEmptyMessage(1);
                        // Drops the hardware layer added before start; the SDK level is parsed
                        // from the Build.VERSION.SDK string.
                        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11)
                            mView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator arg0) {
                        
                    }
                });
                if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11)
                    mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                set.setInterpolator(new LinearInterpolator());
                set.start();
                // Unregisters itself so later frames don't start a second animation; returning
                // true lets this frame draw.
                mNewMsgViewTree.removeOnPreDrawListener(mOnPreDrawListener);
                return true;
            }
        };
    }
    
    /**
     * Runs on the main looper; message what 1 calls checkList, other codes are ignored and
     * exceptions are swallowed.
     */
    private class RefreshHandler extends Handler {
        public RefreshHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                case 1: {
                    EnterMobilizationEffectAnimal.this.checkList();
                }
                }
            } catch (Exception e) {
            }
            
        };
    }
    
}
