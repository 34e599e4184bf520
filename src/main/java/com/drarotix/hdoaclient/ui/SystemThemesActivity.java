/*
 * Lets the user pick one of three header themes, with ids 0, 1 and 2, and restyles this screen's
 * header at once. onCreate inflates the layout, registers with the event bus, looks up the views
 * and wires the clicks. onStart puts the check mark on the row of the theme id held in the
 * application's SystemConfigVo. A row click moves the mark, and saveThemeEvent writes the id to
 * the stored SystemConfig row, replaces that SystemConfigVo and recolors the header views. The
 * SystemConfigVo is the state shared by onStart and saveThemeEvent.
 */
package com.drarotix.hdoaclient.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.model.SystemConfig;
import com.drarotix.hdoaclient.pojo.SystemConfigVo;
import com.drarotix.hdoaclient.util.CloudpUtil;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.ThemeSettingUtil;

/**
 * Each of the three rows maps to one theme id: relativeLayout_head to 0, relativeLayout_head2 to 1
 * and relativeLayout_head3 to 2. The same mapping is used by onStart and onClick.
 */
public class SystemThemesActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relativeLayout_head, relativeLayout_head2, relativeLayout_head3;
	private ImageView imageView_thead, imageView_thead2, imageView_thead3;
	/**
	 * Check-mark views for the three rows. Each onClick branch and each onStart branch gives
	 * exactly one of them the icon_sel_r_2x background and clears the other two.
	 */
	private ImageView imageview_checked1, imageview_checked2, imageview_checked3;
	/**
	 * Set when the instance is constructed, so it is usable before onCreate runs. It is used to
	 * look up colors and is passed to initThemeState.
	 */
	private Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = getLayoutInflater().inflate(R.layout.x2_system_themes, null);
		this.setContentView(contentView);
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		// initView must run before initData, because initData dereferences the views that initView
		// looks up, including the header fields filled by initHeaderView.
		initView(contentView);
		initData();
	}

	public void initView(View contentView) {
		// Fills the inherited header fields that initData and saveThemeEvent later style.
		initHeaderView(contentView);
		imageView_thead = (ImageView) contentView.findViewById(R.id.imageView_thead);
		imageView_thead2 = (ImageView) contentView.findViewById(R.id.imageView_thead2);
		imageView_thead3 = (ImageView) contentView.findViewById(R.id.imageView_thead3);
		imageview_checked1 = (ImageView) contentView.findViewById(R.id.imageview_checked1);
		imageview_checked2 = (ImageView) contentView.findViewById(R.id.imageview_checked2);
		imageview_checked3 = (ImageView) contentView.findViewById(R.id.imageview_checked3);
		relativeLayout_head = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_head);
		relativeLayout_head2 = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_head2);
		relativeLayout_head3 = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_head3);
	}

	public void initData() {
		image_fragment_top_back.setOnClickListener(this);
		textview_fragment_top_back.setText("返回");
		textview_fragment_top_back.setOnClickListener(this);
		textview_fragment_top_name.setText("选择主题");
		textview_fragment_top_name.setVisibility(View.VISIBLE);
		image_fragment_top_right.setVisibility(View.INVISIBLE);
		relativeLayout_head.setOnClickListener(this);
		relativeLayout_head2.setOnClickListener(this);
		relativeLayout_head3.setOnClickListener(this);
		// The same radius is passed for all four corners, so each swatch is rounded evenly. The
		// swatches follow the row order, so theme ids 0, 1 and 2 show left to right.
		int radius = 50;
		imageView_thead.setBackgroundDrawable(CloudpUtil.getShapeDrawble(context, radius, radius, radius, radius,
				context.getResources().getColor(R.color.x2$__398cfe)));
		imageView_thead2.setBackgroundDrawable(CloudpUtil.getShapeDrawble(context, radius, radius, radius, radius,
				context.getResources().getColor(R.color.x2$__e4e4e4)));
		imageView_thead3.setBackgroundDrawable(CloudpUtil.getShapeDrawble(context, radius, radius, radius, radius,
				context.getResources().getColor(R.color.x2$__ff8800)));
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.e(this.getClass().getSimpleName() + " onStart()");
		// Called on every start, before the check mark is placed.
		initThemeState(context);
		// Worked example: a stored theme id of 1 gives checked2 the icon and clears checked1 and
		// checked3. Any id other than 1 or 2, including 0, falls through to the last branch and
		// marks the first row.
		if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {
			imageview_checked3.setBackgroundResource(R.drawable.icon_sel_r_2x);
			// Clearing takes three calls. setBackground with a transparent drawable runs only on
			// API 16 and above, then setBackgroundColor runs, and the final
			// setBackgroundDrawable(null) is the call whose result remains on every API level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked2.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked2.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked2.setBackgroundDrawable(null);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked1.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked1.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked1.setBackgroundDrawable(null);
		} else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {
			imageview_checked2.setBackgroundResource(R.drawable.icon_sel_r_2x);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked1.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked1.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked1.setBackgroundDrawable(null);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked3.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked3.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked3.setBackgroundDrawable(null);
		} else {
			imageview_checked1.setBackgroundResource(R.drawable.icon_sel_r_2x);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked2.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked2.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked2.setBackgroundDrawable(null);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked3.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked3.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked3.setBackgroundDrawable(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// The back icon and the back text share one case. Both finish the activity and then set
		// the slide transition, and overridePendingTransition must follow finish to apply to that
		// exit.
		switch (v.getId()) {
		case R.id.image_fragment_top_back:
		case R.id.textview_fragment_top_back:
			this.finish();
			this.overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
			break;
		// Each row case marks its own check view first, clears the other two, and only then saves
		// that row's theme id.
		case R.id.relativeLayout_head:
			imageview_checked1.setBackgroundResource(R.drawable.icon_sel_r_2x);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked2.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked2.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked2.setBackgroundDrawable(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked3.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked3.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked3.setBackgroundDrawable(null);
			saveThemeEvent(0);
			// 蓝色
			break;
		case R.id.relativeLayout_head2:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked1.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked1.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked1.setBackgroundDrawable(null);
			imageview_checked2.setBackgroundResource(R.drawable.icon_sel_r_2x);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked3.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked3.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked3.setBackgroundDrawable(null);
			saveThemeEvent(1);
			// 灰色
			break;
		case R.id.relativeLayout_head3:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked1.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked1.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked1.setBackgroundDrawable(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageview_checked2.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
			imageview_checked2.setBackgroundColor(Color.TRANSPARENT);
			imageview_checked2.setBackgroundDrawable(null);
			imageview_checked3.setBackgroundResource(R.drawable.icon_sel_r_2x);

			// 橙色
			saveThemeEvent(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the first SystemConfig row, or creates a new one when the table is empty, sets the
	 * theme id and calls saveOrUpdate. It then copies all six fields into a new SystemConfigVo and
	 * installs that on the application. If any of these steps throws, the exception is only logged
	 * and the previous SystemConfigVo stays in place.
	 */
	private void saveThemeEvent(int themeId) {
		try {
			SystemConfig systemConfigNew = BaseApplication.getInstance().getDbManager()
					.selector(SystemConfig.class).findFirst();
			if (systemConfigNew == null) {
				systemConfigNew = new SystemConfig();
			}
			systemConfigNew.setThemeId(themeId);
			BaseApplication.getInstance().getDbManager().saveOrUpdate(systemConfigNew);
			SystemConfigVo systemConfig = new SystemConfigVo();
			systemConfig.setIsRecNotice(systemConfigNew.getIsRecNotice());
			systemConfig.setIsShowSound(systemConfigNew.getIsShowSound());
			systemConfig.setIsVibrator(systemConfigNew.getIsVibrator());
			systemConfig.setSysconfigId(systemConfigNew.getSysconfigId());
			systemConfig.setThemeId(systemConfigNew.getThemeId());
			systemConfig.setUserAccount(systemConfigNew.getUserAccount());
			BaseApplication.getInstance().setSystemConfigVo(systemConfig);
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
		LogUtil.e("themeId==" + themeId);
		// The styling branch reads the theme id back from the application's SystemConfigVo rather
		// than from the argument. After a failed save, the header therefore keeps the colors of
		// the previous theme id.
		if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {

			// Worked example: after a successful saveThemeEvent(2), this branch applies the yellow
			// shape background, the standard back icon, a transparent divider line and white
			// header text.
			ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_yello);
			ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x);
			ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.transparent));
			ThemeSettingUtil.setTextColors(new TextView[] { textview_fragment_top_back, textview_fragment_top_name,
					image_fragment_top_right }, context.getResources().getColor(R.color.white));

		} else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {

			// Theme id 1 uses the "hui" background and back icon, a visible divider colored
			// x2$__999999, and header text colored x2$__398cfe.
			ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_hui);
			ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x_hui);
			ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.x2$__999999));
			ThemeSettingUtil.setTextColors(new TextView[] { textview_fragment_top_back, textview_fragment_top_name,
					image_fragment_top_right }, context.getResources().getColor(R.color.x2$__398cfe));

		} else {

			// Theme id 0, and any other id not handled above, uses the grey background, a
			// transparent divider and white header text.
			ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_grey);
			ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x);
			ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.transparent));
			ThemeSettingUtil.setTextColors(new TextView[] { textview_fragment_top_back, textview_fragment_top_name,
					image_fragment_top_right }, context.getResources().getColor(R.color.white));
		}
	}
}
