/*
 * Backs a ViewPager that shows one full-size photo. The list holds only the PhotoData given to the
 * constructor, so getCount returns 1. instantiateItem inflates a page and starts a Glide load of
 * the photo's b_Url into the zoomable PhotoView; when the image is ready, it hides the small
 * preview and the progress bar. destroyItem removes the same page view, and tapping the photo
 * reports true to the HeadImgActivity listener.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.HeadImgActivity;
import com.telletro.showvideo.entity.PhotoData;

import eu.janmuller.android.simplecropimage.PhotoView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private Activity mActivity;
    private ArrayList<PhotoData> photoDataList = new ArrayList<>();
    private HeadImgActivity.TLiveCommonListener mListener;

    public ViewPagerAdapter(Activity activity, PhotoData mPhotoData,HeadImgActivity.TLiveCommonListener TLiveCommonListener) {
        this.mActivity = activity;
        this.mListener = TLiveCommonListener;
        // The list is newly created, so after clear and add it holds just the one photo.
        photoDataList.clear();
        photoDataList.add(mPhotoData);
    }

    @Override
    public int getCount() {
        return photoDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as the key object, so an identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.photoview_item, null);
        final ProgressBar progressbar = (ProgressBar) layout.findViewById(R.id.progressbar);
        final PhotoView smallphotoview = (PhotoView) layout.findViewById(R.id.smallphotoview);
        PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoview);
        photoView.enable();
        photoView.enableRotate();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be non-null when the photo is tapped; the constructor stores
                // whatever it was given.
                mListener.commonCallback(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The progress bar is shown until the override below hides it, together with the small
        // preview, once the full image is ready.
        progressbar.setVisibility(View.VISIBLE);
        // Caches both the source and the transformed images on disk, and skips Glide's animation
        // so the full image replaces the preview at once.
        Glide.with(mActivity.getApplicationContext()).
                load(photoDataList.get(position).b_Url).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                dontAnimate().into(new GlideDrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // The super call puts the drawable into the PhotoView before the preview and
                // progress bar are hidden.
                super.onResourceReady(resource, animation);
                smallphotoview.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
            }
        });
        container.addView(layout);
        return layout;
    }
}
