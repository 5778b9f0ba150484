// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served).
// There is no carrier gateway here to read the SIM's number from: the environment check answers
// "unavailable" and a token request fails through the listener, so the app falls back to signing
// in by phone code or password. It never signs anyone in.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
	private TokenResultListener listener;
	private String sdkInfo;
	private AuthUIConfig uiConfig;
	private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<AuthRegisterXmlConfig>();

	private PhoneNumberAuthHelper(TokenResultListener listener) {
		this.listener = listener;
	}

	public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
		return new PhoneNumberAuthHelper(listener);
	}

	public void setAuthSDKInfo(String info) {
		sdkInfo = info;
	}

	public void setAuthListener(TokenResultListener listener) {
		this.listener = listener;
	}

	/** No carrier gateway is reachable, so one-tap sign-in is never available. */
	public boolean checkEnvAvailable() {
		return false;
	}

	/** Answers on the listener (as the SDK does, off the caller's call) that no token can be had. */
	public void getLoginToken(Context context, int timeout) {
		final TokenResultListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", "-1");
					ret.put("msg", "本机号码一键登录不可用");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				l.onTokenFailed(ret.toString());
			}
		});
	}

	public void hideLoginLoading() {
	}

	public void quitLoginPage() {
	}

	public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
		xmlConfigs.add(config);
	}

	public void removeAuthRegisterXmlConfig() {
		xmlConfigs.clear();
	}

	public void removeAuthRegisterViewConfig() {
	}

	public void setAuthUIConfig(AuthUIConfig config) {
		uiConfig = config;
	}
}
