/*
 * Shared base for the app's screens. onCreate lets xUtils inject annotated fields. Subclasses then
 * call initHeaderView or initBackHeader to bind the common top bar, and initThemeState to color it
 * from the saved theme id. The header fields are public and stay null until initHeaderView runs,
 * so initThemeState and any direct use of those fields must come after it.
 */
package com.drarotix.hdoaclient.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.ThemeSettingUtil;

import org.xutils.x;

/**
 * 界面基类: 注入xUtils视图(@ContentView的界面由此得到布局),处理公用标题栏和主题
 */
public class BaseActivity extends FragmentActivity {

	// 左边返回箭头按钮
	public ImageButton image_fragment_top_back;
	// 左边返回箭头文字
	public TextView textview_fragment_top_back;
	// 右边菜单按钮
	public TextView image_fragment_top_right;
	// 顶部主题内容部门
	public LinearLayout LinearLayout_main_top;
	// 中心位置TextView
	public TextView textview_fragment_top_name;

	/**
	 * Divider under the top bar; only theme 1 gives it a visible color.
	 */
	public TextView textview_top_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before subclasses touch their @ViewInject fields, which is why each subclass
		// calls super.onCreate first.
		x.view().inject(this);
	}

	/**
	 * Looks up the shared top-bar views in v, as BaseFragment.initHeaderView does.
	 */
	public void initHeaderView(View v) {
		// findViewById returns null for ids missing from v, so such fields stay null rather than
		// throwing. The catch covers failed casts, which are only logged.
		try {
			LinearLayout_main_top = (LinearLayout) v.findViewById(R.id.LinearLayout_main_top);
			image_fragment_top_back = (ImageButton) v.findViewById(R.id.image_fragment_top_back);
			textview_fragment_top_back = (TextView) v.findViewById(R.id.textview_fragment_top_back);
			textview_fragment_top_name = (TextView) v.findViewById(R.id.textview_fragment_top_name);
			image_fragment_top_right = (TextView) v.findViewById(R.id.image_fragment_top_right);
			textview_top_line = (TextView) v.findViewById(R.id.textview_top_line);
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

	/**
	 * The header of a screen that the me tab opens: its title, and 返回 that closes it.
	 */
	protected void initBackHeader(String title) {
		// The decor view spans the whole window, so this finds the header once injection has set
		// the content view in super.onCreate.
		initHeaderView(getWindow().getDecorView());
		View.OnClickListener back = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so this slide animation replaces the default closing
				// one.
				overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
			}
		};
		image_fragment_top_back.setOnClickListener(back);
		textview_fragment_top_back.setText("返回");
		textview_fragment_top_back.setOnClickListener(back);
		textview_fragment_top_name.setText(title);
		// INVISIBLE, unlike GONE, keeps the menu's space in the layout.
		image_fragment_top_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Styles the top bar by theme id as BaseFragment.initThemeState does: 2 orange, 1 grey, any
	 * other id the default blue.
	 */
	public void initThemeState(Context context) {
		try {
			// If getSystemConfigVo returns null this throws, and the catch only logs it, leaving
			// the bar as it was. For example, themeId 2 gives x2_shape_background_yello,
			// icon_back_2x, a transparent line and white text. themeId 1 gives the hui shapes, a
			// 999999 line and 398cfe text.
			int themeId = BaseApplication.getInstance().getSystemConfigVo().getThemeId();
			ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, themeId == 2 ? R.drawable.x2_shape_background_yello
					: themeId == 1 ? R.drawable.x2_shape_background_hui : R.drawable.x2_shape_background_grey);
			ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, themeId == 1 ? R.drawable.icon_back_2x_hui
					: R.drawable.icon_back_2x);
			ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(themeId == 1 ? R.color.x2$__999999
					: R.color.transparent));
			ThemeSettingUtil.setTextColors(new TextView[]{textview_fragment_top_back, textview_fragment_top_name, image_fragment_top_right},
					context.getResources().getColor(themeId == 1 ? R.color.x2$__398cfe : R.color.white));
		} catch (Exception ee) {
			LogUtil.e(Log.getStackTraceString(ee));
		}
	}
}
