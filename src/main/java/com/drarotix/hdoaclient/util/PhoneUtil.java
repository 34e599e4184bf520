/*
 * Converts dp values to pixels using the screen density.
 */
package com.drarotix.hdoaclient.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class PhoneUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 24 dp at density 1.5 is
		// 36.5, which becomes 36.
		return (int) (dpValue * scale + 0.5f);
	}
}
