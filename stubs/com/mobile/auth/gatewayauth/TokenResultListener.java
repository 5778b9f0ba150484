// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served):
// the callback that receives the SDK's JSON answers.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
	void onTokenSuccess(String ret);

	void onTokenFailed(String ret);
}
