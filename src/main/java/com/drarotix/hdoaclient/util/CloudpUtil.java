/*
 * Small string, number and drawable helpers that each work on their own arguments; none of them
 * keeps state.
 */
package com.drarotix.hdoaclient.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 通用工具类
 */
public class CloudpUtil {

	/**
	 * null、空串或只有空白都视为空
	 */
	public static boolean isEmpty(String str) {
		// Trimming first means a string of only spaces or tabs also counts as empty, so " "
		// returns true.
		return str == null || str.trim().length() == 0;
	}

	public static String getConvertNullString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 不是数字时返回0
	 */
	public static int String2Int(String str) {
		try {
			// Every failure gives 0: null throws NullPointerException, and "abc", "1.5" or
			// "3000000000" (past int range) throw NumberFormatException; " 42 " parses to 42 after
			// the trim.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 圆角纯色背景,四个角依次为左上、右上、右下、左下
	 */
	public static GradientDrawable getShapeDrawble(Context context, int topLeft, int topRight, int bottomRight,
			int bottomLeft, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		// The array needs eight values, an x and a y radius in pixels for each corner, which is
		// why each argument appears twice; dp values must be converted first, for example with
		// PhoneUtil.dip2px.
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
				bottomLeft, bottomLeft });
		drawable.setColor(color);
		return drawable;
	}
}
