/*
 * Builds the personal-center screen: after the view exists, initData fills three UITableView
 * sections with a profile row (real name and account), settings and theme rows, and update and
 * about rows, while onStart refreshes the theme label and the no-network banner. The fragment
 * registers with the event bus in onCreate and unregisters in onDestroy, so head-image and
 * network-state events reach it only in that span. The switch-user and logout buttons each confirm
 * in a dialog, clear the stored auto-login flag and password, finish other activities and end the
 * process. Switching user also schedules a wake-up broadcast one second ahead.
 */
package com.drarotix.hdoaclient.fragment;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.HeadImgChangeEvent;
import com.drarotix.hdoaclient.bus.NetWorkStateChangeEvent;
import com.drarotix.hdoaclient.model.LoginUserInfo;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.ui.AboutmeActivity;
import com.drarotix.hdoaclient.ui.AppStartActivity;
import com.drarotix.hdoaclient.ui.SystemSettingActivity;
import com.drarotix.hdoaclient.ui.SystemThemesActivity;
import com.drarotix.hdoaclient.util.AppManager;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.NetworkUtils;
import com.drarotix.hdoaclient.util.PhoneUtil;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.drarotix.hdoaclient.view.uitableview.UITableView;
import com.drarotix.hdoaclient.view.uitableview.ViewItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明： APP 个人中心
 */
