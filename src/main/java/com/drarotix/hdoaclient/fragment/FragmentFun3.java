/*
 * Builds a "discover" screen from a string-array resource whose entries are split into id, name,
 * group and show flag, and places each shown entry as an icon row into one of five table views.
 * Onscreen, it also shows or hides a no-network banner. The banner is set from the current
 * connectivity in onStart and again from bus events. Bus registration in onCreate is paired with
 * unregistration in onDestroy, so events can arrive while the fragment is stopped but still alive.
 */
package com.drarotix.hdoaclient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.NetWorkStateChangeEvent;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.NetworkUtils;
import com.drarotix.hdoaclient.util.PhoneUtil;
import com.drarotix.hdoaclient.util.ThemeSettingUtil;
import com.drarotix.hdoaclient.view.uitableview.UITableView;
import com.drarotix.hdoaclient.view.uitableview.ViewItem;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fun3)
public class FragmentFun3 extends BaseFragment {

	@ViewInject(R.id.utv_my_function1)
	private UITableView utv_my_function1;
	@ViewInject(R.id.utv_my_function2)
	private UITableView utv_my_function2;
	@ViewInject(R.id.utv_my_function3)
	private UITableView utv_my_function3;
	@ViewInject(R.id.utv_my_function4)
	private UITableView utv_my_function4;
	@ViewInject(R.id.utv_my_function5)
	private UITableView utv_my_function5;
	@ViewInject(R.id.ll_net_status)
	private LinearLayout ll_net_status; //网络状态提示布局

	private LayoutInflater mlayoutInflater;

	Handler mHandler = new WeakHandlerO(FragmentFun3.this) {
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册事件总线
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mlayoutInflater = LayoutInflater.from(getActivity());
		// Runs before initData, which sets the visibility and title of the inherited header views.
		initHeaderView(this.getView());// 初始化标题栏

		initData();
	}

	public void initData() {
		image_fragment_top_back.setVisibility(View.INVISIBLE);// 初始化隐藏返回按钮
		textview_fragment_top_back.setVisibility(View.INVISIBLE);// 初始化隐藏标题按钮
		textview_fragment_top_name.setText("发现");
		image_fragment_top_right.setVisibility(View.INVISIBLE);// 初始化隐藏右侧按钮
		UITableViewClickListener1 listener1 = new UITableViewClickListener1();
		utv_my_function1.setClickListener(listener1);
		utv_my_function2.setClickListener(listener1);
		utv_my_function3.setClickListener(listener1);
		utv_my_function4.setClickListener(listener1);
		utv_my_function5.setClickListener(listener1);

		// 48.38 dp is converted to pixels for the device density; tables 4 and 5 get no height and
		// are hidden, but entries with group 4 or 5 are still added to them.
		utv_my_function1.setItemHeight(PhoneUtil.dip2px(getActivity(), 48.38F));
		utv_my_function2.setItemHeight(PhoneUtil.dip2px(getActivity(), 48.38F));
		utv_my_function3.setItemHeight(PhoneUtil.dip2px(getActivity(), 48.38F));
		utv_my_function4.setVisibility(View.GONE);
		utv_my_function5.setVisibility(View.GONE);

		// 菜单项格式：菜单ID*名称*分组序号*是否显示
		String[] system_menuid_array = getResources().getStringArray(R.array.system_menu);
		if (system_menuid_array != null && system_menuid_array.length > 0) {
			// An entry such as "300001*Name*2*1" gives id 300001, group 2 and show flag 1, so it
			// becomes a row in the second table with the icon_study_8_2x icon.
			for (int i = 0; i < system_menuid_array.length; i++) {
				String menustr = system_menuid_array[i];
				// The asterisk is escaped because split takes a regex; String.split drops trailing
				// empty fields, so "1*a*2*" yields three parts and is skipped.
				String[] menuSplit = menustr.split("\\*");
				if (menuSplit.length == 4) {
					// A non-numeric id, group or flag makes parseInt throw NumberFormatException,
					// which is not caught here.
					int menuid = Integer.parseInt(menuSplit[0].trim());
					String menuname = menuSplit[1].trim();
					int index = Integer.parseInt(menuSplit[2].trim());
					int isshow = Integer.parseInt(menuSplit[3].trim());
					// Only 0 hides an entry; any other value, including 2 or -1, shows it.
					if (isshow == 0) {
						continue;
					}
					// Inflated with a null parent, so the root's layout parameters from the XML
					// are not applied at this point.
					RelativeLayout menuView = (RelativeLayout) mlayoutInflater.inflate(R.layout.x2_setting_item2, null);
					TextView menuTitleView = (TextView) menuView.findViewById(R.id.tv_title);
					menuTitleView.setText(menuname);
					menuTitleView.setTextColor(Color.rgb(0, 0, 0));
					ImageView menuIcon = (ImageView) menuView.findViewById(R.id.iv_icon);
					menuIcon.setImageResource(getMenuResIdBymenuId(menuid));

					ViewItem menuViewItem = new ViewItem(menuView, menuid);
					// A group outside 1 to 5 matches no case, so that entry is silently dropped.
					switch (index) {
					case 1:
						utv_my_function1.addViewItem(menuViewItem);
						break;
					case 2:
						utv_my_function2.addViewItem(menuViewItem);
						break;
					case 3:
						utv_my_function3.addViewItem(menuViewItem);
						break;
					case 4:
						utv_my_function4.addViewItem(menuViewItem);
						break;
					case 5:
						utv_my_function5.addViewItem(menuViewItem);
						break;
					}
				}
			}
		}
		// commit comes after every addViewItem call and runs on all five tables, including the
		// hidden ones.
		utv_my_function1.commit();
		utv_my_function2.commit();
		utv_my_function3.commit();
		utv_my_function4.commit();
		utv_my_function5.commit();
	}

