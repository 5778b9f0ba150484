/*
 * Builds medal badge images for ranking entries from a string of medal keys separated by '-'. Each
 * key is looked up in the medal map returned by UyiRequestGiftList.getMedalList, and each hit with
 * a non-empty medalurl gets its image loaded asynchronously by Universal Image Loader, with memory
 * and disk caching. The two getRankingMark overloads put every matching medal into a new
 * horizontal row that replaces the container's children. setRankingMark2Img loads only the first
 * key into a given ImageView. getInstance keeps one shared instance, tied to whichever Context it
 * was first given.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.HashMap;

public class RankingTypeLogic {

    private Context mContext;
    /**
     * Created on the first getInstance call; a Context passed to later calls is ignored. The
     * public constructor still allows separate instances.
     */
    private static RankingTypeLogic mInstance = null;
    
    public RankingTypeLogic(Context cxt) {
        this.mContext = cxt;
    }
    
    public static RankingTypeLogic getInstance(Context cxt) {
        if (mInstance == null) {
            mInstance = new RankingTypeLogic(cxt);
        }
        return mInstance;
    }
    
    /**
     * For medalmark "a-b-c", where the map holds URLs for a and c, the result is a visible row
     * with two ImageViews. A null or empty medalmark, an empty map, or no matches give a row that
     * is hidden but still added. The container is returned as passed, null included.
     */
    public LinearLayout getRankingMark(LinearLayout linearLayout, String medalmark, int imageWidth) {
        LinearLayout medal_ll = new LinearLayout(mContext);
        medal_ll.setOrientation(LinearLayout.HORIZONTAL);
        boolean isSetMedal = false;
        
        
        if(!TextUtils.isEmpty(medalmark)) {
            // The -1 limit keeps trailing empty segments, so "a-" gives ["a", ""]; an empty
            // segment matches only if the map has an empty key.
            String medal_arr[] = medalmark.split("-", -1);
            if(medal_arr != null && medal_arr.length > 0) {
                //有勋章
                HashMap<String, MedalEntity> mmedalList = UyiRequestGiftList.getMedalList();
                //下载
                if(mmedalList != null && mmedalList.size() > 0) {
                    MedalEntity medalEntity = null;
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // Corner radius 0, so bitmaps are shown unrounded; caching lets repeated rows
                    // reuse the images.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisc(true)
                            .displayer(new RoundedBitmapDisplayer(0)).build();
                    
                    
                    // One params object is shared by every badge, making each one an imageWidth by
                    // imageWidth square.
                    LinearLayout.LayoutParams medal_layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    
                    for(int i=0; i<medal_arr.length; i++) {
                        medalEntity = mmedalList.get(medal_arr[i]);
                        if(medalEntity != null && !TextUtils.isEmpty(medalEntity.medalurl)) {
                            isSetMedal = true;
                            final ImageView imageView = new ImageView(mContext);
                            imageView.setLayoutParams(medal_layoutParams);
                            imageLoader.displayImage(medalEntity.medalurl, imageView, options, 
                                    new ImageLoadingListener() {
                                
                                // Only completion is handled. A failed or cancelled load leaves a
                                // blank ImageView in the row, and the row still counts as visible.
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    
                                }
                                
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    
                                }
                                
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The bitmap is set as the background drawable after the
                                    // foreground is cleared, so it stretches to the square's
                                    // bounds.
                                    imageView.setImageBitmap(null);
                                    imageView.setBackgroundDrawable(new BitmapDrawable(
                                            mContext.getResources(), loadedImage));
                                }
                                
                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    
                                }
                            });
                            medal_ll.addView(imageView);
                        }
                    }
                    
                }
            }
        }
        
        
        // Visible only if at least one key resolved to an entry with a URL, whether or not its
        // image later loads.
        if(isSetMedal) {
            medal_ll.setVisibility(View.VISIBLE);
        } else {
            medal_ll.setVisibility(View.GONE);
        }
        // Clearing first means repeated calls on the same container replace the previous row
        // instead of stacking rows.
        if(linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.addView(medal_ll);
        }
        
        return linearLayout;
    }
    
    /**
     * Shows only the first medal key in the given view. If the medalmark is empty, the first key
     * is unknown, or it has no URL, nothing is loaded, and the view keeps whatever image it
     * already had.
     */
    public void setRankingMark2Img(final ImageView imageView, String medalmark) {
        if(!TextUtils.isEmpty(medalmark)) {
            String medal_arr[] = medalmark.split("-", -1);
            if(medal_arr != null && medal_arr.length > 0) {
                //有勋章
                HashMap<String, MedalEntity> mmedalList = UyiRequestGiftList.getMedalList();
                //下载
                if(mmedalList != null && mmedalList.size() > 0) {
                    MedalEntity medalEntity = null;
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisc(true)
                            .displayer(new RoundedBitmapDisplayer(0)).build();
                    
                    for(int i=0; i<medal_arr.length; i++) {
                        // only the first medal is shown
                        if(i > 0) {
                            break;
                        }
                        
                        medalEntity = mmedalList.get(medal_arr[i]);
                        if(medalEntity != null && !TextUtils.isEmpty(medalEntity.medalurl)) {
                            imageLoader.displayImage(medalEntity.medalurl, imageView, options, 
                                    new ImageLoadingListener() {
                                
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    
                                }
                                
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    
                                }
                                
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    imageView.setImageBitmap(null);
                                    imageView.setBackgroundDrawable(new BitmapDrawable(
                                            mContext.getResources(), loadedImage));
                                }
                                
                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    
                                }
                            });
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Same as the LinearLayout overload, except that the badges are vertically centred and the row
     * is placed in a horizontal scroll view, so a long medal list can scroll.
     */
    public HorizontalScrollView getRankingMark(RankingHorizontalScrollView linearLayout, String medalmark, int imageWidth) {
        LinearLayout medal_ll = new LinearLayout(mContext);
        medal_ll.setOrientation(LinearLayout.HORIZONTAL);
        medal_ll.setGravity(Gravity.CENTER_VERTICAL);
        boolean isSetMedal = false;
        
        
        if(!TextUtils.isEmpty(medalmark)) {
            String medal_arr[] = medalmark.split("-", -1);
            if(medal_arr != null && medal_arr.length > 0) {
                //有勋章
                HashMap<String, MedalEntity> mmedalList = UyiRequestGiftList.getMedalList();
                //下载
                if(mmedalList != null && mmedalList.size() > 0) {
                    MedalEntity medalEntity = null;
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisc(true)
                            .displayer(new RoundedBitmapDisplayer(0)).build();
                    
                    
                    LinearLayout.LayoutParams medal_layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    
                    for(int i=0; i<medal_arr.length; i++) {
                        medalEntity = mmedalList.get(medal_arr[i]);
                        if(medalEntity != null && !TextUtils.isEmpty(medalEntity.medalurl)) {
                            isSetMedal = true;
                            final ImageView imageView = new ImageView(mContext);
                            imageView.setLayoutParams(medal_layoutParams);
                            imageLoader.displayImage(medalEntity.medalurl, imageView, options, 
                                    new ImageLoadingListener() {
                                
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    
                                }
                                
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    
                                }
                                
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    imageView.setImageBitmap(null);
                                    imageView.setBackgroundDrawable(new BitmapDrawable(
                                            mContext.getResources(), loadedImage));
                                }
                                
                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    
                                }
                            });
                            medal_ll.addView(imageView);
                        }
                    }
                    
                }
            }
        }
        
        
        if(isSetMedal) {
            medal_ll.setVisibility(View.VISIBLE);
        } else {
            medal_ll.setVisibility(View.GONE);
        }
        // A HorizontalScrollView accepts only one direct child, so the old row must be removed
        // before the new one is added.
        if(linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.addView(medal_ll);
        }
        
        return linearLayout;
    }
    
    
}
