/*
 * Builds a progress dialog whose view is made in code rather than from a layout. newInstance
 * stores a drawable resource id and a message in the fragment arguments, and onCreateView reads
 * them back to build a horizontal row holding an indeterminate spinner and a text. Keeping both
 * values in arguments rather than in fields lets the framework recreate the fragment with the same
 * values.
 */
package com.drarotix.hdoaclient.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarotix.hdoaclient.util.PhoneUtil;

/**
 * 进度对话框: 旋转的进度图片和提示文字
 */
public class KstProgressDialogFragment extends DialogFragment {
	private static final String ARG_DRAWABLE = "drawable";
	private static final String ARG_MSG = "msg";

	public static KstProgressDialogFragment newInstance(int drawable, String msg) {
		KstProgressDialogFragment fragment = new KstProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_DRAWABLE, drawable);
		args.putString(ARG_MSG, msg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The padding comes from PhoneUtil.dip2px for 16. It is used on all four sides of the row
		// and as the text's left inset.
		int padding = PhoneUtil.dip2px(getActivity(), 16);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(getActivity());
		// The id must name a real drawable. getArguments is null unless the fragment was made
		// through newInstance.
		progressBar.setIndeterminateDrawable(getResources().getDrawable(getArguments().getInt(ARG_DRAWABLE)));
		layout.addView(progressBar);
		TextView textView = new TextView(getActivity());
		textView.setText(getArguments().getString(ARG_MSG));
		textView.setPadding(padding, 0, 0, 0);
		layout.addView(textView);
		return layout;
	}
}
