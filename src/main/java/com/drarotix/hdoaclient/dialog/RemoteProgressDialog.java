/*
 * Spinner-style progress dialog showing a fixed message. Back press cannot cancel it, so the code
 * that shows it must dismiss it.
 */
package com.drarotix.hdoaclient.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 不是FragmentActivity时使用的进度对话框
 */
public class RemoteProgressDialog extends ProgressDialog {

	public RemoteProgressDialog(Context context, String msg) {
		super(context);
		setMessage(msg);
		setIndeterminate(true);
		setCancelable(false);
	}
}
