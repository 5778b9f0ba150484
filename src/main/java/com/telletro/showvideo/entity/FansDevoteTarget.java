/*
 * Glide SimpleTarget that sets the loaded bitmap on the ImageView given at construction. When that
 * ImageView is null, the callback does nothing.
 */
package com.telletro.showvideo.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.http.entity.FansDevoteEntity;

public class FansDevoteTarget extends SimpleTarget<Bitmap> {
    private ImageView imageView;
    private FansDevoteEntity fansDevoteEntity;

    public FansDevoteTarget(ImageView imageView, FansDevoteEntity fansDevoteEntity) {
        // The no-argument SimpleTarget constructor asks Glide for the image at its original size
        // rather than a view size.
        super();
        this.imageView = imageView;
        this.fansDevoteEntity = fansDevoteEntity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (imageView != null) {
            imageView.setImageBitmap(resource);
        }
    }
}
