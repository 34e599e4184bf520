/*
 * Shows the About screen: a back header titled 关于我们 and the installed version name read from the
 * package manager. The top bar is restyled by the current theme on every start.
 */
package com.drarotix.hdoaclient.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.util.LogUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们: 应用名称和版本
 */
@ContentView(R.layout.x2_aboutme)
public class AboutmeActivity extends BaseActivity {
    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackHeader("关于我们");
        try {
            // getPackageInfo declares NameNotFoundException. On any error the stack trace is
            // logged and the text keeps its layout value.
            tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initThemeState(this);
    }
}
