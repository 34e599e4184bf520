/*
 * Wraps a teacher query result as a list of timestamp strings and a list of TeacherItemVo entries,
 * each created lazily so that the getters never return null.
 */
package com.drarotix.hdoaclient.pojo;

import java.util.ArrayList;
import java.util.List;

public class TeacherResultVo {
    private List<String> timestamp;
    private List<TeacherItemVo> items;

    public List<String> getTimestamp() {
        // The new list is stored in the field, so items added through the returned list persist,
        // and after setTimestamp(null) the next call makes a fresh empty list.
        if(timestamp==null){
            timestamp=new ArrayList<>();
        }
        return timestamp;
    }

    public void setTimestamp(List<String> timestamp) {
        this.timestamp = timestamp;
    }

    public List<TeacherItemVo> getItems() {
        if(items==null){
            items=new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<TeacherItemVo> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "TeacherResultVo{" +
                "timestamp=" + timestamp +
                ", items=" + items +
                '}';
    }
}
