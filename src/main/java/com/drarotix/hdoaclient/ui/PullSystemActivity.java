/*
 * Fills the two ArchiveActivity hooks for the public opinion collection system: a fixed title, and
 * an address MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 网络民意收集系统
 */
public class PullSystemActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "网络民意收集系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getPullSystemURL(data);
    }
}
