/*
 * Fills the two ArchiveActivity hooks for the comprehensive evaluation system: a fixed title, and
 * an address MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 综合评价系统
 */
public class ComEvaluationSystemActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "综合评价系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getComEvaluationURL(data);
    }
}
