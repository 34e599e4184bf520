package com.drarotix.hdoaclient.view.uitableview;

import android.view.View;

/**
 * A row of a UITableView: its view and the id that a tap reports.
 */
public class ViewItem {
	private View view;
	private int id;

	public ViewItem(View view, int id) {
		this.view = view;
		this.id = id;
	}

	public View getView() {
		return view;
	}

	public int getId() {
		return id;
	}
}
