package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's entry: opens the main screen and closes itself.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, GroupFragmentMainActivity.class));
		finish();
	}
}
