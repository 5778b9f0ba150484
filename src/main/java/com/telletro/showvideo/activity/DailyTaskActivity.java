/*
 * Shows the daily task screen from its layout with a titled top bar. The bar's back button closes
 * the activity, and the layout supplies all other content.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;

/**
 * 每日任务页面
 */

public class DailyTaskActivity extends UEBaseActivity implements View.OnClickListener{
	
	private Button leftBtn;
	private TextView titleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailytask);
		topInit();
	}
	private void topInit() {
		leftBtn = (Button) (findViewById(R.id.leftBtn));
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		
		titleTextView = (TextView) (findViewById(R.id.topTitle));
		titleTextView.setText(getString(R.string.userinfo_res_daily_task));
		titleTextView.getPaint().setFakeBoldText(true);
	}
	@Override
	public void onClick(View v) {
		// Every click is passed to the analytics helper, for the back button after finish has been
		// called.
		if(v.getId() == R.id.leftBtn){
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
}
