/*
 * Hosts one full-screen gift animation view and overlays a panel with two avatars and nicknames on
 * it. setCanvasView attaches progress callbacks to either a ScreenAnimationView, which reports
 * through SVGACallback, or a ScreenFrameAnimImageView. On the first reported frame, the entity
 * from setmAnimkeyEntity can trigger showPhotoImage, which fills the panel and fades it in. When
 * the animation ends, a visible panel fades out, and the view's onFinised is called from whichever
 * path comes first: the fade-out listener or a 300 ms delayed task. The panel's child views are
 * only found in onFinishInflate, so this layout must be inflated from XML before the photo methods
 * run.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.util.DipUtils;

/**
 * 描述:全屏动画容器，svga动画或单帧动画的view填充进来，
 * 每次来了个动画，都用relativeLayout包起来，方便和头像显示结合操作
 */
public class ScreenAnimlRelativeLayout extends RelativeLayout {
    /**
     * Fade-in for the photo panel, started each time showPhotoImage runs.
     */
    private Animation animationIn ;
    /**
     * Fade-out for the photo panel; its listener hides the panel and runs the finish task when it
     * ends.
     */
    private Animation animationOut;
    private RelativeLayout gift_phooto_rl;
    private View canvasView;
    private ImageView gift_left_photo_iv;
    private ImageView gift_right_photo_iv;
    private TextView left_nickname_tv;
    private TextView right_nickname_tv;
    /**
     * Chooses whether avatars appear: only an AnimkeyEntityExp whose isadd is "1" triggers
     * showPhotoImage, so it must be set before the first frame is reported.
     */
    private AnimkeyEntity mAnimkeyEntity;

    public ScreenAnimlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public ScreenAnimlRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ScreenAnimlRelativeLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    /**
     * Animations are loaded from the application context rather than the view's context, and
     * attaching the listener here ties every fade-out to the finish logic.
     */
    private void init() {
        animationIn = AnimationUtils.loadAnimation(MyApplicationProxy.getInstance().getApplication(), R.anim.alpha_gift_photo_in);
        animationOut = AnimationUtils.loadAnimation(MyApplicationProxy.getInstance().getApplication(), R.anim.alpha_gift_photo_out);
        animationOut.setAnimationListener(animationListener);
    }

