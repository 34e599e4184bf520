/*
 * Tab screen titled "消息", built on BaseFragment. It hides the title bar buttons, wires a
 * pull-to-refresh view, and shows a no-network banner. The banner is driven by a connection check
 * in onStart and by NetWorkStateChangeEvent posts. The fragment is registered on the app EventBus
 * from onCreate to onDestroy, a span longer than the view's life. Each pull, down or up, starts a
 * KstThreadO with a TaskItemO, and the listener's update call ends the matching spinner.
 */
package com.drarotix.hdoaclient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.NetWorkStateChangeEvent;
import com.drarotix.hdoaclient.task.KstThreadO;
import com.drarotix.hdoaclient.task.TaskItemO;
import com.drarotix.hdoaclient.task.TaskListListener;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.NetworkUtils;
import com.drarotix.hdoaclient.util.ThemeSettingUtil;
import com.drarotix.hdoaclient.view.pullview.KstPullToRefreshView;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fun1)
public class FragmentFun1 extends BaseFragment implements View.OnClickListener,
		KstPullToRefreshView.OnHeaderRefreshListener, KstPullToRefreshView.OnFooterLoadListener {

	@ViewInject(R.id.ll_net_status)
	private LinearLayout ll_net_status;

	@ViewInject(R.id.mPullRefreshView)
	private KstPullToRefreshView mPullRefreshView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super, which injected the view, and before initData, which reads the header
		// fields this call sets.
		initHeaderView(getView());
		initData();
	}

	public void initData() {

		textview_fragment_top_name.setText("消息");
		image_fragment_top_back.setVisibility(View.INVISIBLE);
		textview_fragment_top_back.setVisibility(View.INVISIBLE);
		image_fragment_top_right.setVisibility(View.INVISIBLE);

		// This fragment receives both the pull-down and the pull-up callbacks.
		mPullRefreshView.setOnHeaderRefreshListener(this);
		mPullRefreshView.setOnFooterLoadListener(this);

		mPullRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mPullRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.e(getClass().getSimpleName() + " onStart() this=" + this);
		// The theme is reapplied on every start, so a theme changed elsewhere shows when the tab
		// comes back.
		initThemeState(getActivity());
		try {
			// The more icon follows the same theme ids: id 1 gets icon_more_2x_hui, and any other
			// id gets icon_more_2xx.
			if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2xx);

			} else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2x_hui);

			} else {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2xx);
			}
		} catch (Exception ee) {
			LogUtil.e(Log.getStackTraceString(ee));
		}

		// Sets the banner from the connection state at start; later changes come through
		// onAsyncTaskResult.
		if (NetworkUtils.isConnectInternet(getActivity())) {
			ll_net_status.setVisibility(View.GONE);
		} else {
			ll_net_status.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.e(getClass().getSimpleName() + " onStop()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e(getClass().getSimpleName() + " onResume 更新列表");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}

	}

	/**
	 * Subscribed as ASYNC, so the view change is posted with runOnUiThread. Once the fragment is
	 * detached, getActivity() returns null and the event is dropped.
	 */
	@Subscriber(mode = ThreadMode.ASYNC)
	public void onAsyncTaskResult(final NetWorkStateChangeEvent event) {
		try {
			LogUtil.e("NetWorkStateChangeEvent=" + event);
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// State 2 shows the banner; 1 and any other value hide it.
							if (event.getState() == 1) {
								ll_net_status.setVisibility(View.GONE);

							} else if (event.getState() == 2) {
								ll_net_status.setVisibility(View.VISIBLE);
							} else {
								ll_net_status.setVisibility(View.GONE);
							}
						} catch (Exception ee) {
							LogUtil.e(Log.getStackTraceString(ee));
						}
					}
				});
			}
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

	@Override
	public void onFooterLoad(KstPullToRefreshView view) {
		loadMoreTask(true);

	}

	@Override
	public void onHeaderRefresh(KstPullToRefreshView view) {
		refreshTask(true);

	}

	/**
	 * Handler passed to each worker thread; every message falls to the default branch and is
	 * ignored.
	 */
	Handler mHandler = new WeakHandlerO(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * The spinner started by the pull stops only when the listener's update calls
	 * onHeaderRefreshFinish.
	 */
	public void refreshTask(final boolean isShowLoadView) {
		try {
			TaskItemO item = new TaskItemO<FragmentFun1>(this);
			item.setListener(new TaskListListener() {

				@Override
				public List<?> getList() {
					if (isShowLoadView) {
					}
					return null;
				}

				@Override
				public void update(List<?> paramList) {
					mPullRefreshView.onHeaderRefreshFinish();
				}
			});
			// A new item and thread are made for each pull; mHandler is shared by all of them.
			Thread execThread = new KstThreadO(item, mHandler);
			execThread.start();
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

	/**
	 * Same flow as refreshTask, but it ends the footer spinner through onFooterLoadFinish.
	 */
	public void loadMoreTask(final boolean isShowLoadView) {
		try {

			TaskItemO item = new TaskItemO<FragmentFun1>(this);
			item.setListener(new TaskListListener() {

				@Override
				public List<?> getList() {
					LogUtil.e("加载更多");
					if (isShowLoadView) {
					}
					return null;
				}

				@Override
				public void update(List<?> paramList) {
					LogUtil.e("加载更多返回");
					mPullRefreshView.onFooterLoadFinish();
				}
			});
			Thread execThread = new KstThreadO(item, mHandler);
			execThread.start();
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

}
