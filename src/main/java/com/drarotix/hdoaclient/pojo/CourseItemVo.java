/*
 * Carries one scheduled course entry: its ordinal slot, start and end times, weekday or date,
 * class id and the class, template, course, teacher and room names, plus a status code. Every
 * String getter routes its field through CloudpUtil.getConvertNullString, while the int getters
 * return their fields directly. toString prints the raw fields and so bypasses that conversion.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class CourseItemVo {

    private int id;
    /**
     * iordinal, like istatus, is a plain int with no range check and reads 0 when never set;
     * OrdinalVo carries fields with the same names for the ordinal and the two course times.
     */
    private int iordinal;
    /**
     * Start and end times are kept as Strings and never parsed or compared here, so no order
     * between them is enforced.
     */
    private String dtEndCourseTime;
    private int istatus;
    private String strTeacherName;
    private String dtStartCourseTime;
    /**
     * dtWeekDayOrDate is free text that the class never parses, so whether it holds a weekday or a
     * date is up to whoever sets it.
     */
    private String dtWeekDayOrDate;
    private String uidClassId;
    private String strdClassName;
    private String strTemplateName;
    private String strCourseName;
    private String strClassRoomName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIordinal() {
        return iordinal;
    }

    public void setIordinal(int iordinal) {
        this.iordinal = iordinal;
    }

    public String getDtEndCourseTime() {
        // Returns the converted value rather than the field, so what a caller reads here may
        // differ from what toString prints for the same field.
        return CloudpUtil.getConvertNullString(dtEndCourseTime);
    }

    public void setDtEndCourseTime(String dtEndCourseTime) {
        this.dtEndCourseTime = dtEndCourseTime;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public String getStrTeacherName() {
        return CloudpUtil.getConvertNullString(strTeacherName);
    }

    public void setStrTeacherName(String strTeacherName) {
        this.strTeacherName = strTeacherName;
    }

    public String getDtStartCourseTime() {
        return CloudpUtil.getConvertNullString(dtStartCourseTime);
    }

    public void setDtStartCourseTime(String dtStartCourseTime) {
        this.dtStartCourseTime = dtStartCourseTime;
    }

    public String getDtWeekDayOrDate() {
        return CloudpUtil.getConvertNullString(dtWeekDayOrDate);
    }

    public void setDtWeekDayOrDate(String dtWeekDayOrDate) {
        this.dtWeekDayOrDate = dtWeekDayOrDate;
    }

    public String getUidClassId() {
        return CloudpUtil.getConvertNullString(uidClassId);
    }

    public void setUidClassId(String uidClassId) {
        this.uidClassId = uidClassId;
    }

    public String getStrdClassName() {
        return CloudpUtil.getConvertNullString(strdClassName);
    }

    public void setStrdClassName(String strdClassName) {
        this.strdClassName = strdClassName;
    }

    public String getStrTemplateName() {
        return CloudpUtil.getConvertNullString(strTemplateName);
    }

    public void setStrTemplateName(String strTemplateName) {
        this.strTemplateName = strTemplateName;
    }

    public String getStrCourseName() {
        return CloudpUtil.getConvertNullString(strCourseName);
    }

    public void setStrCourseName(String strCourseName) {
        this.strCourseName = strCourseName;
    }

    public String getStrClassRoomName() {
        return CloudpUtil.getConvertNullString(strClassRoomName);
    }

    public void setStrClassRoomName(String strClassRoomName) {
        this.strClassRoomName = strClassRoomName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, quoting each String, so an unset String shows as null here even
        // where its getter converts it.
        return "CourseItemVo{" +
                "id=" + id +
                ", iordinal=" + iordinal +
                ", dtEndCourseTime='" + dtEndCourseTime + '\'' +
                ", istatus=" + istatus +
                ", strTeacherName='" + strTeacherName + '\'' +
                ", dtStartCourseTime='" + dtStartCourseTime + '\'' +
                ", dtWeekDayOrDate='" + dtWeekDayOrDate + '\'' +
                ", uidClassId='" + uidClassId + '\'' +
                ", strdClassName='" + strdClassName + '\'' +
                ", strTemplateName='" + strTemplateName + '\'' +
                ", strCourseName='" + strCourseName + '\'' +
                ", strClassRoomName='" + strClassRoomName + '\'' +
                '}';
    }
}
