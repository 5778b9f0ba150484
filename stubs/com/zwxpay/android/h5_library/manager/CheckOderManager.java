// Stand-in for the ZWX H5 pay order query (com.zwxpay.android.h5_library.manager.CheckOderManager).
// Every order answers NOTPAY unless a test calls setAnswerPaid(true); then SUCCESS.
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

public class CheckOderManager {

	private static volatile boolean answerPaid = false;

	public interface QueryPayListener {
		void getPayState(String payState);
	}

	/** Test hook: makes the following queries answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void checkState(Context context, String prepayId, QueryPayListener listener) {
		listener.getPayState(answerPaid ? "SUCCESS" : "NOTPAY");
	}
}
