// Stand-in for the Alipay sample result holder (com.alipay.android.app.lib.PayResult): reads the
// fields of the map returned by PayTask.payV2.
package com.alipay.android.app.lib;

import java.util.Map;

public class PayResult {

	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult != null)
			resultStatus = rawResult.get("resultStatus");
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
