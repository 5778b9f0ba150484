// Stand-in for the QQ connect SDK (com.tencent.tauth, not served). It never signs anyone in, so
// logout has no session to end.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	public void logout(Context context) {
	}
}
