/*
 * Makes a RelativeLayout slide in and out by changing its bottom margin instead of switching
 * visibility at once. Both directions run a 200 ms ValueAnimator from 1 to 170dp in pixels.
 * Showing raises the margin from about -170dp to 0. Hiding lowers it from 0 towards -170dp and
 * passes GONE to the parent class once the margin passes -165dp. The two-argument setVisibility
 * lets a caller skip the slide, depending on screen mode.
 */
package com.telletro.showvideo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.telletro.showvideo.util.DipUtils;

/**
 * 1、状态简单数据保存
 * 2、setVisibility 动态显示隐藏效果处理
 *
 */
public class RelativeVisibleStaus extends RelativeLayout {

    /**
     * Slide distance and hide threshold in pixels, computed once from 170dp and 165dp using this
     * context's density.
     */
    private int dp170;
    private int dp165;
    /**
     * Last animated value written to the margin. Updates that moved less than the step since then
     * are skipped, which saves layout passes. Reset to 0 before each animation.
     */
    private int lastValue;
    /**
     * Only the hide animator is kept, so that a later show can detect a hide in progress and
     * cancel it.
     */
    private ValueAnimator hideAnimator;

    private Context context;

    public RelativeVisibleStaus(Context context) {
        super(context);
        initData(context);
    }

    public RelativeVisibleStaus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public RelativeVisibleStaus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        this.context = context;
        dp170 = DipUtils.dip2px(context,170);
        dp165 = DipUtils.dip2px(context,165);
    }

    /**
     *
     * @param visibility
     * @param screen  0 横屏 1 竖屏
     */
    public void setVisibility(final int visibility,int screen){
        if(screen == 0){ //横屏不用执行隐藏动画直接隐藏
            setVisibility(visibility);
        }else if(screen == 1){
            // With screen 1, only GONE is handled: the hidden margin is written into the existing
            // params object and the view hides at once. VISIBLE does nothing here, and neither
            // does any screen value other than 0 or 1.
            if(visibility == View.GONE){
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.bottomMargin = -dp170;
                super.setVisibility(visibility);
            }
        }

    }

    @Override
    public void setVisibility(final int visibility) {
        // INVISIBLE matches neither branch and is ignored.
        if(visibility == View.VISIBLE){
            boolean hiding = hideAnimator != null && hideAnimator.isRunning();
            if(hiding){
                hideAnimator.cancel();
            }
            // A view that is already VISIBLE and not hiding needs no animation. A cancelled hide
            // restarts the slide-in from the bottom.
            if(getVisibility() == View.GONE || hiding){
                lastValue = 0;
                super.setVisibility(visibility); //开始动画前必须显示
                ValueAnimator valueAnimator = ValueAnimator.ofInt(1, DipUtils.dip2px(context,170));
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Example at density 3 (170dp = 510 px): value 300 gives a margin of -210.
                        // Once value is within 5 px of 510, the margin is pinned to 0 so that
                        // rounding never leaves a gap.
                        if(dp170 - value >= 5){
                            if(value-lastValue > 5){
                                RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                                layoutParams.bottomMargin = value-dp170;
                                setLayoutParams(layoutParams);
                                lastValue = value;
                            }
                        }else{
                            RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            setLayoutParams(layoutParams);
                        }

                    }
                });
                valueAnimator.start();
            }

        }else if(visibility == View.GONE){
            lastValue = 0;
            if(getVisibility() == View.VISIBLE){
                ValueAnimator valueAnimator = ValueAnimator.ofInt(1, DipUtils.dip2px(context,170));
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Applies a value only when it is more than 10 px past the last applied
                        // one, except in the last 10 px. Example: with lastValue 100, value 108 is
                        // skipped.
                        if(!(value-lastValue > 10) && (dp170 - value > 10)){
                            return;
                        }
                        lastValue = value;
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                       layoutParams.bottomMargin = -value;
                        setLayoutParams(layoutParams);
                        // Hides once the margin drops below -165dp (for example -496 px < -495 px
                        // at density 3), which happens before the final frame.
                        if(layoutParams.bottomMargin < -dp165){
                            RelativeVisibleStaus.super.setVisibility(visibility);
                        }
                    }
                });
                hideAnimator = valueAnimator;
                valueAnimator.start();
            }

        }

    }
}
