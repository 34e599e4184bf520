/*
 * Describes one reservation entry: type and check codes, start, end and apply-date strings,
 * template and classroom names and ids, and a remark. Unlike most of the other value classes here,
 * its getters return fields unchanged. Identity rests on the int id alone through equals and
 * hashCode, so hash-based collections treat two entries with the same id as one.
 */
package com.drarotix.hdoaclient.pojo;

public class DesktopReservItemVo {
    private int id;
    private int itype;
    /**
     * Dates and times are plain Strings that are never parsed here, so no order between start and
     * end is enforced.
     */
    private String dtStartTime;
    private String dtEndTime;
    private String dtApplyDate;
    private String strTemplateName;
    private String uidTemplateId;
    private String uidClassRoomId;
    private String strClassRoomName;
    private String strRemarker;
    /**
     * icheck, like itype, is a plain int code with no range check and reads 0 when never set.
     */
    private int icheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    public String getDtApplyDate() {
        return dtApplyDate;
    }

    public void setDtApplyDate(String dtApplyDate) {
        this.dtApplyDate = dtApplyDate;
    }

    public String getStrTemplateName() {
        return strTemplateName;
    }

    public void setStrTemplateName(String strTemplateName) {
        this.strTemplateName = strTemplateName;
    }

    public String getUidTemplateId() {
        return uidTemplateId;
    }

    public void setUidTemplateId(String uidTemplateId) {
        this.uidTemplateId = uidTemplateId;
    }

    public String getUidClassRoomId() {
        return uidClassRoomId;
    }

    public void setUidClassRoomId(String uidClassRoomId) {
        this.uidClassRoomId = uidClassRoomId;
    }

    public String getStrClassRoomName() {
        return strClassRoomName;
    }

    public void setStrClassRoomName(String strClassRoomName) {
        this.strClassRoomName = strClassRoomName;
    }

    public String getStrRemarker() {
        return strRemarker;
    }

    public void setStrRemarker(String strRemarker) {
        this.strRemarker = strRemarker;
    }

    public int getIcheck() {
        return icheck;
    }

    public void setIcheck(int icheck) {
        this.icheck = icheck;
    }

    /**
     * Compares id only: two entries with id 12 but different rooms or times are equal, so a
     * HashSet keeps just the first one added and List.contains matches either. The getClass check
     * means objects of different runtime classes are never equal, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DesktopReservItemVo that = (DesktopReservItemVo) o;
        return id == that.id;
    }

    /**
     * Returns id itself, which keeps the equals and hashCode rule that equal objects hash alike;
     * for example id 12 hashes to 12 for every entry with that id.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Prints every field raw, quoting the Strings.
        return "DesktopReservItemVo{" +
                "id=" + id +
                ", itype=" + itype +
                ", dtStartTime='" + dtStartTime + '\'' +
                ", dtEndTime='" + dtEndTime + '\'' +
                ", dtApplyDate='" + dtApplyDate + '\'' +
                ", strTemplateName='" + strTemplateName + '\'' +
                ", uidTemplateId='" + uidTemplateId + '\'' +
                ", uidClassRoomId='" + uidClassRoomId + '\'' +
                ", strClassRoomName='" + strClassRoomName + '\'' +
                ", strRemarker='" + strRemarker + '\'' +
                ", icheck=" + icheck +
                '}';
    }
}
