package com.telletro.showvideo.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
* @description 判断当前页面是哪个
*/
public class ShowCurrentUtil {

	private static ShowCurrentUtil currentActivity = null;
	private String className=null;
	
	public static synchronized ShowCurrentUtil getInstance(){
		if (currentActivity == null) {
			currentActivity = new ShowCurrentUtil();
		}
		return currentActivity;
	}
	
	/**
	 * 判断栈顶页面的类名是否包含指定包名
	 * @param packetName
	 * @param context
	 * @return
	 */
	public boolean isCurrentPage(String packetName,Context context) {
		ActivityManager am = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads only the top task; the class name found there is also kept in className.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String packN=cn.getClassName();
		// This is a substring check, so any part of a class name matches as well as a package
		// name.
		boolean isMess = packN.contains(packetName);
		className=packN;
		return isMess;
	}

	/**
	 * 前台Activity的类名不包含mark时返回true
	 */
	public boolean isShowProgram(String mark, Context con) {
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
