/*
 * Routes the IAnalysisData calls to the Sensors Analytics SDK, using the context given at
 * construction. initAnalysisData configures and starts the SDK. It also registers the app name as
 * a super property, so every later event carries it. login and trackInstallation reach the SDK
 * through sharedInstance(), so they depend on initAnalysisData having started it first.
 */
package com.telletro.showvideo.analysis;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.util.LocalInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAnalysis implements IAnalysisData {

	private Context mContext;
	// 数据接收地址
	String SA_SERVER_URL = "https://analytics.example/sa?project=production&token=YOUR_TOKEN";

	public SensorsDataAnalysis(Context cxt) {
		this.mContext = cxt;
	}

	@Override
	public void initAnalysisData() {
		final SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
		// 15：开启全部自动采集事件类型；关闭日志
		saConfigOptions.setAutoTrackEventType(15).enableLog(false);
		// 初始化SDK
		SensorsDataAPI.startWithConfigOptions(mContext, saConfigOptions);
		// A JSONException from put only skips the super property; the SDK has already been started
		// above.
		try {
			// 注册公共属性 即公共属性，每个事件发生该属性文字都带有，便于统计
			JSONObject superProperties = new JSONObject();
			superProperties.put("AppName", mContext.getString(R.string.app_name));
			SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(String userId) {
		SensorsDataAPI.sharedInstance().login(userId);// 登录
	}

	@Override
	public void trackInstallation() {
		// Any exception, including one thrown while reading the channel id, is printed and the
		// install event is not sent.
		try {
			//记录App安装后首次激活事件
			JSONObject properties = new JSONObject();
			properties.put("DownloadChannel", LocalInformation.getChannelId(mContext));
			SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
