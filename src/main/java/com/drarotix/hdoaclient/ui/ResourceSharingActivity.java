/*
 * Fills the two ArchiveActivity hooks for the resource sharing system: a fixed title, and an
 * address MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 资源共建共享系统
 */
public class ResourceSharingActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "资源共建共享系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getResourceSharingURL(data);
    }
}
