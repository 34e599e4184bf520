/*
 * Base class for the app's fragments. It binds views with xUtils, builds Universal Image Loader
 * display options, looks up the shared title bar views and colours them from the theme id in the
 * app's system config. A subclass calls super.onViewCreated, then initHeaderView with its root
 * view, then initThemeState. The theming works on the fields that initHeaderView fills, so it has
 * nothing to style before that call.
 */
package com.drarotix.hdoaclient.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.ThemeSettingUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

/**
 * 基类父类,处理 id与Fragmnnt的绑定关系
 */
public abstract class BaseFragment extends Fragment {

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
	 * Divider under the title bar; initThemeState either makes it transparent or gives it a
	 * colour.
	 */
	public TextView textview_top_line;

	// onCreateView 已注入时，onViewCreated 中不再注入
	private boolean injected = false;


	/**
	 * Built in onViewCreated, so it is null before the fragment's view exists.
	 */
	public DisplayImageOptions options;
	public DisplayImageOptions optionsRound;

	public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public ImageLoader imageLoader = ImageLoader.getInstance();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// xUtils inflates the layout named by the subclass's @ContentView and fills its
		// @ViewInject fields in the same call.
		injected = true;
		return x.view().inject(this, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This branch is only taken when a subclass overrides onCreateView without calling this
		// one; the fields are then bound from the view that already exists.
		if (!injected) {
			x.view().inject(this, getView());
		}
		
		// Head-image style: default_head for loading, empty and failed URIs, disk cache only with
		// no memory cache, and rounded corners of radius 50.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(50))
				.build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	}


	/**
	 * v must be the layout that holds the title bar. An id it lacks leaves its field null. A
	 * failed cast is logged, and the fields after it stay unset.
	 */
	public void initHeaderView(View v) {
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
	 * Picks colours by getThemeId(). Id 2 uses the _yello background with white text. Id 1 uses
	 * the _hui drawables, the x2$__999999 line and x2$__398cfe text. Any other id uses the _grey
	 * background with white text. An exception part way through is logged and leaves the bar
	 * partly styled.
	 */
	public void initThemeState(Context context) {
		try {
			if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {
				ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_yello);
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x);
				ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.transparent));

				ThemeSettingUtil.setTextColors(new TextView[]{textview_fragment_top_back, textview_fragment_top_name, image_fragment_top_right},
						context.getResources().getColor(R.color.white));

			} else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {
				// 灰色
				ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_hui);
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x_hui);
				ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.x2$__999999));
				ThemeSettingUtil.setTextColors(new TextView[]{textview_fragment_top_back, textview_fragment_top_name, image_fragment_top_right},
						context.getResources().getColor(R.color.x2$__398cfe));
			} else {
				ThemeSettingUtil.setBackgroundResource(LinearLayout_main_top, R.drawable.x2_shape_background_grey);
				ThemeSettingUtil.setBackgroundResource(image_fragment_top_back, R.drawable.icon_back_2x);
				ThemeSettingUtil.setBackgroundColor(textview_top_line, getResources().getColor(R.color.transparent));
				ThemeSettingUtil.setTextColors(new TextView[]{textview_fragment_top_back, textview_fragment_top_name, image_fragment_top_right},
						context.getResources().getColor(R.color.white));
			}
		} catch (Exception ee) {
			LogUtil.e(Log.getStackTraceString(ee));
		}

	}

	/**
	 * Listener handed to image loads through animateFirstListener.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every listener; the synchronized wrapper serializes
		 * access from several threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}
	}
}
