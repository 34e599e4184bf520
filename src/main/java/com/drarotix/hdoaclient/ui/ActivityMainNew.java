/*
 * Shows a home grid of ten fixed system tiles and opens the matching screen when a tile's icon is
 * tapped. initData sets up the inherited header views. It then calls initPersonalFile, which fills
 * personalfileList with ten BaseVo entries numbered 1 to 10. refreshUI binds that list to the grid
 * through a QuickAdapter on the UI thread, and each tile's number picks both its icon and, through
 * start2Activity, the target activity. The Back key goes through a two-press exit: the first press
 * sets the static mIsExit flag and schedules a handler message that clears it after 2000 ms, and a
 * second press inside that window clears the stored login values and cookies and ends the process.
 */
package com.drarotix.hdoaclient.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.pojo.BaseVo;
import com.drarotix.hdoaclient.task.WeakHandlerO;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;
import com.drarotix.hdoaclient.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_new)
public class ActivityMainNew extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.grid_home)
    private GridView grid_home;
    @ViewInject(R.id.textview_nodata)
    private TextView textview_nodata;
    @ViewInject(R.id.sch_btn_bottom)
    private Button btnBottom;
    @ViewInject(R.id.sch_bk_rl)
    private RelativeLayout relativeLayout;

    /**
     * Backing list for the grid adapter. initPersonalFile clears it before refilling, so calling
     * initData again (as onNewIntent does) rebuilds the same ten entries instead of appending
     * duplicates.
     */
    private List<BaseVo> personalfileList = new ArrayList<BaseVo>();
    protected QuickAdapter<BaseVo> adapter;
    /**
     * Static, so every instance of this activity shares it. It is true only between a first Back
     * press and the delayed handler message that resets it.
     */
    private static boolean mIsExit = false; // 是否退出应用

    /**
     * Every message delivered here closes the exit window. exit() posts message 0 with a 2000 ms
     * delay, so a second Back press must arrive before then to exit.
     */
    WeakHandlerO mhandler = new WeakHandlerO(this) {
        @Override
        protected void onHandleMassage(@NonNull Object activity, Message msg) {
            mIsExit = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHeaderView receives the whole decor view, and initData then configures the header
        // fields, so initView has to run first.
        initView(getWindow().getDecorView());
        initData();
    }


    public void initView(View v) {
        initHeaderView(v);

    }


    public void initData() {
        image_fragment_top_back.setOnClickListener(this);
        // The back arrow and back text keep their click listener but are hidden on this screen, so
        // onClick's back branch only fires if they are made visible again.
        image_fragment_top_back.setVisibility(ViewGroup.INVISIBLE);
        textview_fragment_top_back.setText("");
        textview_fragment_top_back.setOnClickListener(this);
        textview_fragment_top_back.setVisibility(ViewGroup.INVISIBLE);
        textview_fragment_top_name.setText("花都云");
        textview_fragment_top_name.setVisibility(ViewGroup.VISIBLE);
        image_fragment_top_right.setVisibility(View.VISIBLE);
        image_fragment_top_right.setText("");
        // Clearing the background and switching the width to WRAP_CONTENT lets the right header
        // control shrink to its empty text; it is hidden a few lines later anyway.
        image_fragment_top_right.setBackgroundDrawable(null);
        ViewGroup.LayoutParams layoutPar = image_fragment_top_right.getLayoutParams();
        layoutPar.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        image_fragment_top_right.setLayoutParams(layoutPar);
        image_fragment_top_right.setOnClickListener(this);
        image_fragment_top_right.setVisibility(ViewGroup.INVISIBLE);
        btnBottom.setOnClickListener(this);
        // The grid is filled last, after every header setting is in place.
        initPersonalFile();
    }


    /**
     * @return void
     * @throws
     * @Method: refreshUI
     * @Description:  刷新UI
     */
    private void refreshUI() {
        // runOnUiThread runs the Runnable immediately when called on the main thread and posts it
        // otherwise, so refreshUI is usable from any thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                // With an empty list the grid gets no adapter and the no-data text is shown
                // instead. The fixed ten entries from initPersonalFile always take the first
                // branch.
                if (personalfileList != null && personalfileList.size() > 0) {
                    // Each call builds a fresh adapter and replaces the one on the grid rather
                    // than notifying the old one.
                    adapter = new QuickAdapter<BaseVo>(ActivityMainNew.this, R.layout.fragment_grid_item, personalfileList) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, final BaseVo item) {
                            // The default icon is set before the switch, so a number outside 1 to
                            // 10 still shows ticon1 rather than whatever a recycled cell showed
                            // before.
                            helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon1);
                            switch (item.getNumber()) {
                                case 1:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon1);
                                    break;
                                case 2:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon2);
                                    break;
                                case 3:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon3);
                                    break;
                                case 4:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon4);
                                    break;
                                case 5:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon5);
                                    break;
                                case 6:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon6);
                                    break;
                                case 7:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon7);
                                    break;
                                case 8:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon8);
                                    break;
                                case 9:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon9);
                                    break;
                                case 10:
                                    helper.setImageResource(R.id.image_fragment_grid_item, R.drawable.ticon10);
                                    break;
                            }
                            helper.setText(R.id.text_fragment_grid_item_name, item.getKeyText());
                            // Only the icon view is clickable, not the whole cell. Numbers outside
                            // 1 to 10 fall through the switch and do nothing.
                            helper.setOnClickListener(R.id.image_fragment_grid_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (item.getNumber()) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                            start2Activity(item.getNumber());
                                            break;
                                    }
                                }
                            });
                        }
                    };
                    grid_home.setAdapter(adapter);
                    // A transparent selector removes the GridView's default press highlight.
                    grid_home.setSelector(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    textview_nodata.setText("");
                    textview_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Maps a tile number to its activity; for example, 2 builds an Intent for MobileOAActivity.
     * Any other number leaves intent null, and nothing starts.
     */
    private void start2Activity(final int indexFlag) {
        Intent intent = null;
        switch (indexFlag) {
            case 1://档案系统
                intent = new Intent(ActivityMainNew.this, ArchiveActivity.class);
                break;
            case 2://OA办公系统
                intent = new Intent(ActivityMainNew.this, MobileOAActivity.class);
                break;
            case 3://教学质量评估
                intent = new Intent(ActivityMainNew.this, TeachQualityActivity.class);
                break;
            case 4://资源共建共享系统
                intent = new Intent(ActivityMainNew.this, ResourceSharingActivity.class);
                break;
            case 5://网络课堂
                intent = new Intent(ActivityMainNew.this, NetworkClassActivity.class);
                break;
            case 6://教学教研视频互动系统
                intent = new Intent(ActivityMainNew.this, TeachingSystemActivity.class);
                break;
            case 7://排课系统
                intent = new Intent(ActivityMainNew.this, CourseArrangSystemActivity.class);
                break;
            case 8://装备管理系统
                intent = new Intent(ActivityMainNew.this, EquipmentSystemActivity.class);
                break;
            case 9://综合评价系统
                intent = new Intent(ActivityMainNew.this, ComEvaluationSystemActivity.class);
                break;
            case 10://网络民意收集系统
                intent = new Intent(ActivityMainNew.this, PullSystemActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            // setFlags replaces any flags already on the Intent with these two.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This finish() is the override below, which also schedules the handler cleanup.
        finish();
    }

    private void initPersonalFile() {
        try {
            personalfileList.clear();
            // The third argument is the number read back through getNumber. It selects both the
            // icon in refreshUI and the screen in start2Activity, so new entries need matching
            // cases in both switches.
            personalfileList.add(new BaseVo("1", "档案系统", 1));
            personalfileList.add(new BaseVo("2", "OA办公系统", 2));
            personalfileList.add(new BaseVo("3", "教学质量评估", 3));
            personalfileList.add(new BaseVo("4", "资源共建共享系统", 4));
            personalfileList.add(new BaseVo("5", "网络课堂", 5));
            personalfileList.add(new BaseVo("6", "教学教研视频互动系统", 6));
            personalfileList.add(new BaseVo("7", "排课系统", 7));
            personalfileList.add(new BaseVo("8", "装备管理系统",8));
            personalfileList.add(new BaseVo("9", "综合评价系统", 9));
            personalfileList.add(new BaseVo("10", "网络民意收集系统",10));
            refreshUI();
        } catch (Exception e) {
            // An exception while building the list is only logged, and the grid keeps whatever it
            // showed before.
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View v) {
        // Handles header and bottom-button clicks only; grid icons use the listeners set in
        // refreshUI.
        switch (v.getId()) {
            case R.id.image_fragment_top_back:
            case R.id.textview_fragment_top_back:
                finish();
                // overridePendingTransition is called right after finish() so the closing
                // transition uses these slide animations.
                overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
                break;
            case R.id.sch_btn_bottom:
                // Opens MainActivity on top of this screen without finishing it, so Back from
                // there returns here.
                startActivity(new Intent(ActivityMainNew.this, MainActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed here and routed to exit(), so super never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return void
     * @throws
     * @Method: exit
     * @Description: 双击退出
     */
    public void exit() {
        // First press: arm the flag, show the hint and schedule the reset. For example, two
        // presses 1.5 s apart exit, while presses 2.5 s apart just show the hint again.
        if (!mIsExit) {
            mIsExit = true;
            ToastUtil.getInstance().showToast(this, "再按一次退出");
            mhandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            LogUtil.e("退出。。。。");
            // These are the keys AppStartActivity reads. With the password set to empty, the next
            // launch takes its empty-credentials branch and opens the login screen; x2_logintime
            // records the exit time.
            SharedPreferencesUtils.setIntValByKey(this, "x2_islogin", 0);
            SharedPreferencesUtils.setIntValByKey(this, "x2_islogout", 1);
            SharedPreferencesUtils.setStringValByKey(this, "x2_userpwd", "");
            SharedPreferencesUtils.setLongValByKey(this, "x2_logintime", System.currentTimeMillis());
            // 退出清除cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookie();
            }
            // Kills each running process whose name equals the package name, which is the app's
            // own main process.
            amKillProcess(getPackageName());
            finish();
        }
    }

    /**
     * 结束指定名称的进程
     *
     * @param process
     */
    public void amKillProcess(String process) {
        // Processes are matched by exact processName, so a process named with a ':' suffix after
        // the package name is not matched.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
            if (runningProcess.processName.equals(process)) {
                LogUtil.e("删除:" + process);
                // SIGNAL_KILL cannot be caught, so the process ends without further lifecycle
                // callbacks.
                android.os.Process.sendSignal(runningProcess.pid, android.os.Process.SIGNAL_KILL);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("onNewIntent");
        // Re-running initData reapplies the header settings and rebuilds the grid from a cleared
        // list.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(getClass().getSimpleName() + " onStart()");
        // initThemeState from BaseActivity is reapplied on every start, not only when the activity
        // is created.
        initThemeState(this);
    }

    @Override
    public void finish() {
        super.finish();
        // 取消所有handle
        if (mhandler != null) {
            // Pending messages, including the exit-window reset, are dropped 600 ms after
            // finishing. The removal is itself posted to this handler, so it runs only if the
            // handler still delivers at that time.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mhandler.removeCallbacksAndMessages(null);
                }
            }, 600);
        }
    }
}
