/*
 * Carries one teacher entry: a type, user name, real name, user id, gender and mobile. The string
 * getters return the stored value passed through CloudpUtil.getConvertNullString, while the int
 * getters and toString read the fields directly without that call.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class TeacherItemVo{
    /**
     * itype and igender are plain ints with no range check, and they are 0 until set.
     */
    private int itype;
    private String strUserName;
    private String strRealName;
    private String uidUserId;
    private int igender;
    private String strMobile;

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getStrUserName() {
        // The setter stores the value unchanged, so the conversion happens on every read rather
        // than once on write.
        return CloudpUtil.getConvertNullString(strUserName);
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrRealName() {
        return CloudpUtil.getConvertNullString(strRealName);
    }

    public void setStrRealName(String strRealName) {
        this.strRealName = strRealName;
    }

    public String getUidUserId() {
        return CloudpUtil.getConvertNullString(uidUserId);
    }

    public void setUidUserId(String uidUserId) {
        this.uidUserId = uidUserId;
    }

    public int getIgender() {
        return igender;
    }

    public void setIgender(int igender) {
        this.igender = igender;
    }

    public String getStrMobile() {
        return CloudpUtil.getConvertNullString(strMobile);
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    @Override
    public String toString() {
        return "TeacherItemVo{" +
                "itype=" + itype +
                ", strUserName='" + strUserName + '\'' +
                ", strRealName='" + strRealName + '\'' +
                ", uidUserId='" + uidUserId + '\'' +
                ", igender=" + igender +
                ", strMobile='" + strMobile + '\'' +
                '}';
    }
}
