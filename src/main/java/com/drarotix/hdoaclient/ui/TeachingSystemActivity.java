/*
 * Supplies ArchiveActivity with this system's title and with the address that MeduConfig builds
 * from the given data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 教学教研视频互动系统
 */
public class TeachingSystemActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "教学教研视频互动系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getTeachingSystemURL(data);
    }
}
