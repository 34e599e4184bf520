/*
 * Fills the two ArchiveActivity hooks for the OA office system: a fixed title, and an address
 * MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * OA办公系统
 */
public class MobileOAActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "OA办公系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getMobileOAURL(data);
    }
}
