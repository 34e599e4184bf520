/*
 * Base event holding a tag string, read through getTag; it starts null.
 */
package com.drarotix.hdoaclient.bus;

/**
 * 带tag的事件基类
 */
public class BaseEvent {

    private String tag;

    public String getTag() {
        return tag;
    }
}
