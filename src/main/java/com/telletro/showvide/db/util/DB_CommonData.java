/*
 * Holds the process-wide database helper and a cached copy of the logged-in user's record, which
 * other classes read directly.
 */
package com.telletro.showvide.db.util;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;

public class DB_CommonData {
	public static MyDbHelper myDB = null;
	public static LoginEntity loginInfo = null;
	
	/**
	 * Always re-reads the login record through LoginService and refreshes the cache; the context
	 * argument is not used.
	 */
	public static LoginEntity getLoginInfo(Context cotext){
		loginInfo = new LoginService().findLoginInfo();
		return loginInfo;
	}
	
	/**
	 * Loads the cache lazily on first use. Returns false when no one is logged in, the stored
	 * userid is empty, or the ids differ.
	 */
	public static boolean isCurrentLoginUserId(String forContrastUserId) {
		if(loginInfo == null) {
			loginInfo = new LoginService().findLoginInfo();
		}
		if(loginInfo != null && !TextUtils.isEmpty(loginInfo.userid)) {
			if(loginInfo.userid.equals(forContrastUserId)) {
				return true;
			}
		}
		return false;
	}
}
