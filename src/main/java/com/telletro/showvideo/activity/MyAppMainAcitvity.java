package com.telletro.showvideo.activity;

import android.view.View;

/**
 * Base of the app's main pages (login, shop pages): the account handling and night-mode check of
 * UEBaseActivity, and the page as click listener of its own views.
 */
public class MyAppMainAcitvity extends UEBaseActivity implements View.OnClickListener {

	/** Whether this page is the user's own ("me") page; pages that are not say so on create. */
	private boolean isMeinterface;

	public void setIsMeinterface(boolean isMeinterface) {
		this.isMeinterface = isMeinterface;
	}

	@Override
	public void onClick(View v) {
	}
}
