/*
 * Error-level logging that falls back to one fixed tag.
 */
package com.drarotix.hdoaclient.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
	private static final String TAG = "hdoaclient";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		// A null or blank tag uses the default tag, and a null message is logged as "null".
		Log.e(CloudpUtil.isEmpty(tag) ? TAG : tag, String.valueOf(msg));
	}
}
