/*
 * Turns each Html img source into a drawable for one TextView. An empty source gets a bare
 * UyiUrlGlideDrawable placeholder, and a name that UyiLocalResourceUtil maps to a resource returns
 * that resource directly. A network URL returns a placeholder that Glide fills later through an
 * ImageGetterViewTarget. When the load completes, the target sizes the image to the fixed width
 * and height and puts it in the placeholder, starting endless looping if it is animated. It then
 * re-sets the TextView text so the span is drawn again. Targets are collected in a set so clear()
 * can cancel them, and the getter is kept on the view's tag, where get() reads it.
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
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.UyiLocalResourceUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>使用Glide加载Html中的img。</p>
 */
    public class UyiGlideImageGetter implements Html.ImageGetter, Drawable.Callback {

    /**
     * 使用Glide加载一个图片。
     */
    private class ImageGetterViewTarget extends ViewTarget<TextView, GlideDrawable> {
        /**
         * Placeholder already handed to the TextView; the loaded image is put inside it when the
         * load finishes.
         */
        private final UyiUrlGlideDrawable mDrawable;
        private String mUrl;
        private Request request;
        private ImageGetterViewTarget(String url, TextView view, UyiUrlGlideDrawable drawable) {
            super(view);
            // Added on construction and not removed in this class, so mTargets holds every target
            // this getter has created.
            mTargets.add(this);
            mDrawable = drawable;
            mUrl = url;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

            // Image and placeholder get the same fixed bounds, so the span takes mWidth by mHight
            // whatever the image's own size is.
            Rect bounds = new Rect(0, 0, mWidth, mHight);
            resource.setBounds(bounds);

            mDrawable.setBounds(bounds);

            mDrawable.setDrawable(resource);

            if (resource.isAnimated()) {
                // The placeholder's callback becomes the getter stored on the TextView's tag,
                // whose invalidateDrawable redraws the view.
                mDrawable.setCallback(get(getView()));
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }
            // Setting the same text again makes the TextView rebuild its layout with the new
            // drawable; invalidate then repaints it.
            this.getView().setText(this.getView().getText());
            this.getView().invalidate();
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

    /**
     * 通过TextView的tag获取其关联的UyiGlideImageGetter
     * @return UyiGlideImageGetter
     */
    public static UyiGlideImageGetter get(View target) {
        // Returns null when nothing is stored under drawable_callback_tag.
        return (UyiGlideImageGetter) target.getTag(R.id.drawable_callback_tag);
    }

    /**
     * 负责任务进行中的对象。
     */
    private final Set<ImageGetterViewTarget> mTargets;

    private final Context mContext;
    private final TextView mTextView;
    private int mWidth=0;
    private int mHight=0;

    public UyiGlideImageGetter(Context context, TextView textView,int width,int hight) {
        mContext = context;
        mTextView = textView;
        mWidth= width;
        mHight= hight;
        mTargets = new HashSet<>();
        textView.setTag(R.id.drawable_callback_tag, this);
    }

    /**
     * 清空已被加载过的资源。
     */
    public void clear() {//cancel
        // The getter is looked up through the view tag, so the targets cleared belong to whichever
        // getter is currently stored on the TextView; nothing happens if none is.
        UyiGlideImageGetter getter = UyiGlideImageGetter.get(mTextView);
        if (getter == null) {
            return;
        }
        for (ImageGetterViewTarget target : getter.mTargets) {
            // Glide.clear cancels a pending load for the target and releases its resource.
            Glide.clear(target);
        }
    }

    @Override
    public Drawable getDrawable(String imageUrl) {


        // For an empty source this placeholder is returned without bounds set, so it takes up no
        // space.
        UyiUrlGlideDrawable drawable = new UyiUrlGlideDrawable(imageUrl);

        //默认加载网络图片
        if(TextUtils.isEmpty(imageUrl))
            return drawable;


        //是否是本地表情
        int resId = new UyiLocalResourceUtil(mContext).getDrawableIdFromLocal(imageUrl,"");

        // A resource id of 0 means no local image matches the source.
        if(resId!=0)//本地表情
        {
            Drawable dawable = mContext.getResources().getDrawable(resId);

            // If no drawable is loaded for the id, the empty placeholder is returned instead.
            if(dawable!=null)
            {
                dawable.setBounds(0, 0, mWidth, mHight);
                return dawable;
            }
            return drawable;
        }
        else if (CommonData.isNetUrl(imageUrl))
        {
       
            // dontAnimate turns off Glide's fade-in. The load runs asynchronously, so the
            // placeholder returned below stays empty until onResourceReady fills it.
            Glide.with(mContext)
                    .load(imageUrl)
                    .dontAnimate()
                    .into(new ImageGetterViewTarget(imageUrl, mTextView, drawable));
        }

        // Sources that are neither local nor network URLs also end here: space is reserved, but
        // nothing is loaded into it.
        drawable.setBounds(0, 0, mWidth, mHight);
        return drawable;

    }

    @Override
    public void invalidateDrawable(Drawable who) {
        mTextView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }
}
