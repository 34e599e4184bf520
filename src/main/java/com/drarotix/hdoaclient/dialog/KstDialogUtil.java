/*
 * Shows and removes a single loading dialog. On a FragmentActivity it adds a
 * KstProgressDialogFragment under the tag "dialog_ok". On any other context it falls back to a
 * RemoteProgressDialog held in pbDialog. showProgressDialog always calls removeDialog first, so a
 * new dialog replaces the last one. The getInstance object keeps pbDialog between calls, so
 * showing and removing should go through that same instance.
 */
package com.drarotix.hdoaclient.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.drarotix.hdoaclient.util.LogUtil;

public class KstDialogUtil {
	
	/**
	 * Tag used both to add the fragment here and to find it again in removeDialog.
	 */
	private String mDialogTag = "dialog_ok";

	public static KstDialogUtil tmpKstDialogUtil = null;

	public KstDialogUtil() {
		
	}

	public static KstDialogUtil getInstance() {
		if (tmpKstDialogUtil == null) {
			synchronized (KstDialogUtil.class) {
				if (tmpKstDialogUtil == null) {
					tmpKstDialogUtil = new KstDialogUtil();
				}
			}
		}
		return tmpKstDialogUtil;
	}

	/**
	 * 显示系统内嵌的进度对话框
	 *
	 * drawable 进度图片
	 * msg 进度对话框显示文字
	 */
	public KstProgressDialogFragment showProgressDialog(Context context, int drawable, String msg) {
		// Removes any earlier fragment under the same tag, and any fallback dialog, before the new
		// one is added.
		removeDialog(context);
		KstProgressDialogFragment mDialogFragment = KstProgressDialogFragment.newInstance(drawable, msg);
		try {
			FragmentActivity activity = (FragmentActivity) context;
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.add(mDialogFragment, mDialogTag);
			ft.commitAllowingStateLoss();
			// Runs the add at once, so a removeDialog right after this call can already find the
			// fragment by its tag.
			activity.getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			LogUtil.e("e.getMessage()=" + e.getMessage());
			// 不是 FragmentActivity 时退回普通进度对话框
			try {
				pbDialog = new RemoteProgressDialog(context, msg);
				pbDialog.show();
			} catch (Exception ee) {
				LogUtil.e(Log.getStackTraceString(ee));
			}
		}
		// The fragment is returned even when the fallback dialog was shown; in that case it was
		// never added to any manager.
		return mDialogFragment;
	}

	private RemoteProgressDialog pbDialog = null;

	/**
	 * 关闭对话框
	 */
	public void removeDialog(Context context) {
		try {
			FragmentActivity activity = (FragmentActivity) context;
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(mDialogTag);
			LogUtil.e("close prev=" + prev);
			if (prev != null) {
				ft.remove(prev);
			}
			// commitAllowingStateLoss lets the removal go through after the activity has saved its
			// state, where commit would throw.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {

		}
		try {
			// The fallback dialog is closed and the field set to null, so a later call does not
			// act on it again.
			if (pbDialog != null && pbDialog.isShowing()) {
				pbDialog.cancel();
				pbDialog.dismiss();
				pbDialog = null;
			}
			if (pbDialog != null) {
				pbDialog.cancel();
				pbDialog.dismiss();
				pbDialog = null;
			}
		} catch (Exception ee) {

		}
	}

}
