// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served):
// a custom layout to show on the SDK's sign-in page.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
	private int layoutId;
	private AbstractPnsViewDelegate delegate;

	public static class Builder {
		private final AuthRegisterXmlConfig config = new AuthRegisterXmlConfig();

		public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
			config.layoutId = layoutId;
			config.delegate = delegate;
			return this;
		}

		public AuthRegisterXmlConfig build() {
			return config;
		}
	}
}
