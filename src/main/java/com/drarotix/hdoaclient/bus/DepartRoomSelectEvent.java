/*
 * Event carrying a department's id, name and an int operation flag, filled through the
 * three-argument constructor and read by subscribers.
 */
package com.drarotix.hdoaclient.bus;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class DepartRoomSelectEvent {

    /** 部门编号Code */
    private String strId;

    /** 部门中文名称 */
    private String strName;

    /** 操作类型 */
    private int optFlag;

    /**
     * Private, so code outside the class must supply all three values.
     */
    private DepartRoomSelectEvent(){}

    public DepartRoomSelectEvent(String strId, String strName, int optFlag) {
        this.strId     = strId;
        this.strName   = strName;
        this.optFlag   = optFlag;
    }

    /**
     * The two String getters pass the stored field through CloudpUtil.getConvertNullString,
     * whereas toString prints the raw fields, so a null field shows as null there.
     */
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

    public int getOptFlag() {
        return optFlag;
    }

    public void setOptFlag(int optFlag) {
        this.optFlag = optFlag;
    }

    @Override
    public String toString() {
        return "DepartRoomSelectEvent{" +
                "strId='" + strId + '\'' +
                ", strName='" + strName + '\'' +
                ", optFlag=" + optFlag +
                '}';
    }
}
