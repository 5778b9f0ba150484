package com.telletro.showvideo.pic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.http.entity.GetHallActivityListEntity;

/**
 * Shows a banner page's picture with Glide: the activity's image for an activity entry, else
 * the path (url, file, resource id) itself.
 */
public class GlideImageLoader {

	public void displayImage(Context context, Object path, ImageView imageView) {
		if (path instanceof GetHallActivityListEntity) {
			path = ((GetHallActivityListEntity) path).activity_img;
		}
		Glide.with(context.getApplicationContext()).load(path).centerCrop().into(imageView);
	}
}