    /**
     * Keeps the view for touch forwarding and the fade-out listener, then hooks its callbacks. A
     * view of any other type is stored but gets no callbacks, so it never triggers the photo panel
     * or the finish task.
     */
    public void setCanvasView(final View view){
        this.canvasView = view;
        if(view instanceof ScreenAnimationView) {
            final ScreenAnimationView screenSvgView = (ScreenAnimationView) view;
            if(screenSvgView != null) {
              screenSvgView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {

                        // With no visible panel there is nothing to fade, so the finish task runs
                        // on the next message-loop turn.
                        int delayTime = 0;

                        if (gift_phooto_rl != null && gift_phooto_rl.getVisibility() == View.VISIBLE) {
                            // Gives the fade-out time to play before onFinised is called; if the
                            // fade-out listener fires first, its call sets the flag and this
                            // delayed call does nothing.
                            delayTime = 300;
                            hidePhotoImage();
                        }

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                svgFinsihTask(screenSvgView);
                            }
                        },delayTime);

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                        // The SVGA path reacts at frame 1, while the frame-animation path below
                        // reacts at frame 0.
                        if (frame == 1 && mAnimkeyEntity instanceof AnimkeyEntityExp) {
                            final AnimkeyEntityExp animkeyEntityExp = (AnimkeyEntityExp) mAnimkeyEntity;
                            if (mAnimkeyEntity != null && "1".equals(animkeyEntityExp.isadd)) {
                                showPhotoImage(animkeyEntityExp.bodys);
                            }
                        }
                    }
                });
            }
        }else if(view instanceof ScreenFrameAnimImageView) {
            final ScreenFrameAnimImageView screenFrameView = (ScreenFrameAnimImageView)view;
            if(screenFrameView != null) {
                screenFrameView.setmProcessListener(new ScreenFrameAnimImageView.ProcessListener() {
                    @Override
                    public void onStep(int frame) {
                        if (frame == 0 && mAnimkeyEntity instanceof AnimkeyEntityExp) {
                            final AnimkeyEntityExp animkeyEntityExp = (AnimkeyEntityExp) mAnimkeyEntity;
                            if (mAnimkeyEntity != null && "1".equals(animkeyEntityExp.isadd)) {
                                showPhotoImage(animkeyEntityExp.bodys);
                            }
                        }
                    }

                    @Override
                    public void finish() {

                        int delayTime = 0;

                        // Same ordering as the SVGA branch: fade the panel out, then finish after
                        // 300 ms or earlier via the fade-out listener.
                        if (gift_phooto_rl != null && gift_phooto_rl.getVisibility() == View.VISIBLE) {
                            delayTime = 300;
                            hidePhotoImage();
                        }

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameFinishTask(screenFrameView);
                            }
                        },delayTime);
                    }
                });
            }
        }
    }


    /**
     * Guards against the two finish paths both calling onFinised. Nothing in this class clears it,
     * so each layout instance forwards the SVGA finish at most once.
     */
    boolean svgFinshTaskhasPerform = false;
    /**
     * svg动画结束后的收尾，只执行一次
     * @param screenSvgView
     */
    private void svgFinsihTask(ScreenAnimationView screenSvgView) {
        Log.e("动画","svgFinsihTask");
        if(screenSvgView != null){
            if(svgFinshTaskhasPerform == false) {
                Log.e("动画","svgFinsihTask onFinised");
                svgFinshTaskhasPerform = true;
                screenSvgView.onFinised();
            }
        }
    }




    /**
     * Same once-only guard for the frame-animation finish, kept separate from the SVGA flag.
     */
    boolean frameFinshTaskhasPerform = false;
    /**
     * 单帧动画结束后
     * @param screenFrameView
     */
    private void frameFinishTask(ScreenFrameAnimImageView screenFrameView) {
        if(screenFrameView != null){
            if(frameFinshTaskhasPerform == false) {
                frameFinshTaskhasPerform = true;
                screenFrameView.onFinised();
            }
        }
    }

    /**
     * Runs when the fade-out ends: it removes the panel from layout and then finishes whichever
     * canvas type is attached.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(gift_phooto_rl != null) {
                gift_phooto_rl.setVisibility(View.GONE);
            }
            if(canvasView != null && canvasView instanceof ScreenAnimationView){
                final ScreenAnimationView screenSvgView =  (ScreenAnimationView) canvasView;
                if(screenSvgView != null){
                    svgFinsihTask(screenSvgView);
                }
            }else if(canvasView != null && canvasView instanceof ScreenFrameAnimImageView){
                final ScreenFrameAnimImageView screenFrameAnimImageView = (ScreenFrameAnimImageView) canvasView;
                if(screenFrameAnimImageView != null){
                    frameFinishTask(screenFrameAnimImageView);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Every touch event is first passed to the canvas view and then dispatched normally, so the
     * return value comes only from the regular RelativeLayout dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(canvasView != null){
            canvasView.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups return null if the inflated children lack these ids. The panel id differs
        // from the field name, and the view must be a RelativeLayout or the cast fails.
        gift_phooto_rl = (RelativeLayout) this.findViewById(R.id.gift_phooto_lin);
        gift_left_photo_iv = (ImageView) this.findViewById(R.id.gift_left_photo_iv);
        gift_right_photo_iv = (ImageView) this.findViewById(R.id.gift_right_photo_iv);
        left_nickname_tv = (TextView) this.findViewById(R.id.left_nickname_tv);
        right_nickname_tv = (TextView) this.findViewById(R.id.right_nickname_tv);

    }

    /**
     * Sets the panel's top margin to 48dp converted by DipUtils for the given activity. The
     * existing layout params must be RelativeLayout.LayoutParams, which holds while the panel's
     * parent is a RelativeLayout.
     */
    public void setPhotoImageMarginTop(Activity activity, int margin){
        gift_phooto_rl.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gift_phooto_rl.getLayoutParams();
        layoutParams.setMargins(0,DipUtils.dip2px(activity, 48.0F),0,0);//4个参数按顺序分别是左上右下
        gift_phooto_rl.setLayoutParams(layoutParams);
    }

    public void showPhotoImage(Object obj) {
        if(obj == null){
             return;
        }
        try {
            gift_phooto_rl.setVisibility(View.VISIBLE);
            if(animationIn != null) {
                gift_phooto_rl.startAnimation(animationIn);
            }
            if(obj instanceof String[]) {
                final String[] body = (String[])obj;
                final String leftNameurl = body[1] + "@userid" + body[2] + "@userid" + body[3] + "@userid" + body[4] + "@userid" + body[5] + "@userid" + body[6];
                final String rightNameurl =body[7] + "@userid" + body[8] + "@userid" + body[9] + "@userid" + body[10] + "@userid" + body[11] + "@userid" + body[12];
                left_nickname_tv.setText(body[1]);
                right_nickname_tv.setText(body[7]);
                // Only the right user is reported on click, with the fixed status string, the
                // joined right key and body[8] as the user id. The click is then passed to the
                // analytics helper.
                gift_phooto_rl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onListener != null) {
                            onListener.photoClicked(PHOTOCLICKEd, rightNameurl ,body[8]);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The left avatar is hidden unless both body[2] and body[6] have text. body[6] is
                // loaded as the image, and the joined key decides whether a placeholder replaces
                // it.
                if(TextUtils.isEmpty(body[2]) || TextUtils.isEmpty(body[6])) {
                    gift_left_photo_iv.setVisibility(View.GONE);
                } else {
                    gift_left_photo_iv.setVisibility(View.VISIBLE);
                    if(!ChatroomUtil.isStealthUser(leftNameurl)) {
                        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(body[6]).into(gift_left_photo_iv);
                    } else {
                        gift_left_photo_iv.setImageResource(R.drawable.default_visitor);
                    }
                }

                // Mirrors the left side using body[8] and body[12], with body[12] as the image
                // source.
                if(TextUtils.isEmpty(body[8]) || TextUtils.isEmpty(body[12])) {
                    gift_right_photo_iv.setVisibility(View.GONE);
                } else {
                    gift_right_photo_iv.setVisibility(View.VISIBLE);
                    if(!ChatroomUtil.isStealthUser(rightNameurl)) {
                        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(body[12]).into(gift_right_photo_iv);
                    } else {
                        gift_right_photo_iv.setImageResource(R.drawable.default_visitor);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Posting defers the fade-out to the view's message queue. The panel is not set to GONE here;
     * the fade-out listener does that when the animation ends.
     */
    public void hidePhotoImage() {
        post(new Runnable() {
            @Override
            public void run() {
                if(gift_phooto_rl != null && animationOut != null)
                    gift_phooto_rl.startAnimation(animationOut);
            }
        });
    }


    /**
     * Status passed to the listener when the photo panel is clicked.
     */
    public static final String PHOTOCLICKEd = "photoclicked";

    private OnListener onListener;
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Receives panel clicks; set it before showPhotoImage, since the click handler reads the field
     * only when a click happens and skips the call if it is null.
     */
    public interface OnListener {
        void photoClicked(String status, String rightNameurl, String userId);
    }

    /**
     * Read on each frame callback rather than copied at setCanvasView, so it can be replaced
     * before the animation reaches its first reported frame.
     */
    public void setmAnimkeyEntity(AnimkeyEntity mAnimkeyEntity) {
        this.mAnimkeyEntity = mAnimkeyEntity;
    }
}
