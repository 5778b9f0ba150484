/*
 * Shows one page of a picture pager. A small preview image (spic) is displayed while Glide loads
 * the full image (pic) into a zoomable PhotoView, and the preview and progress bar are hidden once
 * it arrives. Pages share the static PictureViewPagerActivity.mDownLoadPosition to take turns on
 * the full download: a page loads only when that value is -1 or equals its own position. Any other
 * page cancels its request and polls every 50 ms through message 1 on mUIHandler. Becoming visible
 * claims the turn, a completed load in initView releases it to -1, and tapping the picture closes
 * the activity.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.PictureViewPagerActivity;

import eu.janmuller.android.simplecropimage.PhotoView;

public class PictureViewFragment extends BaseFragment {

	private String mPicture;
	/**
	 * Set in onResourceReady by both full-image loads; once true, the page releases the shared
	 * turn instead of retrying.
	 */
	private boolean isDownloadComplete = false;
	private String mSmallPicture;
	private int mPosition;
	/**
	 * Set at the start of initView; setUserVisibleHint does nothing until then, because the views
	 * and handler may not exist yet.
	 */
	private boolean isOnCreate;
	private View mRootView;

	private boolean isVisibleToUser;
	private Activity mActivity;
	private Handler mUIHandler;

	/**
	 * The new fragment reads the keys "pic", "spic" and "position" from this bundle in onCreate.
	 */
	public Fragment getInstance(Bundle b) {
		PictureViewFragment f = new PictureViewFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser && isOnCreate) {
			if (isDownloadComplete) {
				PictureViewPagerActivity.mDownLoadPosition = -1;
			} else {
				// Claims the turn for this page and asks for the load at once, so the visible page
				// is served before its neighbours.
				PictureViewPagerActivity.mDownLoadPosition = mPosition;
				setUIHandler(1, null, 0);
				
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mPicture = getArguments().getString("pic");
		mSmallPicture = getArguments().getString("spic");
		mPosition = getArguments().getInt("position");
		// Bound to the main looper, so Glide calls and view changes made from messages run on the
		// UI thread.
		mUIHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Loads only when not yet done, the turn is free or already this page's, and
					// the activity is not finishing.
					if (!isDownloadComplete &&
							(PictureViewPagerActivity.mDownLoadPosition == -1 || 
								PictureViewPagerActivity.mDownLoadPosition == mPosition) && !mActivity.isFinishing()) {
						//开始下载大图，没有滑动到其他页
						Glide.with(mActivity)
						.load(mPicture)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate()
						.into(new GlideDrawableImageViewTarget((PhotoView)mRootView.findViewById(R.id.photoview)) {
							
							@Override
							public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
								super.onResourceReady(resource, animation);
								mRootView.findViewById(R.id.smallphotoview).setVisibility(View.GONE);
								
								mRootView.findViewById(R.id.progressbar).setVisibility(View.GONE);
								isDownloadComplete = true;
							}
						});
					}  else {
						if (isDownloadComplete) {
							PictureViewPagerActivity.mDownLoadPosition = -1;
						} else {
							Glide.clear((View) mRootView.findViewById(R.id.photoview));
							setUIHandler(1, null, 50);
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// No view is kept here; initView retrieves the inflated root through getView.
		return inflater.inflate(R.layout.photoview_item, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	
	private void initView() {
		isOnCreate = true;
		mRootView = getView();
		if (mRootView == null) {
			// With no root view, nothing is loaded, but isOnCreate is already true.
			return;
		}
		final ProgressBar progressbar = (ProgressBar) mRootView
				.findViewById(R.id.progressbar);

		final PhotoView smallphotoview = (PhotoView) mRootView
				.findViewById(R.id.smallphotoview);
		// The preview is shown only when a small picture URL is present; otherwise its view is
		// hidden.
		if (!TextUtils.isEmpty(mSmallPicture)) {
			smallphotoview.enable();
			smallphotoview.enableRotate();
			smallphotoview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 将图片装载到imageview
			Glide.with(mActivity)
			.load(mSmallPicture)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.dontAnimate()
			.into(smallphotoview);
			smallphotoview.setVisibility(View.VISIBLE);
		} else {
			smallphotoview.setVisibility(View.GONE);
		}

		 PhotoView photoview = (PhotoView) mRootView
				.findViewById(R.id.photoview);
		photoview.enable();
		photoview.enableRotate();
		photoview.setScaleType(ImageView.ScaleType.FIT_CENTER);

		photoview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the full picture closes the whole viewer activity.
				mActivity.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

			}
		});

		// The bar stays visible until the full image's onResourceReady hides it.
		progressbar.setVisibility(View.VISIBLE);
		// 将图片装载到imageview
		Glide.with(mActivity)
		.load(mPicture)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.dontAnimate()
		.into(new GlideDrawableImageViewTarget(photoview) {
			
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				super.onResourceReady(resource, animation);
				smallphotoview.setVisibility(View.GONE);
				progressbar.setVisibility(View.GONE);
				isDownloadComplete = true;
				PictureViewPagerActivity.mDownLoadPosition = -1;				
			}
		});
		// The load above always starts, and is cancelled here if another page holds the turn. A
		// neighbour page created ahead of time while mDownLoadPosition is 3 clears its request and
		// begins polling every 50 ms.
		if (mPosition != PictureViewPagerActivity.mDownLoadPosition && !isDownloadComplete) {
			Glide.clear(photoview);
			setUIHandler(1, null, 50);
		}
	}
	
	@Override
	public void onDestroy() {
		// Dropping all pending messages stops the 50 ms polling once the fragment is destroyed.
		mUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Posts message what with obj to mUIHandler after delay milliseconds.
	 */
	private void setUIHandler(int what, Object object, long delay) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		mUIHandler.sendMessageDelayed(msg, delay);
	}
}
