package com.telletro.showvideo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's pages: the account handling of UEBaseActivity, the shared image loader with the
 * display options its pages pass to it, and the page as click listener of its own views.
 */
public class MyAppAcitvity extends UEBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
