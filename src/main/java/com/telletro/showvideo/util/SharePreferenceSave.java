/*
 * Reads and writes typed values in the preferences file named Parameter. Every method fetches the
 * file again and keeps it in the preferences field. Writes use commit, so they are written
 * synchronously before the method returns. getInstance builds a new wrapper on the application
 * context each call, so instances share nothing but the file itself. Lookups of strings, and the
 * int read by getStringSharePreference, go through getAll rather than typed getters.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 通用工具类
 * 
 */
public class SharePreferenceSave {
	private SharedPreferences preferences;

	private Context context;

	private Map<String, ?> map = null;

	public SharePreferenceSave(Context context) {
		this.context = context;
	}

	public static SharePreferenceSave getInstance(Context context) {
		return new SharePreferenceSave(context.getApplicationContext());
	}

	/**
	 * 检索是否有值
	 * @param keyValue
	 * @return
	 */
	public boolean isExistKeyValue(String keyValue){
		String keyString = getParameterSharePreference(keyValue);

		// getParameterSharePreference turns a missing key into the text null, so that string, an
		// empty value and a null result all count as absent.
		if(keyString==null||"".equals(keyString)||"null".equals(keyString)){
			return false;
		}

		return true;
	}

	/**
	 * 保存 string 值
	 * @param keyValue
	 * @param setString
	 */
	public void saveOnlyParameters(String keyValue,String setString){
		preferences=context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(keyValue, setString);
		editor.commit();
	}
	/**
	 * 保存 float 值
	 * @param keyValue
	 * @param setFloat
	 */
	public void saveOnlyFloatParameters(String keyValue,float setFloat){
		preferences=context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putFloat(keyValue, setFloat);
		editor.commit();
	}
	/**
	 * 保存 int 值
	 * @param keyValue
	 * @param setInt
	 */
	public void saveOnlyIntegerParameters(String keyValue,int setInt){
		preferences=context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(keyValue, setInt);
		editor.commit();
	}

	/**
	 * 保存 boolean 值
	 * @param keyValue
	 * @param setBoolean
	 */
	public void saveOnlyBooleanParameters(String keyValue,boolean setBoolean){
		preferences=context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(keyValue, setBoolean);
		editor.commit();
	}

	/**
	 * 获取 boolean 值，默认false
	 * @param keyValue
	 * @return
	 */
	public boolean getBooleanSharePreference(String keyValue) {
		preferences=context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
		// A missing key returns false.
		return preferences.getBoolean(keyValue, false);
	}

	/**
	 * Returns defultValue when the key is absent.
	 */
	public int getIntegerSharePreference(String keyValue,int defultValue) {
		preferences=context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
		return preferences.getInt(keyValue,defultValue);
	}

	/**
	 * 获取本地存储数据
	 * @return
	 */

	public Map<String, ?> getParameterPreferences(){
		preferences=context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
		return preferences.getAll();
	}

	/**
	 * 根据键值对获取
	 * @param aliasName
	 * @return
	 */
	public String getParameterSharePreference(String aliasName) {
		map = getParameterPreferences();
		if (map == null || map.isEmpty())
			return null;
		// Concatenation turns any stored type into text, and turns a missing key into the string
		// null.
		String value =""+ map.get(aliasName);
		return value;
	}

	/**
	 * 获取float值
	 * @param keyValue
	 * @return
	 */
	public float getFloatSharePreference(String keyValue,float defulValue) {
		preferences=context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
		return preferences.getFloat(keyValue, defulValue);
	}

	/**
	 * 获取int值，无数据时返回0
	 * @param keyValue
	 * @return
	 */
	public int getStringSharePreference(String keyValue) {
		// Reads an int despite the method name; a missing key or a stored value of any other type
		// gives 0.
		map = getParameterPreferences();
		if (map == null || map.isEmpty())
			return 0;
		Object stored = map.get(keyValue);
		if (!(stored instanceof Integer))
			return 0;
		int value=(Integer) stored;
		return value;
	}
}
