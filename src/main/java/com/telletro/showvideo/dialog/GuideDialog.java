/*
 * Shows a full-screen guide overlay whose button stores a flag in shared preferences, recording
 * that the guide has been seen, and then closes it.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class GuideDialog extends Dialog{
	private PhoneInformationUtil phoneInformationUtil;
	private Context mContext;
	/**
	 * The context must be an Activity, because it is cast to one to get the screen size helper.
	 */
	public GuideDialog(Context context ) {
		super(context, R.style.dialog_translucent);
		mContext = context;
		phoneInformationUtil =PhoneInformationUtil.getInstance((Activity)mContext);
	}
	 @Override 
     protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 Window window = this.getWindow(); 
		 // Sizes the window to the full screen width and height, centred horizontally at offset
		 // 0,0, before the content is set.
		 WindowManager.LayoutParams params = window.getAttributes(); 
		 params.gravity = Gravity.CENTER_HORIZONTAL;
		 params.width = phoneInformationUtil.getScreenW();
		 params.height=phoneInformationUtil.getScreenH();
		 params.x = 0; 
		 params.y = 0; 
		 window.setAttributes(params);
		 setContentView(R.layout.layout_over_chatroomactivity);
		 RelativeLayout guide_layout = (RelativeLayout)findViewById(R.id.guide_layout);
		 Button know_bt = (Button)findViewById(R.id.know_bt);
		 know_bt.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 // Stores the "seen" flag and closes the dialog, since outside touches are
				 // disabled below.
				 LocalInformation.setSP(mContext, "local_baseinfo", "isfristlook", "1");
				 dismiss();
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
			 }
		 });
		 // Outside taps do not close it; a back press still cancels by default, and in that case
		 // the seen flag is not written.
		 setCanceledOnTouchOutside(false); 
  }
  

}
