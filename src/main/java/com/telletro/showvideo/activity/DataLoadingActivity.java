/*
 * Base activity that finds the loading, no-data and no-data text views by id in onCreate and gives
 * subclasses helpers to switch between them. The helpers assume those lookups succeeded, and the
 * back key finishes the activity.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;

public class DataLoadingActivity extends MyAppAcitvity{

	protected LinearLayout loading_layout;
	protected RelativeLayout nodata_layout;
	protected TextView nodata_textview;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading_layout = findViewById(R.id.loading_layout);
		nodata_layout = findViewById(R.id.nodata_layout);
		nodata_textview = findViewById(R.id.nodata_textview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; repeats from a held key go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setLoadingGone(){
		loading_layout.setVisibility(View.GONE);
	}

	public void setLoadingVisible(){
		// The enclosing include is shown too, because nodatashow(true) hides it.
		findViewById(R.id.loading_include).setVisibility(View.VISIBLE);
		loading_layout.setVisibility(View.VISIBLE);
		
	}

	/**
	 * The loading layout ends hidden either way. With isdata false, an empty message falls back to
	 * error_nodata.
	 */
	public void nodatashow(boolean isdata, String error_msg_nodata){
		if(isdata){
			nodata_layout.setVisibility(View.GONE);
			findViewById(R.id.loading_include).setVisibility(View.GONE);
		}else{
			nodata_layout.setVisibility(View.VISIBLE);
			findViewById(R.id.loading_include).setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(error_msg_nodata)){
				nodata_textview.setText(error_msg_nodata);
			}else{
				nodata_textview.setText(getString(R.string.error_nodata));
			}
		}
		loading_layout.setVisibility(View.GONE);
	}

}
