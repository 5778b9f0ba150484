// Stand-in for the XXPermissions library (com.hjq.permissions), not served on Maven Central.
// It asks nothing of the user: a permission counts as granted only if the app already holds it.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
	private final Context mContext;
	private final List<String> mPermissions = new ArrayList<>();

	private XXPermissions(Context context) {
		mContext = context;
	}

	public static XXPermissions with(Context context) {
		return new XXPermissions(context);
	}

	public XXPermissions permission(String permission) {
		if (!mPermissions.contains(permission)) {
			mPermissions.add(permission);
		}
		return this;
	}

	public void request(OnPermissionCallback callback) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (String p : mPermissions) {
			if (mContext.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
				granted.add(p);
			} else {
				denied.add(p);
			}
		}
		if (!granted.isEmpty()) {
			callback.onGranted(granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			callback.onDenied(denied, false);
		}
	}

	/** Opens the app's system settings page, where the user can grant the permissions by hand. */
	public static void startPermissionActivity(Context context, List<String> permissions) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
