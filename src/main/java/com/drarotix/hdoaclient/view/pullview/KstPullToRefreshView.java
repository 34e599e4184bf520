/*
 * Wraps one scrollable child between a header and a footer that this view adds itself. Touches go
 * to the child until a move past the touch slop happens while the child cannot scroll further that
 * way. Then onInterceptTouchEvent takes the gesture, onTouchEvent updates the header or footer
 * text, and a release past the threshold calls the listener and sets loading. No new pull starts
 * until the caller calls onHeaderRefreshFinish or onFooterLoadFinish.
 */
package com.drarotix.hdoaclient.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarotix.hdoaclient.util.PhoneUtil;

/**
 * A vertical layout around one list: a drag down past the threshold while the list is at its top,
 * then release, refreshes through the header; a drag up at its end loads more through the footer.
 */
public class KstPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(KstPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(KstPullToRefreshView view);
	}

	private final HeaderView headerView;
	private final FooterView footerView;
	/**
	 * The smallest movement, in pixels from the system configuration, that counts as a drag.
	 */
	private final int touchSlop;
	/**
	 * This is 60 dp in pixels, 120 at density 2; a drag must pass it before release triggers the
	 * listener.
	 */
	private final int threshold;
	private View contentView;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterLoadListener onFooterLoadListener;
	private float downY;
	/** 1 while dragging down, -1 while dragging up, else 0 */
	private int pullState;
	/**
	 * Set when a listener is called and cleared only by the finish methods; while it is true no
	 * pull starts and a release does not hide the views.
	 */
	private boolean loading;

	public KstPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new HeaderView(context);
		footerView = new FooterView(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = PhoneUtil.dip2px(context, 60);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child declared in the layout is the content, and it must exist; it is read
		// before the header and footer are added, while index 0 is still the content.
		contentView = getChildAt(0);
		// Zero height with weight 1 lets the content fill whatever space the header and footer
		// leave.
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// Index 0 puts the header above the content; the footer is added after it, at the end.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		onFooterLoadListener = listener;
	}

	public HeaderView getHeaderView() {
		return headerView;
	}

	public FooterView getFooterView() {
		return footerView;
	}

	public void onHeaderRefreshFinish() {
		loading = false;
		headerView.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		loading = false;
		footerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down is recorded but not intercepted, so the list still receives it and can
			// scroll or be tapped.
			downY = event.getY();
			pullState = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the rest of the gesture from the list; the following moves and
			// the release come to onTouchEvent.
			return startPull(event.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Computed before the switch so the release branch can use the distance from the recorded
		// down point.
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This case is reached when no child consumed the down, so the start point is recorded
			// here instead.
			downY = event.getY();
			pullState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullState == 0) {
				// Decides the direction for gestures that reach this method without interception
				// having decided it.
				startPull(dy);
			}
			if (pullState > 0) {
				// The text changes as the drag crosses the threshold: with 120 px, a drag of 100
				// shows the pull text and one of 130 shows the release text.
				headerView.show(dy > threshold ? "松开刷新" : "下拉刷新", false);
			} else if (pullState < 0) {
				footerView.show(-dy > threshold ? "松开加载更多" : "上拉加载更多", false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Triggers only when the direction matches, the distance is past the threshold at
			// release and a listener is set; a cancel counts the same as a release.
			if (pullState > 0 && dy > threshold && onHeaderRefreshListener != null) {
				loading = true;
				headerView.show("正在刷新...", true);
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (pullState < 0 && -dy > threshold && onFooterLoadListener != null) {
				loading = true;
				footerView.show("正在加载...", true);
				onFooterLoadListener.onFooterLoad(this);
			} else if (!loading) {
				headerView.setVisibility(GONE);
				footerView.setVisibility(GONE);
			}
			pullState = 0;
			break;
		}
		// Consuming every event keeps the whole gesture here once this view has it.
		return true;
	}

	/**
	 * A drag down while the list is at its top, or up while it is at its end, starts a pull.
	 */
	private boolean startPull(float dy) {
		// While a load runs no pull can start, so if the finish methods are not called the view
		// never refreshes again.
		if (loading) {
			return false;
		}
		// canScrollVertically(-1) is false at the list's top, and canScrollVertically(1) is false
		// at its end.
		if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
			pullState = 1;
		} else if (dy < -touchSlop && !contentView.canScrollVertically(1)) {
			pullState = -1;
		}
		// For a drag still within the slop this stays 0, and the decision is tried again on the
		// next move.
		return pullState != 0;
	}

	/**
	 * The header or footer: a progress bar and a line of text, hidden until a pull.
	 */
	public static class LoadView extends LinearLayout {
		protected final ProgressBar progressBar;
		private final TextView textView;

		public LoadView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			int padding = PhoneUtil.dip2px(context, 12);
			setPadding(0, padding, 0, padding);
			progressBar = new ProgressBar(context);
			int size = PhoneUtil.dip2px(context, 24);
			addView(progressBar, new LayoutParams(size, size));
			textView = new TextView(context);
			addView(textView);
			// Stays hidden until a pull calls show.
			setVisibility(GONE);
		}

		void show(String text, boolean progress) {
			setVisibility(VISIBLE);
			textView.setText(text);
			// The progress bar shows only while loading, not while dragging.
			progressBar.setVisibility(progress ? VISIBLE : GONE);
		}
	}

	public static class HeaderView extends LoadView {
		public HeaderView(Context context) {
			super(context);
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}
	}

	public static class FooterView extends LoadView {
		public FooterView(Context context) {
			super(context);
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}
	}
}
