// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud, not served). It reaches no
// service: create() only gives this install a local device id, read back by getDeviceId().
package com.ishumei.smantifraud;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class SmAntiFraud {

	private static String sDeviceId = "";

	public static class SmOption {
		private String organization;
		private String appId;
		private String publicKey;
		private String area;

		public void setOrganization(String organization) {
			this.organization = organization;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setPublicKey(String publicKey) {
			this.publicKey = publicKey;
		}

		public void setArea(String area) {
			this.area = area;
		}
	}

	public static synchronized void create(Context context, SmOption option) {
		SharedPreferences sp = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
		String id = sp.getString("deviceid", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceid", id).commit();
		}
		sDeviceId = id;
	}

	public static String getDeviceId() {
		return sDeviceId;
	}
}
