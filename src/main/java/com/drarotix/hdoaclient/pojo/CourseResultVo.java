/*
 * Wraps a list of CourseListItemVo entries together with a list of timestamp strings; both getters
 * create and store an empty list on first call when the field is null, so callers can iterate or
 * add without a null check.
 */
package com.drarotix.hdoaclient.pojo;

import java.util.ArrayList;
import java.util.List;

public class CourseResultVo {

    private List<CourseListItemVo> items;
    private List<String> timestamp;

    public List<String> getTimestamp() {
        if (null == timestamp){
            timestamp = new ArrayList<>();
        }
        return timestamp;
    }

    /**
     * Passing null is allowed here; the next getTimestamp call replaces it with a new empty list.
     */
    public void setTimestamp(List<String> timestamp) {
        this.timestamp = timestamp;
    }

    public List<CourseListItemVo> getItems() {
        if (null == items){
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<CourseListItemVo> items) {
        this.items = items;
    }
}
