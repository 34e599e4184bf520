/*
 * Builds CToast messages placed at the bottom with a y offset of 100 and 2500 passed as the
 * duration, through one lazily created shared instance. Each call replaces the mCToast field with
 * the toast it just built.
 */
package com.drarotix.hdoaclient.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.drarotix.hdoaclient.widget.CToast;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Toast定义工具类，重新定义调整表示时间及相应位置
 */
public class ToastUtil {
	private static ToastUtil tmpToastUtil = null;
	
	/**
	 * getInstance:(得到自身之实例)
	 * @return
	 */
	public static ToastUtil getInstance() {
		// Creates the instance on the first call. The second null check inside the lock stops two
		// threads from each creating one.
		if(tmpToastUtil == null){
			synchronized (ToastUtil.class) {
		    	if(tmpToastUtil == null)
		        	tmpToastUtil = new ToastUtil();
		    }
		}
		return tmpToastUtil;
	}
	
	private Reference<Toast> toast = null;
	private CToast mCToast = null;

	/**
	 * makeText:(调整Toast显示时长及位置)
	 * @param context
	 * @param text
	 * @param duration
	 * @return
	 */
	public CToast makeText(Context context, CharSequence text, int duration)
			 {

		// On any exception, mCToast keeps whatever an earlier call left in it, and a bare CToast
		// is built only when it is still null.
		try {
			WeakReference<Context> mContext = new WeakReference<Context>(context);

			mCToast =  CToast
					.makeText(mContext.get(), text, 2500);

			mCToast
			.setGravity(Gravity.BOTTOM, 0, 100);

		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}

		if (mCToast == null) {
			mCToast = new CToast(context);
		}

		return mCToast;
	}
	
	/**
	 * showRes:(显示resId资源中字符串)
	 * @param context
	 * @param resId
	 */
	public void showToast(Context context, int resId) {
		// Resource lookup and display sit in one try block, so a bad resId or context only logs
		// the error and nothing is shown.
		try {
			WeakReference<Context> mContext = new WeakReference<Context>(context);
			String str = mContext.get().getResources().getString(resId);
			mCToast = CToast
					.makeText(mContext.get(), str, 2500);
			mCToast
					.setGravity(Gravity.BOTTOM, 0, 100);

			mCToast.show();
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

	/**
	 * showToast:(调整Toast显示时长及位置)
	 * @param context
	 * @param str
	 */
	public void showToast(Context context, String str) {

		// Any failure while building or showing the toast is logged and swallowed.
		try {
			WeakReference<Context> mContext = new WeakReference<Context>(context);
			mCToast = CToast
					.makeText(mContext.get(), str, 2500);

			mCToast
					.setGravity(Gravity.BOTTOM, 0, 100);

			mCToast.show();
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}

	}
	
}
