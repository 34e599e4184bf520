/*
 * Pairs an index with an ids string and a tag, and answers whether any ids are present by
 * measuring the string returned by getIds rather than reading the stored hasData field.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class DesktopReservConvertVo {

    private int index;
    private String ids;
    private String tag;
    private boolean hasData;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIds() {
        return CloudpUtil.getConvertNullString(ids);
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTag() {
        return CloudpUtil.getConvertNullString(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Derives the answer from getIds each time it is called: true exactly when the returned string
     * has at least one character, so it follows later setIds calls without any extra step.
     */
    public boolean isHasData() {
        return this.getIds().length()>0;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public String toString() {
        return "DesktopReservConvertVo{" +
                "index=" + index +
                ", ids='" + ids + '\'' +
                ", tag='" + tag + '\'' +
                ", hasData=" + hasData +
                '}';
    }
}
