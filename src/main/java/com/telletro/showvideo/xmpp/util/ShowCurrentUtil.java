package com.telletro.showvideo.xmpp.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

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
		// The task list holds no other app's tasks, so its top activity is the front one only while
		// this app's process is in the foreground; otherwise another app, unnamed here, is in front.
		ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(appProcess);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		String runningActivity = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& !tasks.isEmpty() ? tasks.get(0).topActivity.getClassName() : "";
		// Returns true when the front activity's class name does not contain mark, so an empty
		// mark always gives false.
		flag = !runningActivity.contains(mark);
		this.className = runningActivity;
		return flag;
	}
}
