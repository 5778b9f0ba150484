package com.telletro.showvideo.activity;

import android.view.View;

/**
 * Base of the app's main pages (login, shop pages): the account handling and night-mode check of
 * UEBaseActivity, and the page as click listener of its own views.
 */
public class MyAppMainAcitvity extends UEBaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
