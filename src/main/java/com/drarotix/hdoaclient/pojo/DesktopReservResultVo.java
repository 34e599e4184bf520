/*
 * Wraps the DesktopReservItemVo list together with a list of timestamp strings. Each getter
 * creates and stores an empty list on first access when its field is null, so later calls return
 * that same list and items added through it are kept.
 */
package com.drarotix.hdoaclient.pojo;

import java.util.ArrayList;
import java.util.List;

public class DesktopReservResultVo {

    private List<DesktopReservItemVo> items;
    private List<String> timestamp;

    public List<DesktopReservItemVo> getItems() {
        if (null == items){
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<DesktopReservItemVo> items) {
        this.items = items;
    }

    public List<String> getTimestamp() {
        if (null == timestamp){
            timestamp = new ArrayList<>();
        }
        return timestamp;
    }

    public void setTimestamp(List<String> timestamp) {
        this.timestamp = timestamp;
    }
}