	private int getMenuResIdBymenuId(int menuid) {
		// Ids other than the three listed fall back to icon_study_10_2x, the same icon 300002
		// uses.
		int resid = R.drawable.icon_study_10_2x;
		switch (menuid) {
		case 300001:
			resid = R.drawable.icon_study_8_2x;
			break;
		case 300002:
			resid = R.drawable.icon_study_10_2x;
			break;
		case 300003:
			resid = R.drawable.icon_study_3_2x;
			break;
		}
		return resid;
	}

	// 内嵌类
	// UITableView点击回调接口
	private class UITableViewClickListener1 implements UITableView.ClickListener {

		@Override
		public void onClick(int index) {
			// With only a default branch, a click on any row in any table takes no action.
			switch (index) {
			default:
				break;
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.e(getClass().getSimpleName() + " onStart() this=" + this);
		// 重新初始化主题变量
		initThemeState(getActivity());

		try{
			// Theme 1 gets the grey icon; theme 2 and every other id get icon_more_2xx. Any
			// exception here is logged, so onStart still goes on to the network check.
			if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2xx);
			} else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2x_hui);
			} else {
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_right, R.drawable.icon_more_2xx);
			}
		}catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}

		// The banner is set from the current state on each start, so it is correct even before any
		// change event arrives.
		if (!NetworkUtils.isConnectInternet(getActivity())) { // 无网络连接
			// 设置layout为可见
			ll_net_status.setVisibility(View.VISIBLE);
		} else {
			ll_net_status.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听网络连接变化的事件
	 */
	@Subscriber(mode = ThreadMode.ASYNC)
	public void onAsyncTaskResult(final NetWorkStateChangeEvent event) {
		// ASYNC mode delivers this off the main thread, so the view change is posted with
		// runOnUiThread. When the fragment has no activity, the event is ignored.
		try {
			LogUtil.e("NetWorkStateChangeEvent=" + event);
			if(getActivity()!=null)
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// State 1 hides the banner and 2 shows it; any other state hides it.
						if (event.getState() == 1) {// 有网连接
							// 设置view不可见
							ll_net_status.setVisibility(View.GONE);
						} else if (event.getState() == 2) {// 没有网络
							ll_net_status.setVisibility(View.VISIBLE);
						} else {
							ll_net_status.setVisibility(View.GONE);
						}
					} catch (Exception ee) {
						LogUtil.e(Log.getStackTraceString(ee));
					}
				}
			});
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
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
		// After this call, no further network events reach this fragment.
		EventBus.getDefault().unregister(this);// 取消注册此事件总线。
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs; the menu is not rebuilt on resume.
		LogUtil.e(getClass().getSimpleName() + " onResume 更新列表");
	}
}
