/*
 * Holds one ordinal slot with its start and end times; the two time getters pass their fields
 * through CloudpUtil.getConvertNullString, while the ordinal is a plain int that reads 0 when
 * unset.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class OrdinalVo {
    private int iordinal;
    private String dtStartCourseTime;
    private String dtEndCourseTime;

    public int getIordinal() {
        return iordinal;
    }

    public void setIordinal(int iordinal) {
        this.iordinal = iordinal;
    }

    /**
     * Times are Strings that are never parsed here, so nothing checks that the start comes before
     * the end.
     */
    public String getDtStartCourseTime() {
        return CloudpUtil.getConvertNullString(dtStartCourseTime);
    }

    public void setDtStartCourseTime(String dtStartCourseTime) {
        this.dtStartCourseTime = dtStartCourseTime;
    }

    public String getDtEndCourseTime() {
        return CloudpUtil.getConvertNullString(dtEndCourseTime);
    }

    public void setDtEndCourseTime(String dtEndCourseTime) {
        this.dtEndCourseTime = dtEndCourseTime;
    }
}
