/*
 * Writes HTTP request and response details to the Android error log under the tag "UeLog", but
 * only while the public static isDebug flag is true, and it starts false. Responses are parsed as
 * JSON and re-printed with four-space indentation. getResqueParams turns an object's public fields
 * into a JSON string by reflection.
 */
package com.telletro.showvideo.http.util;

import android.util.Log;

import com.telletro.showvideo.http.entity.BaseRequest;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志<br>
 * 
 *
 */
public class LogUtils {
	private static LogUtils instance = new LogUtils();
	/**日志标识*/
	private static String Tag ="UeLog";
	/**是否打印日志*/
	public static boolean isDebug = false;
	
	public static LogUtils getInstance(){
		return instance;
	}
	/**打印日志（请求参数和响应内容）*/
	public static void e(Class cl,BaseRequest resquest,String respone){
		if(isDebug){
			try {
				Log.e(Tag, resquest.getResqueParams(cl));
				// A response that is not a JSON object makes this throw, so the catch prints the
				// trace and the response is not logged.
				Log.e(Tag, new JSONObject(respone).toString(4));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * 打印日志  （请求参数和响应内容）
	 * @param respone
	 */
	public static void e(String url ,Map<String,String > resquest,String respone){
		if(isDebug){
			try {
				Log.e(Tag, url);
				Log.e(Tag, resquest.toString());
				Log.e(Tag, new JSONObject(respone).toString(4));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**打印自定义信息*/
	public static void normal_E(String tag,String log){
		if(isDebug){
			Log.e(Tag+"_"+tag, log);
		}
	}

	/**获取反射实体类的请求参数*/
	public static String getResqueParams(BaseRequest cl,Class mClass){
		Field [] fields = mClass.getFields();
		JSONObject params = new JSONObject();
		if(fields!=null){
			int length = fields.length;
			for(int i=0;i<length;i++){
				try {
					Field  field = fields[i];
					field.setAccessible(true);//忽略访问检查
					// Each public field must hold a String or null; any other type fails this
					// cast, and neither catch below handles that.
					String value = (String) field.get(cl);
					params.put(field.getName(), value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return params.toString();
	}
}
