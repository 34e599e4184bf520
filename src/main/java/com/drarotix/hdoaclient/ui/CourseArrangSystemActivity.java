/*
 * Fills the two ArchiveActivity hooks for the course scheduling system: a fixed title, and an
 * address MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 排课系统
 */
public class CourseArrangSystemActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "排课系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getCourseArrangURL(data);
    }
}
