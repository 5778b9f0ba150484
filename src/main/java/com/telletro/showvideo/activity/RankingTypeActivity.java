/*
 * Shows one ranking list picked by the launching intent. onCreate reads the "type" and numeric
 * "position" extras and builds the title table from string resources. init then runs topInit,
 * which sets up the title bar and picks a title from that table, and centerInit, which asks the
 * ranking logic singleton for a ready-made view and adds it to the container. Both init steps read
 * mType and items, so they must run after the extras and the table are set.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.ranking.UyiRankingTypeLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;

public class RankingTypeActivity extends DataLoadingActivity {

	/**
	 * Starts empty, so without extras the title chain in topInit matches nothing and the layout's
	 * own title text stays; getString may also give null here, which "1".equals(...) handles the
	 * same way.
	 */
	private String mType = "";
	private MyDialog mMyDialog;
	/**
	 * Stays 0 unless the "position" extra passes both checks below.
	 */
	private int mSelectPosition = 0;
	private TextView topTitle;
	private Button leftBtn;
	private Button rightBtn;
	private Button usehelpBtn;
	private int mClickWhat = -1;
	private LinearLayout rankingtype_layout;
	private UyiRankingTypeLogic mAGRankingLogic = null;
	private String[] items;
	
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_rangkingtype);
		super.onCreate(arg0);
		mMyDialog = MyDialog.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mType = extras.getString("type");
			String mSelectPositionString = extras.getString("position");
			// Guarding with isEmpty and isNumeric keeps parseInt from seeing blank or non-digit
			// text; a rejected string leaves the position at 0.
			if (!TextUtils.isEmpty(mSelectPositionString)
					&& CommonData.isNumeric(mSelectPositionString)) {
				mSelectPosition = Integer.parseInt(mSelectPositionString);
			}

		}
		// The order of this array is relied on by index in topInit, so reordering it changes which
		// title each type shows.
		items = new String[] {getString(R.string.ranking_community_stars_title),
				getString(R.string.ranking_community_regal_title),
				getString(R.string.ranking_topranking_title),
				getString(R.string.ranking_birthday_title),
				getString(R.string.ranking_gifts_stars_title),
				getString(R.string.ranking_gifts_manager_title)};
		init();
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		
		// Type codes map to array slots out of order: e.g. "1" shows items[3] (birthday title),
		// "2" shows items[0], "6" shows items[2] (top ranking title); any other code leaves the
		// title unchanged.
		if("1".equals(mType)){
			topTitle.setText(items[3]);
		}else if("2".equals(mType)){
			topTitle.setText(items[0]);
		}else if("3".equals(mType)){
			topTitle.setText(items[1]);
		}else if("4".equals(mType)){
			topTitle.setText(items[4]);
		}else if("5".equals(mType)){
			topTitle.setText(items[5]);
		}else if("6".equals(mType)){
			topTitle.setText(items[2]);
		}
	}

	private void centerInit() {
		// loading_layout is not declared in this class, so this assigns the field inherited from
		// DataLoadingActivity.
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		rankingtype_layout = (LinearLayout) findViewById(R.id.rankingtype_layout);
		findViewById(R.id.loading_include).setVisibility(View.GONE);
		mAGRankingLogic = UyiRankingTypeLogic.getInstance(this);
		
		// The returned view depends on the type, the starting position and the night-mode flag;
		// when it is null the container is left empty and only the title bar shows.
		View mView = mAGRankingLogic.getAGRankingView(mType, mSelectPosition, isNightModeEnaabled());
		
		if(mView != null){
			rankingtype_layout.addView(mView);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back button closes the soft keyboard before finishing; the analytics call below
		// still runs for every click, back or not.
		if (v.getId() == R.id.leftBtn) {
			SystemControllerUtil.getInstance(RankingTypeActivity.this).shutdownKeybroad(leftBtn);
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.example.showvideodb.R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result of the default handling is kept and returned unchanged, so the analytics call
		// only records the item and does not affect how it is handled.
		boolean isSelected = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return isSelected;
	}
	
	
}
