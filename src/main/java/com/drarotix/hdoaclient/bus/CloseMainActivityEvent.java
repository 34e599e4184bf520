/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.drarotix.hdoaclient.bus;

/**
 * 关闭MainActivity事件
 */

public class CloseMainActivityEvent {
    public CloseMainActivityEvent() {
    }

}
