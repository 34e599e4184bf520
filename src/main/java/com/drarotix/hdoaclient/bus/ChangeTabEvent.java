/*
 * Event carrying one int, tabResid, for the tab to switch to; the no-argument constructor leaves
 * it 0.
 */
package com.drarotix.hdoaclient.bus;

public class ChangeTabEvent {

    private int tabResid;

    public ChangeTabEvent(){}

    public ChangeTabEvent(int tabId) {
        this.tabResid = tabId;
    }

    public int getTabResid() {
        return tabResid;
    }

    public void setTabResid(int tabResid) {
        this.tabResid = tabResid;
    }
}
