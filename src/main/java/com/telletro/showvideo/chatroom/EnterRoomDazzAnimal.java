/*
 * Builds a room-entry banner from an array of user fields and plays it over a blurred copy of the
 * room image. Callers use initView, then initViewData, which fills texts and avatar and adds the
 * banner at index 0 of viewGroup, then starDazztAnimal, which loads mChatroomRs.roomimage with a
 * blur. The Glide request listener drives the rest: on success playAnimal shows the banner and
 * runs the XML animation set with per-step timings from list; on failure, and again when the
 * animation ends, a view with id entereffect_rl is removed from viewGroup if it holds more than
 * one child.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class EnterRoomDazzAnimal {
    private String showContent;

    private ChatroomRsEntity mChatroomRs;
    private TextView nickname_tv;
    private ImageView bg_iv;
    private GradientColorTextView tip_tv;  // 进场提示文案
    private ImageView private_header_imageview;
    private TextView honorlist_tv; // 荣誉信息
    private View rootView;//根布局

    /**
     * 用户信息列表
     */
    private String[] results;
    /**
     * Container the banner is added to and removed from; every UI change is posted through it.
     */
    private ViewGroup viewGroup;
    private Activity activity;
    /**
     * One timing entry per child animation of dazz_enterroom_anim, applied in order.
     */
    private ArrayList<AnimTrailEntity> list;

    /**
     * Only stores the arguments; no views exist until initView runs.
     */
    public EnterRoomDazzAnimal(Activity activity, String[] results, ArrayList<AnimTrailEntity> list, ChatroomRsEntity mChatroomRs, ViewGroup viewGroup) {
        this.activity = activity;
        this.results = results;
        this.mChatroomRs = mChatroomRs;
        this.viewGroup = viewGroup;
        this.list = list;
    }

    /**
     * Inflates with no parent and returns this so the call can be chained into initViewData.
     */
    public EnterRoomDazzAnimal initView(){
         rootView = LayoutInflater.from(activity).inflate(R.layout.layout_enter_anima_with_userinfo, null);
         bg_iv = rootView.findViewById(R.id.bg_iv);
         private_header_imageview = rootView.findViewById(R.id.private_header_imageview);
         honorlist_tv = rootView.findViewById(R.id.honorlist_tv);
         tip_tv = rootView.findViewById(R.id.tip_tv);
         nickname_tv = rootView.findViewById(R.id.nickname_tv);
        return this;
    }

    /**
     * results needs at least 8 entries: index 1 is the nickname, 2 to 6 go to addLevelImage, 6 is
     * also the avatar URL and 7 is the tip text.
     */
    public EnterRoomDazzAnimal initViewData(){
        showContent = ChatroomUtil.addLevelImage(mChatroomRs, results[2], results[3], results[4], results[5] , results[6]);
        ArrayList<PublicMessageEntity> l = new ArrayList<PublicMessageEntity>();
        PublicMessageEntity pm = new PublicMessageEntity();
        pm.message = showContent;
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(results[6]).error(R.drawable.default_visitor).into(private_header_imageview);
        UyiHtmlImageManageLogic.getIntance(activity).setTextParseData(honorlist_tv, showContent, null, l,null);
        nickname_tv.setText(results[1]);
        SpannableString ss = new SpannableString("...");
        // The tip's ellipsis is a "..." span colored magenta over its whole length.
        ss.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip_tv.setEllipsizeText(ss, 0);
        tip_tv.setText(results[7]);

        // Index 0 puts the banner first in drawing order, beneath the container's other children.
        viewGroup.addView(rootView, 0);
        return this;
    }

    public void starDazztAnimal(){
        // Blur radius 40 with sampling 1; the target ignores the image because playAnimal is fed
        // from the listener's onResourceReady.
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRs.roomimage).listener(listener).bitmapTransform(new BlurTransformation(activity, 40, 1)).into(new SimpleTarget<GlideDrawable>() {@Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

        }});
    }

    private void playAnimal(final Drawable resource){
        try {
            // Posted through viewGroup so the view changes run on its UI thread when called from
            // Glide's callback.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                rootView.setVisibility(View.VISIBLE);
                bg_iv.setImageDrawable(resource);
                AnimationSet animationSet =  (AnimationSet)AnimationUtils.loadAnimation(activity, R.anim.dazz_enterroom_anim);
                if(animationSet!=null && animationSet.getAnimations()!=null) {
                    List<Animation> animations = animationSet.getAnimations();
                    if (animations.size() > 0) {
                        int nextOffset = 0;
                        // Each entry sets child i's duration and starts it where the previous ones
                        // end; times "0.5", "2", "0.5" give 500, 2000, 500 ms with offsets 0, 500,
                        // 2500. list must not hold more entries than the set has children.
                        for (int i = 0; i < list.size(); i++) {

                            AnimTrailEntity animTrailEntity = list.get(i);
                            Animation animation = animations.get(i);
                            animation.setDuration((int) (Float.valueOf(animTrailEntity.time) * 1000));
                            animation.setStartOffset(nextOffset);
                            nextOffset += (int) (Float.valueOf(animTrailEntity.time) * 1000);
                        }
                    }
                }
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // Posted so the container isn't changed inside the animation
                                // callback.
                                viewGroup.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes only when another child is present, and only the
                                        // first view found with id entereffect_rl.
                                        if(viewGroup.getChildCount()> 1){
                                            View view = viewGroup.findViewById(R.id.entereffect_rl);
                                            if(view!=null) {
                                                viewGroup.removeView(view);
                                            }
                                        }
                                    }
                                });

                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rootView.startAnimation(animationSet);

                }
            }
        );
    }catch (Exception e){

    }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Both callbacks return false, so Glide still hands the outcome to the target as usual.
     */
    private RequestListener<String,GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
            // On a load failure no animation plays; the same removal as at animation end runs
            // instead.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(viewGroup.getChildCount()> 1){
                            View view = viewGroup.findViewById(R.id.entereffect_rl);
                            if(view!=null) {
                                viewGroup.removeView(view);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable drawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
            playAnimal(drawable);
           return false;
        }

    };
}
