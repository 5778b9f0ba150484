// Stand-in for the one-tap phone number sign-in SDK (com.mobile.auth.gatewayauth, not served):
// how the SDK's sign-in page looks. Kept as named values; the stand-in never shows the page.
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUIConfig {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public static class Builder {
		private final AuthUIConfig config = new AuthUIConfig();

		private Builder put(String name, Object... value) {
			config.values.put(name, value.length == 1 ? value[0] : Arrays.asList(value));
			return this;
		}

		public Builder setDialogWidth(int v0) {
			return put("DialogWidth", v0);
		}

		public Builder setDialogHeight(int v0) {
			return put("DialogHeight", v0);
		}

		public Builder setDialogBottom(boolean v0) {
			return put("DialogBottom", v0);
		}

		public Builder setScreenOrientation(int v0) {
			return put("ScreenOrientation", v0);
		}

		public Builder setNavHidden(boolean v0) {
			return put("NavHidden", v0);
		}

		public Builder setNavColor(int v0) {
			return put("NavColor", v0);
		}

		public Builder setWebNavColor(int v0) {
			return put("WebNavColor", v0);
		}

		public Builder setAuthPageActIn(String v0, String v1) {
			return put("AuthPageActIn", v0, v1);
		}

		public Builder setAuthPageActOut(String v0, String v1) {
			return put("AuthPageActOut", v0, v1);
		}

		public Builder setVendorPrivacyPrefix(String v0) {
			return put("VendorPrivacyPrefix", v0);
		}

		public Builder setVendorPrivacySuffix(String v0) {
			return put("VendorPrivacySuffix", v0);
		}

		public Builder setNavReturnHidden(boolean v0) {
			return put("NavReturnHidden", v0);
		}

		public Builder setLogoWidth(int v0) {
			return put("LogoWidth", v0);
		}

		public Builder setLogoHeight(int v0) {
			return put("LogoHeight", v0);
		}

		public Builder setLogoImgPath(String v0) {
			return put("LogoImgPath", v0);
		}

		public Builder setLogoOffsetY(int v0) {
			return put("LogoOffsetY", v0);
		}

		public Builder setLogoScaleType(ImageView.ScaleType v0) {
			return put("LogoScaleType", v0);
		}

		public Builder setSloganText(String v0) {
			return put("SloganText", v0);
		}

		public Builder setSloganOffsetY(int v0) {
			return put("SloganOffsetY", v0);
		}

		public Builder setSloganTextSize(int v0) {
			return put("SloganTextSize", v0);
		}

		public Builder setSloganTextColor(int v0) {
			return put("SloganTextColor", v0);
		}

		public Builder setNumberSize(int v0) {
			return put("NumberSize", v0);
		}

		public Builder setNumberColor(int v0) {
			return put("NumberColor", v0);
		}

		public Builder setNumFieldOffsetY(int v0) {
			return put("NumFieldOffsetY", v0);
		}

		public Builder setLogBtnHeight(int v0) {
			return put("LogBtnHeight", v0);
		}

		public Builder setLogBtnText(String v0) {
			return put("LogBtnText", v0);
		}

		public Builder setLogBtnTextColor(int v0) {
			return put("LogBtnTextColor", v0);
		}

		public Builder setLogBtnTextSize(int v0) {
			return put("LogBtnTextSize", v0);
		}

		public Builder setLogBtnMarginLeftAndRight(int v0) {
			return put("LogBtnMarginLeftAndRight", v0);
		}

		public Builder setLogBtnOffsetY_B(int v0) {
			return put("LogBtnOffsetY_B", v0);
		}

		public Builder setLogBtnBackgroundPath(String v0) {
			return put("LogBtnBackgroundPath", v0);
		}

		public Builder setSwitchAccHidden(boolean v0) {
			return put("SwitchAccHidden", v0);
		}

		public Builder setCheckboxHidden(boolean v0) {
			return put("CheckboxHidden", v0);
		}

		public Builder setCheckBoxWidth(int v0) {
			return put("CheckBoxWidth", v0);
		}

		public Builder setCheckBoxHeight(int v0) {
			return put("CheckBoxHeight", v0);
		}

		public Builder setCheckedImgPath(String v0) {
			return put("CheckedImgPath", v0);
		}

		public Builder setAppPrivacyColor(int v0, int v1) {
			return put("AppPrivacyColor", v0, v1);
		}

		public Builder setPrivacyState(boolean v0) {
			return put("PrivacyState", v0);
		}

		public Builder setPrivacyTextSize(int v0) {
			return put("PrivacyTextSize", v0);
		}

		public Builder setPrivacyMargin(int v0) {
			return put("PrivacyMargin", v0);
		}

		public Builder setPrivacyOffsetY_B(int v0) {
			return put("PrivacyOffsetY_B", v0);
		}

		public Builder setPageBackgroundPath(String v0) {
			return put("PageBackgroundPath", v0);
		}

		public AuthUIConfig create() {
			return config;
		}
	}
}
