/*
 * Typed read and write helpers over one private preferences file that every caller shares.
 */
package com.drarotix.hdoaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有配置存在同一个SharedPreferences文件中
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "hdoaclient_config";

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE means only this app can read or write the file.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getIntValByKey(Context context, String key, int defValue) {
		// The default is returned when the key is absent; a key stored with another type throws
		// ClassCastException when read here.
		return getPreferences(context).getInt(key, defValue);
	}

	public static void setIntValByKey(Context context, String key, int value) {
		// commit writes to disk before it returns, so a read that follows, even one in a new
		// process, sees the value; the success flag it returns is ignored.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String getStringValByKey(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void setStringValByKey(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static long getLongValByKey(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static void setLongValByKey(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}
}
