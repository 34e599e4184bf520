/*
 * Process-wide registry of open activities. It is a lazily created singleton, and synchronized
 * methods guard its list.
 */
package com.drarotix.hdoaclient.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity管理类
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 移除并结束指定的Activity
	 */
	public synchronized void finishActivity(Activity activity) {
		// remove returns false for an activity that is not registered, so that activity is left
		// running. isFinishing prevents a second finish call.
		if (activity != null && activities.remove(activity) && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 结束cls以外的所有Activity
	 */
	public synchronized void finishActivityNotInclude(Class<?> cls) {
		// Iterates over a copy because finishActivity removes entries from the list during the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
