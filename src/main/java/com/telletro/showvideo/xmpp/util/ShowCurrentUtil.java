package com.telletro.showvideo.xmpp.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 
 * @Title:  ShowCurrentUtil.java
 */
public class ShowCurrentUtil
{
	private static ShowCurrentUtil instance;
	private String className = null;

	public static synchronized ShowCurrentUtil getInstance()
	{
		if (instance == null)
		{
			instance = new ShowCurrentUtil();
		}
		return instance;
	}

	/**
	 * 前台Activity的类名不包含mark时返回true
	 */
	public boolean isShowProgram(String mark, Context con)
	{
		boolean flag = false;
		ActivityManager activityManager = (ActivityManager) con.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// This reads only the top task's top activity. It throws if the list of running tasks is
		// empty.
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
		// Returns true when the front activity's class name does not contain mark, so an empty
		// mark always gives false.
		flag = !runningActivity.contains(mark);
		this.className = runningActivity;
		return flag;
	}
}