@ContentView(R.layout.fragment_fun4)
public class FragmentFun4 extends  BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.utv_my_function1)
    private UITableView utv_my_function1;
    @ViewInject(R.id.utv_my_function2)
    private UITableView utv_my_function2;
    @ViewInject(R.id.utv_my_function3)
    private UITableView utv_my_function3;
    @ViewInject(R.id.btn_changuser)
    private Button btn_changuser;
    @ViewInject(R.id.btn_loginout)
    private Button btn_loginout;

    // 无网络提示状态信息
    @ViewInject(R.id.ll_net_status)
    private LinearLayout ll_net_status;



    /**
     * Views from the profile row inflated in initData; they belong to that row, not to the
     * fragment's own layout.
     */
    private TextView signTitleView;
    private ImageView myImgIcon;
    private TextView nameTitleView;
    /**
     * Right-aligned label on the theme row, kept as a field because onStart rewrites it each time
     * the fragment becomes visible.
     */
    private TextView tv_themeSubtitle;

    /**
     * Set in onViewCreated before initData runs, because initData inflates every table row through
     * it.
     */
    private LayoutInflater mlayoutInflater;

    Handler mHandler = new WeakHandlerO(this) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Registering here rather than in onViewCreated means events can arrive before the injected
     * views are ready, which is why both subscribers wrap their view access in try/catch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 事件订阅在 onCreate 中完成
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: initData uses the inflater and initHeaderView prepares the top-bar
        // views that initData then hides.
        mlayoutInflater = LayoutInflater.from(getActivity());
        initHeaderView(getView());
        initData();
    }

    /**
     * Runs once per created view and appends rows to the tables, so calling it again on the same
     * view would add a second copy of every row.
     */
    public void initData() {

        LogUtil.e("initData");
        /**
         * 加载图片问题
         */
        optionsRound = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(false)//是否緩存都内存中
                .cacheOnDisk(true)//是否緩存到sd卡上
                .displayer(new RoundedBitmapDisplayer(50))
                .build();

        btn_changuser.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);


        // 个人中心顶部工具栏
        image_fragment_top_back.setVisibility(View.INVISIBLE);
        // The personal center has no back action or right-hand button, so only the centred title
        // stays visible.
        textview_fragment_top_back.setVisibility(View.INVISIBLE);
        textview_fragment_top_name.setText("我");
        image_fragment_top_right.setVisibility(View.INVISIBLE);

        // 个人信息头像列表
        UITableViewClickListener1 listener1 =  new UITableViewClickListener1();
        utv_my_function1.setClickListener(listener1);
        utv_my_function1.setItemHeight(PhoneUtil.dip2px(getActivity(), 60));
        // The profile row uses layout x2_setting_item3 with name, icon and signature views, while
        // every other row below uses x2_setting_item2.
        RelativeLayout myView = (RelativeLayout)mlayoutInflater. inflate(R.layout.x2_setting_item3, null);
        nameTitleView = (TextView) myView.findViewById(R.id.tv_name);
        myImgIcon=(ImageView) myView.findViewById(R.id.iv_icon);
        signTitleView = (TextView) myView.findViewById(R.id.tv_signature);

        // Name and account are read from the user info held by BaseApplication once, at view
        // creation; later changes appear only when the view is rebuilt.
        nameTitleView.setText(BaseApplication.getInstance().getUserInfoVo().getUserRealName());
        signTitleView.setText("账号:" + BaseApplication.getInstance().getUserInfoVo().getUserAccount());

        nameTitleView.setTextColor(Color.rgb(0,0,0));

        // The number given to each ViewItem is the value the click listener's switch tests: 0
        // here, 100 for settings, 101 for theme, 0 for update and 1 for about.
        ViewItem myViewItem = new ViewItem(myView,0);
        utv_my_function1.addViewItem(myViewItem);
        utv_my_function1.commit();

        //系统设置列表
        UITableViewClickListener2 listener2 =  new UITableViewClickListener2();
        utv_my_function2.setClickListener(listener2);
        // Same row height for the second and third tables, so they line up.
        utv_my_function2.setItemHeight(PhoneUtil.dip2px(getActivity(), 48.38f));
        RelativeLayout settingView = (RelativeLayout)mlayoutInflater. inflate(R.layout.x2_setting_item2, null);
        TextView settingTitleView = (TextView) settingView.findViewById(R.id.tv_title);
        settingTitleView.setText("设置");
        settingTitleView.setTextColor(Color.rgb(0,0,0));
        ImageView settingIcon = (ImageView) settingView.findViewById(R.id.iv_icon);
        settingIcon.setImageResource(R.drawable.icon_me_1_2x);
        ViewItem settingViewItem = new ViewItem(settingView,100);
        utv_my_function2.addViewItem(settingViewItem);

        RelativeLayout themeView = (RelativeLayout)mlayoutInflater. inflate(R.layout.x2_setting_item2, null);
        TextView themeTitleView = (TextView) themeView.findViewById(R.id.tv_title);
        // Only the theme row keeps a handle to its subtitle; onStart fills it with the current
        // theme name.
        tv_themeSubtitle = (TextView) themeView.findViewById(R.id.tv_subtitle);
        tv_themeSubtitle.setGravity(Gravity.RIGHT);

        themeTitleView.setText("主题");
        themeTitleView.setTextColor(Color.rgb(0,0,0));
        ImageView themeIcon = (ImageView) themeView.findViewById(R.id.iv_icon);
        themeIcon.setImageResource(R.drawable.icon_me_2_2x);
        ViewItem themeViewItem = new ViewItem(themeView,101);
        utv_my_function2.addViewItem(themeViewItem);
        // Each table gets commit only after all its rows are added, once per table.
        utv_my_function2.commit();

        // 在线更新列表
        UITableViewClickListener3 listener3 =  new UITableViewClickListener3();
        utv_my_function3.setClickListener(listener3);
        utv_my_function3.setItemHeight(PhoneUtil.dip2px(getActivity(), 48.38f));
        RelativeLayout updateView = (RelativeLayout)mlayoutInflater. inflate(R.layout.x2_setting_item2, null);
        TextView updateTitleView = (TextView) updateView.findViewById(R.id.tv_title);
        updateTitleView.setText("在线更新");
        updateTitleView.setTextColor(Color.rgb(0,0,0));
        ImageView updateIcon = (ImageView) updateView.findViewById(R.id.iv_icon);
        updateIcon.setImageResource(R.drawable.icon_me_3_2x);
        ViewItem updateViewItem = new ViewItem(updateView,0);
        utv_my_function3.addViewItem(updateViewItem);

        RelativeLayout aboutView = (RelativeLayout)mlayoutInflater. inflate(R.layout.x2_setting_item2, null);
        TextView aboutTitleView = (TextView) aboutView.findViewById(R.id.tv_title);
        aboutTitleView.setText("关于我们");
        aboutTitleView.setTextColor(Color.rgb(0,0,0));
        ImageView aboutIcon = (ImageView) aboutView.findViewById(R.id.iv_icon);
        aboutIcon.setImageResource(R.drawable.icon_me_4_2x);
        ViewItem aboutViewItem = new ViewItem(aboutView,1);
        utv_my_function3.addViewItem(aboutViewItem);
        utv_my_function3.commit();


        imageLoader.displayImage("drawable://" + R.drawable.default_head, myImgIcon, optionsRound, animateFirstListener);

    }

    /**
     * 接收头像修改事件
     *
     * @param event
     */
    @Subscriber
    public void onAsyncTaskResult(HeadImgChangeEvent event) {
        // Clears both of the loader's caches before redisplaying, so the image is decoded again
        // instead of reused from cache; a failure is only logged.
        try {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
            imageLoader.displayImage("drawable://" + R.drawable.default_head, myImgIcon, optionsRound, animateFirstListener);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 接收数据状态改变事件(无网络显示)
     *
     * @param event
     */
    @Subscriber
    public void onAsyncTaskResult(final NetWorkStateChangeEvent event) {
        try {
            // The fragment may be detached when the event arrives, and then there is no activity
            // to post to, so the event is dropped.
            if (getActivity() != null) {
                // Posting to the UI thread lets the banner change happen on the main thread
                // whichever thread delivers the event.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // State 1 hides the banner, state 2 shows it, and any other value
                            // hides it as well, so only state 2 displays the no-network notice.
                            if (event.getState() == 1) {//网络连接成功
                                ll_net_status.setVisibility(View.GONE);

                            } else if (event.getState() == 2) {
                                ll_net_status.setVisibility(View.VISIBLE);

                            } else {
                                ll_net_status.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Runs after onViewCreated, so tv_themeSubtitle and ll_net_status are set by the time they are
     * used here.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(getClass().getSimpleName() + " onStart() this=" + this);
        initThemeState(getActivity());
        try {
            // Theme id 2 shows "orange", 1 shows "simple grey", and any other id shows "default";
            // an exception from the config lookup is logged and leaves the label unchanged.
            if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 2) {
                tv_themeSubtitle.setText("橙色");
            } else if (BaseApplication.getInstance().getSystemConfigVo().getThemeId() == 1) {
                tv_themeSubtitle.setText("简约灰");
            } else {
                tv_themeSubtitle.setText("默认");
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

        // Checks connectivity directly on each start, so the banner is correct even if a state
        // event was missed while the fragment was stopped.
        if (!NetworkUtils.isConnectInternet(getActivity())) {
            ll_net_status.setVisibility(View.VISIBLE);

        } else {
            ll_net_status.setVisibility(View.GONE);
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
        // Pairs with the register call in onCreate so the subscription spans the fragment's
        // lifetime.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(getClass().getSimpleName() + " onResume 更新列表");
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id is ignored.
        switch (v.getId()) {

            case R.id.btn_changuser://切换用户
                logoutChangeUserDialog();
                break;
            case R.id.btn_loginout://退出登录
                logoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirming runs the same credential clearing as logoutDialog, then schedules a relaunch
     * before exiting; cancelling only closes the dialog.
     */
    public void logoutChangeUserDialog() {

        new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                .setMessage("是否切换当前用户?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only the first stored LoginUserInfo row is changed; with no row
                            // nothing is written, and a database error is logged without stopping
                            // the exit.
                            LoginUserInfo loginUserInfo = BaseApplication.getInstance().getDbManager().selector(LoginUserInfo.class).findFirst();
                            if (loginUserInfo != null) {
                                loginUserInfo.setIsAutoLogin(0);
                                loginUserInfo.setUserPasswd("");
                                // Naming the columns limits the update to isAutoLogin and
                                // userPasswd, leaving the rest of the row as stored.
                                BaseApplication.getInstance().getDbManager().update(loginUserInfo
                                        , "isAutoLogin", "userPasswd");
                            }
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                        // AppStartActivity decides by the stored password
                        SharedPreferencesUtils.setStringValByKey(BaseApplication.getInstance(), "x2_userpwd", "");
                        AppManager.getInstance().finishActivityNotInclude(AppStartActivity.class);
                        // The dialog can outlive the fragment's attachment; without an activity
                        // the process-kill and alarm steps are skipped and only System.exit runs.
                        if (getActivity() != null) {
                            ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                            mActivityManager.killBackgroundProcesses(getActivity().getPackageName());
                            // 一秒后发广播重新唤起应用
                            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                            Intent intentXX = new Intent("com.drarotix.cloudpclient.WAKEUP_MEDU");
                            // Restricting the broadcast to this app's own package means only its
                            // own receivers can pick up the wake-up intent.
                            intentXX.setPackage(getActivity().getPackageName());
                            // Request code 1 with flags 0 identifies this pending broadcast to the
                            // alarm.
                            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 1, intentXX, 0);
                            Calendar cl = Calendar.getInstance();
                            // The alarm fires one second from now, for example a current time of
                            // 10:00:00 gives 10:00:01, with RTC_WAKEUP waking the device if it is
                            // asleep.
                            cl.add(Calendar.SECOND, 1);
                            am.set(AlarmManager.RTC_WAKEUP, cl.getTimeInMillis(), pi);
                        }
                        // The alarm is held by the system, so it still fires after this process
                        // exits.
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 退出登录
     */
    public void logoutDialog() {

        // Same clearing and shutdown as logoutChangeUserDialog but with no wake-up alarm, so the
        // app stays closed after confirming.
        new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                .setMessage("是否退出当前登录?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            LoginUserInfo loginUserInfo = BaseApplication.getInstance().getDbManager().selector(LoginUserInfo.class).findFirst();
                            if (loginUserInfo != null) {
                                loginUserInfo.setIsAutoLogin(0);
                                loginUserInfo.setUserPasswd("");
                                BaseApplication.getInstance().getDbManager().update(loginUserInfo
                                        , "isAutoLogin", "userPasswd");
                            }
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                        // Blanks the password saved in shared preferences as well as the database
                        // copy cleared above.
                        SharedPreferencesUtils.setStringValByKey(BaseApplication.getInstance(), "x2_userpwd", "");
                        AppManager.getInstance().finishActivityNotInclude(AppStartActivity.class);
                        if (getActivity() != null) {
                            ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                            mActivityManager.killBackgroundProcesses(getActivity().getPackageName());
                            // Passes this app's own package name, so a matching entry is the
                            // calling process itself.
                            amKillProcess(getActivity().getPackageName());
                        }
                        // If amKillProcess already signalled this process, the process may end
                        // before this line is reached.
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 退出
     * @param process
     */
    public void amKillProcess(String process) {
        if (getActivity() != null) {
            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : pids) {
                if (info.processName.equals(process)) {
                    LogUtil.e("删除:" + process);
                    // SIGKILL cannot be caught or handled, so the matched process ends at once.
                    android.os.Process.sendSignal(info.pid, android.os.Process.SIGNAL_KILL);
                }
            }
        }
    }

    /**
     * 个人信息列表
     */
    private class UITableViewClickListener1 implements UITableView.ClickListener {

        /**
         * The profile row is not clickable in effect: every index is ignored.
         */
        @Override
        public void onClick(int index) {
        }
    }

    /**
     * 设置列表
     */
    private class UITableViewClickListener2 implements UITableView.ClickListener {

        @Override
        public void onClick(int index) {

            // Other indexes, such as the 0 given to the update row's table, fall through and do
            // nothing.
            switch (index) {
                case 100:
                    Intent intentX = new Intent(getActivity(), SystemSettingActivity.class);
                    intentX.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    getActivity().overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
                    break;
                case 101://主题
                    Intent intentY = new Intent(getActivity(), SystemThemesActivity.class);
                    Bundle extras = new Bundle();
                    // The theme screen receives this fixed extra under the key uidUserId.
                    extras.putString("uidUserId","111111");
                    intentY.putExtras(extras);
                    intentY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentY);
                    getActivity().overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
                    break;
            }
        }
    }

    /**
     * 在线更新列表
     */
    private class UITableViewClickListener3 implements UITableView.ClickListener {

        @Override
        public void onClick(int index) {

            // Only the about row, numbered 1 in initData, opens a screen; the update row is
            // numbered 0 and is ignored.
            switch (index) {
                case 1://关于我们
                    Intent intent = new Intent(getActivity(), AboutmeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }
        }
    }
}
