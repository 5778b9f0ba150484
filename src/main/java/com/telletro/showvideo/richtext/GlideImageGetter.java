/*
 * Turns image sources from Html markup into drawables for one TextView. Names of bundled resources
 * become sized local drawables. Network URLs go to Glide, which later fills a placeholder that is
 * returned at once. Gift and level shorthand names are mapped to another source, which is then
 * resolved again by recursion. The getter tags itself on the TextView so that get(view) can find
 * it, and loaded animated images use it as their drawable callback. Each Glide target joins a
 * shared set, which clear() walks to cancel the loads.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.HashSet;
import java.util.Set;

public class GlideImageGetter implements Html.ImageGetter, Drawable.Callback {
    /**
     * mWidth and mHight set the bounds of local drawables, of the fallback placeholder and of
     * every image Glide delivers.
     */
    private int mWidth = 0;
    private int mHight = 0;
    private final Context mContext;
    private final TextView mTextView;
    /**
     * Each ImageGetterViewTarget adds itself here in its constructor, and entries are never
     * removed. clear() reads this set to cancel their loads.
     */
    private final Set<ImageGetterViewTarget> mTargets;

    public GlideImageGetter(Context context, TextView textView, int width, int hight) {
        mContext = context;
        mTextView = textView;
        mWidth = width;
        mHight = hight;
        mTargets = new HashSet<ImageGetterViewTarget>();
        // Storing the getter under this tag is what lets get(view) find it. A later getter built
        // for the same TextView replaces the tag.
        textView.setTag(R.id.drawable_callback_tag, this);
    }

    /**
     * Returns whatever getter was last tagged on the view, or null if none was.
     */
    public static GlideImageGetter get(View view) {
        return (GlideImageGetter)view.getTag(R.id.drawable_callback_tag);
    }

    /**
     * Looks up the getter through mTextView's tag, so it cancels the targets of whichever getter
     * is tagged there now. It returns quietly when no getter is tagged.
     */
    public void clear() {
        final GlideImageGetter imageGetter = get(mTextView);

        if (imageGetter == null) {
            return;
        }

        for (ImageGetterViewTarget target: imageGetter.mTargets){
            Glide.clear(target);
        }
    }

    @Override
    public Drawable getDrawable(String url) {
        // This placeholder is the result for every path that has no better drawable. Network loads
        // fill it later.
        final GlideResourceDrawable drawable = new GlideResourceDrawable();
        // An empty or null source returns the placeholder before any bounds are set.
        if (TextUtils.isEmpty(url)) {
            return drawable;
        }
        try {
            // A nonzero id means the source string names a bundled resource, which is then
            // returned at once with no network load.
            int localDrawableId = new TLiveLocalResourceUtil(mContext).getDrawableIdFromLocal(url, "");
            if (localDrawableId != 0) {
                Drawable drawableNew = mContext.getResources().getDrawable(localDrawableId);
                if(drawableNew != null){
                    drawableNew.setBounds(0, 0, mWidth, mHight);
                }else{
                    return drawable;
                }
                return drawableNew;
            } else {
                // For a network URL the placeholder is returned now and sized below. The target
                // copies the loaded image into it when Glide finishes.
                if (CommonData.isNetUrl(url)) {
                    Glide.with(mContext)
                            .load(url)
                            .dontAnimate()
                            .into(new ImageGetterViewTarget(mTextView, drawable));
                } else {
                    // Here the second underscore-separated segment is the gift key. For example
                    // "gift_12" looks up "12", and the gift's purl is then resolved by recursion,
                    // as a local name or a URL. An unknown key falls through to the sized
                    // placeholder.
                    if (url.contains("gift_")) {
                        String[] gidarr = url.split("_");
                        if (gidarr.length >= 2) {
                            GoodsListRsEntity goodsEntity = UyiRequestGiftList.getGiftList().get(gidarr[1]);
                            if(goodsEntity!=null){
                                return getDrawable(goodsEntity.purl);
                            }
                        }
                    }else if (url.contains("rlevel_")) {
                        // For "<prefix>_<n>" sources, n indexes a level table, and recursion uses
                        // the table entry as the source only when it maps to a bundled
                        // drawable.
                        String[] levelIdarr = url.split("_");
                        if (levelIdarr.length >= 2) {
                            if(!TextUtils.isEmpty(levelIdarr[1]) && CommonData.isNumeric(levelIdarr[1]) &&
                                    new TLiveLocalResourceUtil(mContext).getDrawableIdFromLocal(LevelManageLogic.mUserLevelsDrawable[Integer.parseInt(levelIdarr[1])] + "", "") != 0){
                                return getDrawable(LevelManageLogic.mUserLevelsDrawable[Integer.parseInt(levelIdarr[1])] + "");
                            }
                        }
                    }else if (url.contains("tlevel_")) {
                        // This follows the rlevel rule, but with the talent table. For example
                        // "tlevel_3" takes entry 3, turns it into a string with + "", and recurses
                        // with it. An index outside the table throws, and the catch below returns
                        // the placeholder.
                        String[] levelIdarr = url.split("_");
                        if (levelIdarr.length >= 2) {
                            if(!TextUtils.isEmpty(levelIdarr[1]) && CommonData.isNumeric(levelIdarr[1]) &&
                                    new TLiveLocalResourceUtil(mContext).getDrawableIdFromLocal(LevelManageLogic.mTalentLevelsDrawable[Integer.parseInt(levelIdarr[1])] + "", "") != 0){
                                return getDrawable(LevelManageLogic.mTalentLevelsDrawable[Integer.parseInt(levelIdarr[1])] + "");
                            }
                        }
                    }else if (url.contains("elevel_")) {
                        // This is the same mapping again, using the experience-level table.
                        String[] levelIdarr = url.split("_");
                        if (levelIdarr.length >= 2) {
                            if(!TextUtils.isEmpty(levelIdarr[1]) && CommonData.isNumeric(levelIdarr[1]) &&
                                    new TLiveLocalResourceUtil(mContext).getDrawableIdFromLocal(LevelManageLogic.EXPERIENCELEVELIMAGE[Integer.parseInt(levelIdarr[1])] + "", "") != 0){
                                return getDrawable(LevelManageLogic.EXPERIENCELEVELIMAGE[Integer.parseInt(levelIdarr[1])] + "");
                            }
                        }
                    }
                }

                // Sources that match no rule end here with an empty placeholder of the requested
                // size, so the text layout keeps its space.
                drawable.setBounds(0, 0, mWidth, mHight);
                return drawable;
            }
        } catch (Exception e) {

        }
        // After any exception the placeholder comes back, possibly without bounds.
        return drawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Drawables that use this getter as their callback, such as animated Glide results,
        // repaint the whole TextView each time they invalidate.
        mTextView.invalidate();
    }

    /**
     * Scheduling requests are ignored. Only invalidation is passed on to the view.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {}

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {}

    /**
     * Ties one Glide load to the TextView and the placeholder that was handed to the text layout.
     */
    private class ImageGetterViewTarget extends ViewTarget<TextView, GlideDrawable> {

        private final GlideResourceDrawable mDrawable;
        /**
         * Because getRequest/setRequest are overridden, the request stays in this field rather
         * than in the view's tag. That way several images in one TextView each keep their own
         * request.
         */
        private Request request;
        private ImageGetterViewTarget(TextView view, GlideResourceDrawable drawable) {
            super(view);
            // Registering in the constructor makes the target visible to clear() as soon as the
            // load begins.
            mTargets.add(this);
            mDrawable = drawable;
        }


        @Override
        public void onResourceReady(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The loaded image is forced to mWidth by mHight, whatever its own size.
            final Rect rect = new Rect(0,0,mWidth,mHight);
            resource.setBounds(rect);
            mDrawable.setBounds(rect);
            mDrawable.setDrawable(resource);

            if (resource.isAnimated()) {
                // An animated image gets the getter tagged on the view as its callback, so each
                // frame repaints the TextView. It then loops without end.
                mDrawable.setCallback(get(getView()));
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }

            // Setting the text again makes the TextView lay out and draw the span again, now
            // showing the filled placeholder.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }
}
