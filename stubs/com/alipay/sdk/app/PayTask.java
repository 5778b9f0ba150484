// Stand-in for the Alipay app-pay client (com.alipay.sdk.app.PayTask). No wallet is reachable here:
// every payment answers "not paid" (resultStatus 6001) unless a test calls setAnswerPaid(true); then
// the payment is reported paid to the order's notify_url, as the real service does, and 9000 is returned.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static volatile boolean answerPaid = false;

	public PayTask(Activity activity) {
	}

	/** Test hook: makes the following payments answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = payV2(orderInfo, isShowPayLoading);
		return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={" + result.get("result") + "}";
	}

	public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (answerPaid && notifyPaid(orderInfo)) {
			result.put("resultStatus", "9000");
			result.put("memo", "");
			result.put("result", "");
		} else {
			result.put("resultStatus", "6001");
			result.put("memo", "未支付");
			result.put("result", "");
		}
		return result;
	}

	/** Posts trade_status=TRADE_SUCCESS for the order to its notify_url; true when the merchant answered "success". */
	private static boolean notifyPaid(String orderInfo) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : orderInfo.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("\"", ""), "utf-8"));
			}
			// the new API nests the order in biz_content and names the amount total_amount; the old one uses total_fee
			String amountName = params.containsKey("total_fee") ? "total_fee" : "total_amount";
			if (params.containsKey("biz_content")) {
				JSONObject biz = new JSONObject(params.get("biz_content"));
				params.put("out_trade_no", biz.optString("out_trade_no"));
				params.put(amountName, biz.optString("total_amount"));
			}
			String body = "out_trade_no=" + URLEncoder.encode(params.get("out_trade_no"), "utf-8") + "&" + amountName + "="
					+ URLEncoder.encode(params.get(amountName), "utf-8") + "&trade_status=TRADE_SUCCESS";
			HttpURLConnection connection = (HttpURLConnection) new URL(params.get("notify_url")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("utf-8"));
			out.close();
			byte[] answer = new byte[16];
			int n = connection.getInputStream().read(answer);
			connection.disconnect();
			return n > 0 && new String(answer, 0, n, "utf-8").trim().equals("success");
		} catch (Exception e) {
			return false;
		}
	}
}
