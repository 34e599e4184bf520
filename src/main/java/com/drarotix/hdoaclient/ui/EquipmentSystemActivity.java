/*
 * Fills the two ArchiveActivity hooks for the equipment management system: a fixed title, and an
 * address MeduConfig builds from data.
 */
package com.drarotix.hdoaclient.ui;

import com.drarotix.hdoaclient.util.MeduConfig;

/**
 * 装备管理系统
 */
public class EquipmentSystemActivity extends ArchiveActivity {

    @Override
    protected String getSystemTitle() {
        return "装备管理系统";
    }

    @Override
    protected String getSystemURL(String data) {
        return MeduConfig.getEquipmentURL(data);
    }
}
