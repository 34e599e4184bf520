/*
 * Wraps a platform Toast and cancels it after a chosen number of milliseconds, using a Handler on
 * the main thread.
 */
package com.drarotix.hdoaclient.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长(毫秒)的Toast
 */
public class CToast {
	private final Toast toast;
	private int duration;

	@SuppressWarnings("ShowToast")
	public CToast(Context context) {
		// Created with the long length: the cancel posted by show can end it earlier, and if
		// duration is longer than that length the toast goes away on its own first.
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
	}

	public static CToast makeText(Context context, CharSequence text, int duration) {
		CToast cToast = new CToast(context);
		cToast.toast.setText(text);
		cToast.duration = duration;
		return cToast;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	/**
	 * 显示duration毫秒后关闭
	 */
	public void show() {
		toast.show();
		// The cancel is posted to the main looper, so it runs on the UI thread whichever thread
		// called show; each show posts its own cancel.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
