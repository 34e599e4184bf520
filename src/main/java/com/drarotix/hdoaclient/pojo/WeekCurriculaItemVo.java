/*
 * Describes one slot of a week view: an int id, a curricula id, a weekday string, an ordinal and a
 * weekday-or-date string. String getters pass values through CloudpUtil.getConvertNullString,
 * while the int getters and toString read the fields directly.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class WeekCurriculaItemVo {
    private int id;
    private String uidCurriculaId;
    private String strWeekOfDay;
    /**
     * A plain int that is 0 until set, with no range check; WeekCurriculaResultVo keeps a separate
     * maxOrdinal that nothing here compares against.
     */
    private int iordinal;
    private String dtWeekDayOrDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUidCurriculaId() {
        return CloudpUtil.getConvertNullString(uidCurriculaId);
    }

    public void setUidCurriculaId(String uidCurriculaId) {
        this.uidCurriculaId = uidCurriculaId;
    }

    public String getStrWeekOfDay() {
        return CloudpUtil.getConvertNullString(strWeekOfDay);
    }

    public void setStrWeekOfDay(String strWeekOfDay) {
        this.strWeekOfDay = strWeekOfDay;
    }

    public int getIordinal() {
        return iordinal;
    }

    public void setIordinal(int iordinal) {
        this.iordinal = iordinal;
    }

    public String getDtWeekDayOrDate() {
        return CloudpUtil.getConvertNullString(dtWeekDayOrDate);
    }

    public void setDtWeekDayOrDate(String dtWeekDayOrDate) {
        this.dtWeekDayOrDate = dtWeekDayOrDate;
    }

    @Override
    public String toString() {
        return "WeekCurriculaItemVo{" +
                "id=" + id +
                ", uidCurriculaId='" + uidCurriculaId + '\'' +
                ", strWeekOfDay='" + strWeekOfDay + '\'' +
                ", iordinal=" + iordinal +
                ", dtWeekDayOrDate='" + dtWeekDayOrDate + '\'' +
                '}';
    }
}
