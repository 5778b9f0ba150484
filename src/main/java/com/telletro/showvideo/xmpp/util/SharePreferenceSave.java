/*
 * Saves strings and integers to the "Parameter" preferences file and reads them back from a map of
 * all its entries. Each read reloads the whole file into the map field, so lookups always see the
 * latest commit. String lookups convert the value to text, so a missing key comes back as "null",
 * which isExistKeyValue treats as absent.
 */
package com.telletro.showvideo.xmpp.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Android utilities for saving user data to a user's application
 * preferences permanently.
 * 
 */
public class SharePreferenceSave
{

	private SharedPreferences preferences;
	private Context context;

	public SharePreferenceSave(Context cont)
	{
		this.context = cont;
	}

	public static SharePreferenceSave getInstance(Context con)
	{
		return new SharePreferenceSave(con.getApplicationContext());
	}

	private Map<String , ?> map = null;

	public boolean isExistKeyValue(String key)
	{
		String keyValue = getParameterSharePreference(key);
		// If the file has entries but lacks this key, the lookup returns the text "null", so that
		// text counts as absent too.
		if (keyValue != null && !"".equals(keyValue) && !"null".equals(keyValue))
		{
			return true;
		}
		return false;
	}

	/**
	 * Saves a single string parameter.
	 * 
	 */
	public void saveOnlyParameters(String key , String value)
	{
		preferences = context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Saves a single integer parameter.
	 * 
	 */
	public void saveOnlyIntegerParameters(String key , int value)
	{
		preferences = context.getSharedPreferences("Parameter", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public Map<String , ?> getParameterPreferences()
	{
		this.preferences = context.getSharedPreferences("Parameter", Context.MODE_PRIVATE);
		return preferences.getAll();
	}

	public String getParameterSharePreference(String key)
	{
		map = getParameterPreferences();
		if (map != null && !map.isEmpty())
		{
			// Concatenation gives "null" for a missing key and "5" for a stored Integer 5.
			return (map.get(key) + "");
		}
		else
		{
			return null;
		}
	}

	public int getStringSharePreference(String key)
	{
		map = getParameterPreferences();
		if (map != null && !map.isEmpty() && map.get(key) != null)
		{
			// Only works for keys saved with saveOnlyIntegerParameters, because the cast needs an
			// Integer. A missing key or an empty file gives 0.
			return (Integer) map.get(key);
		}
		else
		{
			return 0;
		}
	}

}
