/*
 * Carries one curricula entry's details as strings: ids for the entry, user, teacher, classroom,
 * class and template, their display names, start and end date strings and a weekday-or-date
 * string. Every getter except getDtWeekDayOrDate returns its field through
 * CloudpUtil.getConvertNullString, and the setters store values unchanged; there is no toString
 * override.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class WeekCurriculaDetailVo {
    private String uidCurriculaId;

    private String uidUserId;

    /**
     * Dates are held as strings exactly as set; nothing here parses them or checks that the end
     * comes after the start.
     */
    private String dtStartDate;

    private String dtEndDate;

    private String dtWeekDayOrDate;

    private String strdClassName;

    private String uidTeacherId;

    private String strTeacherName;

    private String strCourseName;

    private String uidClassRoomId;

    private String strClassRoomName;

    private String uidClassId;

    private String strTemplateName;

    private String uidTemplateId;

    private String strUserName;

	/**
	 * Getters of this shape convert on each read, so the stored field itself may still hold null.
	 */
	public String getUidCurriculaId() {
        return CloudpUtil.getConvertNullString(uidCurriculaId);
	}

	public void setUidCurriculaId(String uidCurriculaId) {
		this.uidCurriculaId = uidCurriculaId;
	}

	public String getStrUserName() {
        return CloudpUtil.getConvertNullString(strUserName);
	}

	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	public String getStrTemplateName() {
        return CloudpUtil.getConvertNullString(strTemplateName);
	}

	public void setStrTemplateName(String strTemplateName) {
		this.strTemplateName = strTemplateName;
	}

	public String getUidTemplateId() {
        return CloudpUtil.getConvertNullString(uidTemplateId);
	}

	public void setUidTemplateId(String uidTemplateId) {
		this.uidTemplateId = uidTemplateId;
	}

	public String getUidClassRoomId() {
        return CloudpUtil.getConvertNullString(uidClassRoomId);
	}

	public void setUidClassRoomId(String uidClassRoomId) {
		this.uidClassRoomId = uidClassRoomId;
	}

	public String getStrClassRoomName() {
        return CloudpUtil.getConvertNullString(strClassRoomName);
	}

	public void setStrClassRoomName(String strClassRoomName) {
		this.strClassRoomName = strClassRoomName;
	}

	public String getStrCourseName() {
        return CloudpUtil.getConvertNullString(strCourseName);
	}

	public void setStrCourseName(String strCourseName) {
		this.strCourseName = strCourseName;
	}

	public String getUidTeacherId() {
        return CloudpUtil.getConvertNullString(uidTeacherId);
	}

	public void setUidTeacherId(String uidTeacherId) {
		this.uidTeacherId = uidTeacherId;
	}

	public String getStrTeacherName() {
        return CloudpUtil.getConvertNullString(strTeacherName);
	}

	public void setStrTeacherName(String strTeacherName) {
		this.strTeacherName = strTeacherName;
	}

	public String getStrdClassName() {
        return CloudpUtil.getConvertNullString(strdClassName);
	}

	public void setStrdClassName(String strdClassName) {
		this.strdClassName = strdClassName;
	}

	public String getUidUserId() {
        return CloudpUtil.getConvertNullString(uidUserId);
	}

	public void setUidUserId(String uidUserId) {
		this.uidUserId = uidUserId;
	}

	public String getUidClassId() {
        return CloudpUtil.getConvertNullString(uidClassId);
	}

	public void setUidClassId(String uidClassId) {
		this.uidClassId = uidClassId;
	}

	public String getDtStartDate() {
        return CloudpUtil.getConvertNullString(dtStartDate);
	}

	public void setDtStartDate(String dtStartDate) {
		this.dtStartDate = dtStartDate;
	}

	public String getDtEndDate() {
        return CloudpUtil.getConvertNullString(dtEndDate);
	}

	public void setDtEndDate(String dtEndDate) {
		this.dtEndDate = dtEndDate;
	}

	public String getDtWeekDayOrDate() {
		// Returns the raw field without the CloudpUtil call, so callers get whatever was set, null
		// included if it was never set; WeekCurriculaItemVo.getDtWeekDayOrDate, by contrast, does
		// pass its value through CloudpUtil.getConvertNullString.
		return dtWeekDayOrDate;
	}

	public void setDtWeekDayOrDate(String dtWeekDayOrDate) {
		this.dtWeekDayOrDate = dtWeekDayOrDate;
	}
}
