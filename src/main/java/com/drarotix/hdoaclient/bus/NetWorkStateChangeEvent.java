/*
 * Immutable event carrying one int network state, fixed in the constructor; toString shows it, as
 * in NetWorkStateChangeEvent{state=1}.
 */
package com.drarotix.hdoaclient.bus;

/**
 * 网络状态改变事件: 1 有网络, 2 没有网络
 */
public class NetWorkStateChangeEvent {

    private int state;

    public NetWorkStateChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "NetWorkStateChangeEvent{state=" + state + "}";
    }
}
