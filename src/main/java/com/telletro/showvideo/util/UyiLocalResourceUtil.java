/*
 * Looks up drawables by name and reads files packaged under /assets through the Java
 * class-resource API rather than AssetManager.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *     desc   : 用于获取本地资源的工具类
 * </pre>
 */
public class UyiLocalResourceUtil
{

	private Resources mResources;

	private Context mContext;

	public static final String KEY_ASSETS_FILEPATH = "file:///android_asset/";

	public static final String KEY_ASSETS_ADDRESS = "/assets/address.json";

	public static final String KEY_ASSETS_WORDS = "/assets/words.data";

	private String KEY_GIFT_PREFIX = "";
	
	public UyiLocalResourceUtil(Context cxt)
	{
		mContext = cxt;
		mResources = cxt.getResources();
	}

	public int getGiftDrawableId(String key)
	{

		return getDrawableIdFromLocal(key, KEY_GIFT_PREFIX);

	}

	public int getDrawableIdFromLocal(String keyName, String keyPrefix)
	{

		// Resources.getIdentifier returns 0 when no drawable of that name exists, so callers must
		// check for 0.
		return mResources.getIdentifier(keyPrefix + keyName, "drawable", mContext.getPackageName());
	}
	

	public String getAssetsResource(String keyAssetsAddress) throws IOException
	{

		// Expects a full classpath path such as KEY_ASSETS_ADDRESS; a null or empty path yields an
		// empty string.
		if(!TextUtils.isEmpty(keyAssetsAddress)){
		// 通过该Context的class对象按路径读取资源
		return new String(new CommonData().InputStreamToByte(mContext.getClass().getResourceAsStream(
				 keyAssetsAddress)));
		}else{
			return "";
		}

	}

	public void getAssetsFile(File file, String keyAssetsAddress) throws IOException{
    	InputStream inStream = null; 

			try { 
	    		// Unlike getAssetsResource, the caller passes only the name inside /assets, for
	    		// example words.data rather than KEY_ASSETS_WORDS.
	    		inStream = this.getClass().getResourceAsStream("/assets/" + keyAssetsAddress);
	    		CommonData co = new CommonData();
	    		co.writeBytesToFile(inStream, file); 
	  	} catch (Exception e) { 
	  		// Copy failures are only logged, but a failure while closing the stream is rethrown as
	  		// IOException.
	  		e.printStackTrace(); 
	  	} finally{
		  	if(inStream!=null){
		  		inStream.close();
		  	}
	  	}
    }
}
