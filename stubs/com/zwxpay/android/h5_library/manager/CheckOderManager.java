// Stand-in for the ZWX H5 pay order query (com.zwxpay.android.h5_library.manager.CheckOderManager).
// Every order answers NOTPAY.
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

public class CheckOderManager {

	public interface QueryPayListener {
		void getPayState(String payState);
	}

	public void checkState(Context context, String prepayId, QueryPayListener listener) {
		listener.getPayState("NOTPAY");
	}
}
