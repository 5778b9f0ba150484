// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served):
// an answer of the SDK as parsed from its JSON.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
	private String code;
	private String msg;
	private String token;

	public String getCode() {
		return code;
	}

	public String getToken() {
		return token;
	}
}
