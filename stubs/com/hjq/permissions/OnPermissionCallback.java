// Stand-in for the XXPermissions library's callback (com.hjq.permissions), not served on Maven Central.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
	void onGranted(List<String> permissions, boolean all);

	void onDenied(List<String> permissions, boolean never);
}
