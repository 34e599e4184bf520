/*
 * Sets backgrounds and text colors on views that may not have been found, and does nothing for the
 * null ones.
 */
package com.drarotix.hdoaclient.util;

import android.view.View;
import android.widget.TextView;

/**
 * 主题设置工具类,跳过为null的view
 */
public class ThemeSettingUtil {

	public static void setBackgroundResource(View view, int resid) {
		if (view != null) {
			view.setBackgroundResource(resid);
		}
	}

	public static void setBackgroundColor(View view, int color) {
		if (view != null) {
			view.setBackgroundColor(color);
		}
	}

	public static void setTextColors(TextView[] views, int color) {
		// Null entries are skipped, but the array itself must not be null.
		for (TextView view : views) {
			if (view != null) {
				view.setTextColor(color);
			}
		}
	}
}
