/*
 * Marker event with no fields; its type alone is the message.
 */
package com.drarotix.hdoaclient.bus;

/**
 * 桌面预定申请单变更
 */
public class DesktopReservChangeEvent {

    public DesktopReservChangeEvent() {
    }
}
