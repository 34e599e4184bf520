/*
 * Launch screen that chooses the first real screen from stored login values and then finishes
 * itself. redirectTo reads x2_usename and x2_userpwd from SharedPreferences. If either is empty it
 * opens LoginActiviy; otherwise it opens ActivityMainNew with the returnFlag and from extras. The
 * activity registers with AppManager in onCreate and is removed from it in onDestroy.
 */
package com.drarotix.hdoaclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.util.AppManager;
import com.drarotix.hdoaclient.util.CloudpUtil;
import com.drarotix.hdoaclient.util.SharedPreferencesUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_start_x2)
public class AppStartActivity extends BaseActivity {
    @ViewInject(R.id.launch)
    private RelativeLayout launch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy, so AppManager holds this activity only while it
        // is alive.
        AppManager.getInstance().addActivity(this);
        initData();
    }

    public void initData() {
        redirectTo();
    }

    private void redirectTo() {
        // 获取用户登录信息
        int islogin = SharedPreferencesUtils.getIntValByKey(this, "x2_islogin", 0);
        int islogout = SharedPreferencesUtils.getIntValByKey(this, "x2_islogout", 1);
        String userpwd = SharedPreferencesUtils.getStringValByKey(this, "x2_userpwd", "");
        String username = SharedPreferencesUtils.getStringValByKey(this, "x2_usename", "");
        // Defaulting to the current time means a missing timestamp counts as zero elapsed time.
        long lastlogintime = SharedPreferencesUtils.getLongValByKey(this, "x2_logintime", System.currentTimeMillis());
        // A missing name or password forces login. Because exit() in ActivityMainNew empties
        // x2_userpwd, the launch after an exit takes this branch.
        if (CloudpUtil.isEmpty(username) || CloudpUtil.isEmpty(userpwd)) {// 未登录或登录信息为空(直接进入登录)
            Intent intent = new Intent(AppStartActivity.this, LoginActiviy.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish() comes before overridePendingTransition so the launch screen leaves the back
            // stack with the slide animation.
            finish();
            overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
        } else {
            if (islogin == 1 && islogout == 0               // 已经登录
                    && (System.currentTimeMillis() - lastlogintime) > 120000) {// 判断距最后登录时间是否超过两分钟

            }
            // Stored credentials alone decide this route. The islogin, islogout and two-minute
            // (120000 ms) check above does not change the destination.
            Intent intentx = new Intent(AppStartActivity.this, ActivityMainNew.class);
            intentx.putExtra("returnFlag", "1");
            intentx.putExtra("from", "login");
            startActivity(intentx);
            finish();
            overridePendingTransition(R.anim.text_slide_in_right, R.anim.text_slide_out_left);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
