/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.drarotix.hdoaclient.bus;

/**
 * 重新登录
 */

public class ReloginEvent {
    public ReloginEvent() {
    }

}
