package com.drarotix.hdoaclient.view.uitableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical group of rows with dividers; a tap on a row calls ClickListener.onClick with the
 * row's id.
 */
public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<ViewItem> items = new ArrayList<ViewItem>();
	private ClickListener clickListener;
	private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	public void setItemHeight(int px) {
		this.itemHeight = px;
	}

	public void addViewItem(ViewItem item) {
		items.add(item);
	}

	/**
	 * Lays the added items out as rows of the item height, a divider between two rows.
	 */
	public void commit() {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final ViewItem item = items.get(i);
			if (i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(Color.rgb(0xe4, 0xe4, 0xe4));
				addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			item.getView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick(item.getId());
					}
				}
			});
			addView(item.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}
}
