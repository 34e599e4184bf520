/*
 * Settings screen with three switches. onCreate sets them from the application's cached
 * SystemConfigVo before adding listeners. Each toggle writes 1 or 0 into the first SystemConfig
 * row, creating that row if absent, and then clears the application's cached config object.
 */
package com.drarotix.hdoaclient.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.drarotix.hdoaclient.BaseApplication;
import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.model.SystemConfig;
import com.drarotix.hdoaclient.pojo.SystemConfigVo;
import com.drarotix.hdoaclient.util.LogUtil;

import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置: 接收通知、声音、振动
 */
@ContentView(R.layout.x2_system_setting)
public class SystemSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.switch_notice)
    private Switch switch_notice;
    @ViewInject(R.id.switch_sound)
    private Switch switch_sound;
    @ViewInject(R.id.switch_vibrator)
    private Switch switch_vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackHeader("设置");
        SystemConfigVo config = BaseApplication.getInstance().getSystemConfigVo();
        // Only a stored 1 counts as on; any other value shows the switch off.
        switch_notice.setChecked(config.getIsRecNotice() == 1);
        switch_sound.setChecked(config.getIsShowSound() == 1);
        switch_vibrator.setChecked(config.getIsVibrator() == 1);
        // Listeners are added after setChecked, so restoring the saved states does not write back
        // to the database.
        switch_notice.setOnCheckedChangeListener(this);
        switch_sound.setOnCheckedChangeListener(this);
        switch_vibrator.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        initThemeState(this);
    }

    /**
     * Stores the change in the SystemConfig row; the application's config is then read again from
     * that row.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            DbManager db = BaseApplication.getInstance().getDbManager();
            // findFirst returns null on an empty table. A new row is then saved with only this
            // switch's field set by this code.
            SystemConfig systemConfig = db.selector(SystemConfig.class).findFirst();
            if (systemConfig == null) {
                systemConfig = new SystemConfig();
            }
            int value = isChecked ? 1 : 0;
            if (buttonView == switch_notice) {
                systemConfig.setIsRecNotice(value);
            } else if (buttonView == switch_sound) {
                systemConfig.setIsShowSound(value);
            } else {
                systemConfig.setIsVibrator(value);
            }
            db.saveOrUpdate(systemConfig);
            // Runs only after the save succeeds; if the save throws, the cached config keeps its
            // old values.
            BaseApplication.getInstance().setSystemConfigVo(null);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
