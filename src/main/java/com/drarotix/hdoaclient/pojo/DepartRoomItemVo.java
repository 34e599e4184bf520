/*
 * Holds an id, a name, an int type code and a selection flag for one list entry, with both String
 * getters passing their fields through CloudpUtil.getConvertNullString.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class DepartRoomItemVo {
    private String strId;
    private String strName;
    private int itype;
    /**
     * ischeck starts false and is changed only through setIscheck.
     */
    private boolean ischeck;

    public String getStrId() {
        return CloudpUtil.getConvertNullString(strId);
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return CloudpUtil.getConvertNullString(strName);
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    /**
     * The accessor is named ischeck rather than isIscheck, matching the method of the same name in
     * BaseVo.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    public String toString() {
        return "DepartRoomItemVo{" +
                "strId='" + strId + '\'' +
                ", strName='" + strName + '\'' +
                ", itype=" + itype +
                ", ischeck=" + ischeck +
                '}';
    }
}
