/*
 * Describes one course in a list: the course, template and teacher names alongside the template,
 * curricula and teacher ids. Every getter returns its field through
 * CloudpUtil.getConvertNullString, and CourseResultVo holds a list of these entries.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class CourseListItemVo {

    /**
     * Names and ids are kept side by side as separate Strings and nothing links a name to its id,
     * so a caller that changes one must update the other.
     */
    private String strCourseName;
    private String uidTemplateId;
    private String strTemplateName;
    private String uidCurriculaId;
    private String uidTeacherId;
    private String strTeacherName;

    public String getStrCourseName() {
        return CloudpUtil.getConvertNullString(strCourseName);
    }

    public void setStrCourseName(String strCourseName) {
        this.strCourseName = strCourseName;
    }

    public String getUidTemplateId() {
        return CloudpUtil.getConvertNullString(uidTemplateId);
    }

    public void setUidTemplateId(String uidTemplateId) {
        this.uidTemplateId = uidTemplateId;
    }

    public String getStrTemplateName() {
        return CloudpUtil.getConvertNullString(strTemplateName);
    }

    public void setStrTemplateName(String strTemplateName) {
        this.strTemplateName = strTemplateName;
    }

    public String getUidCurriculaId() {
        return CloudpUtil.getConvertNullString(uidCurriculaId);
    }

    public void setUidCurriculaId(String uidCurriculaId) {
        this.uidCurriculaId = uidCurriculaId;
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

    @Override
    public String toString() {
        // Prints the raw fields rather than the converted getter values.
        return "CourseListItemVo{" +
                "strCourseName='" + strCourseName + '\'' +
                ", uidTemplateId='" + uidTemplateId + '\'' +
                ", strTemplateName='" + strTemplateName + '\'' +
                ", uidCurriculaId='" + uidCurriculaId + '\'' +
                ", uidTeacherId='" + uidTeacherId + '\'' +
                ", strTeacherName='" + strTeacherName + '\'' +
                '}';
    }
}
