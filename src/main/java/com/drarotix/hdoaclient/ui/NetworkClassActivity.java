/*
 * Fills the two ArchiveActivity hooks for the online classroom: a fixed title, and an address
 * MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 网络课堂
 */
public class NetworkClassActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "网络课堂";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getNetworkClassURL(data);
    }
}
