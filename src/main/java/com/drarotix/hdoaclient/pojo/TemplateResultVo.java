/*
 * Wraps a template query result as a timestamp list and a TemplateItemVo list. Each getter stores
 * a new empty ArrayList when its field is null, so callers can add to the returned list directly.
 */
package com.drarotix.hdoaclient.pojo;

import java.util.ArrayList;
import java.util.List;

public class TemplateResultVo {
    private List<String> timestamp;
    private List<TemplateItemVo> items;

    public List<String> getTimestamp() {
        if(timestamp==null){
            timestamp=new ArrayList<>();
        }
        return timestamp;
    }

    public void setTimestamp(List<String> timestamp) {
        this.timestamp = timestamp;
    }

    public List<TemplateItemVo> getItems() {
        if(items==null){
            items=new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<TemplateItemVo> items) {
        this.items = items;
    }

}
