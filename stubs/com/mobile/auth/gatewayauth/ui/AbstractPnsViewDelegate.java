// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served):
// the app's hook into a custom view of the SDK's sign-in page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
	private View rootView;

	public abstract void onViewCreated(View view);

	/** Called by the SDK with the inflated custom layout. */
	public void setRootView(View view) {
		rootView = view;
		onViewCreated(view);
	}

	/** A view of the custom layout. */
	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}
}
