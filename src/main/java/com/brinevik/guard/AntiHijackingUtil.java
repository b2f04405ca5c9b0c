/*
 * Decides whether the app's own package is the one on top of the screen by finding the top package
 * or process name and comparing it with context.getPackageName(). Before Lollipop the top task's
 * activity gives the name; from Lollipop on, getRunningPackageName scans the running processes. A
 * name found in the whitelist also counts as on top.
 */
package com.brinevik.guard;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import com.brinevik.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AntiHijackingUtil {

	public static boolean isForegroundApp(Context context) {
		String runningActivityPackageName = "";
		if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> taskList = null;
			try {
				taskList = am.getRunningTasks(1);
			} catch (SecurityException e) {
				// Without the GET_TASKS permission taskList stays null and the name stays empty,
				// so only a whitelist entry could make the result true.
				Logger.verbose("AntiHijackingUtil", "缺少<android.permission.GET_TASKS>权限");
			}
			if (taskList != null) {
				runningActivityPackageName = taskList.get(0).topActivity.getPackageName();
			}
		} else {
			runningActivityPackageName = getRunningPackageName(context);
		}
		Logger.warn("AntiHijackingUtil", "[runningActivityPackageName]" + runningActivityPackageName);
		Logger.warn("AntiHijackingUtil", "[contextPackageName]" + context.getPackageName());

		boolean isForegroundApp = context.getPackageName().equals(runningActivityPackageName);

		// 白名单
		for (String whitelis : whitelist) {
			if (whitelis.equals(runningActivityPackageName)) {
				isForegroundApp = true;
			}
		}
		return isForegroundApp;
	}

	/**
	 * Android 5.0后：获取当前正在运行的应用程序进程，返回处于前台顶部的进程名
	 */
	private static String getRunningPackageName(Context context) {
		Field processStateField = null;
		try {
			// processState is read by reflection; if the field lookup fails, the method returns an
			// empty string without scanning.
			processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
		}
		if (processStateField != null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

			RunningAppProcessInfo currentAppProcess = null;

			//处于前台
			for (RunningAppProcessInfo processInfo : processInfoList) {
				// Only foreground processes with no importance reason are candidates.
				if (processInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| processInfo.importanceReasonCode != RunningAppProcessInfo.REASON_UNKNOWN) {
					continue;
				}

				Integer processState = null;
				try {
					// A failed read leaves processState null, so that process is skipped.
					processState = processStateField.getInt(processInfo);
				} catch (Exception e) {
				}
				// 2: PROCESS_STATE_TOP
				if (processState != null && processState == 2) {
					currentAppProcess = processInfo;
					break;
				}
			}
			if (currentAppProcess != null) {
				// This is a process name, which equals the package name only for a process running
				// under its default name.
				return currentAppProcess.processName;
			}
		}
		return "";
	}

	private static List<String> whitelist = new ArrayList<String>();
}
