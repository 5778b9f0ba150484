/*
 * Builds, for each Html img tag, a UyiAnimationDrawable whose picture comes from the resource id
 * given as the img source, sized to the fixed width and height passed in. It repaints the host
 * TextView whenever that drawable asks to be invalidated. The constructor also stores itself on
 * the TextView under the drawable_callback_tag key, so other code can reach it from the view.
 */
package com.telletro.showvideo.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.entity.PublicMessageEntity;

import java.util.ArrayList;

/**
 * <p>按资源id加载Html中的img，生成动画Drawable。</p>
 */
public class UyiAnimationImageGetter implements Html.ImageGetter, Drawable.Callback {

	    private final Context mContext;
	    private final TextView mTextView;
	    private ArrayList<PublicMessageEntity> mMessageList;
	    private int mWidth=0;
	    private int mHight=0;
	    private String message;

	    public UyiAnimationImageGetter(TextView textView,ArrayList<PublicMessageEntity> msgList,String msg,int width,int hight) {
	        mContext = textView.getContext();
	        mTextView = textView;
	        mMessageList=msgList;
	        message=msg;
	        mWidth= width;
	        mHight= hight;
	        textView.setTag(R.id.drawable_callback_tag, this);
	    }


	    public Drawable getDrawable(String resourceIdStr) {
	    	
	    	UyiAnimationDrawable drawable = new UyiAnimationDrawable(mMessageList,message,mWidth,mHight);
	    	drawable.setBounds(new Rect(0,0,mWidth,mHight));
	    	// The source string must be a decimal resource id; a non-numeric source such as
	    	// "a.png" makes Integer.parseInt throw NumberFormatException.
	    	drawable.setDrawable(mContext,mContext.getResources().getDrawable(Integer.parseInt(resourceIdStr)));
	    	 // Registering this getter as the callback routes the drawable's invalidate requests
	    	 // to invalidateDrawable, which redraws the whole TextView.
	    	 drawable.setCallback(this);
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
