/*
 * Event carrying a user's id, real name and an int operation flag, filled through the
 * three-argument constructor and read by subscribers.
 */
package com.drarotix.hdoaclient.bus;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class TeacherSelectEvent {

    /** 用户Id*/
    private String uidUserId;

    /** 用户姓名 */
    private String strRealName;

    /** 操作类型 */
    private int optFlag;

    /**
     * Private, leaving the three-argument constructor as the only one outside code can call.
     */
    private TeacherSelectEvent(){}

    /**
     * The second parameter, strName, is stored as strRealName.
     */
    public TeacherSelectEvent(String uidUserId, String strName, int optFlag) {
        this.uidUserId = uidUserId;
        this.strRealName = strName;
        this.optFlag = optFlag;
    }

    /**
     * The String getters return the fields through CloudpUtil.getConvertNullString, while toString
     * prints the raw values.
     */
    public String getUidUserId() {
        return CloudpUtil.getConvertNullString(uidUserId);
    }

    public void setUidUserId(String uidUserId) {
        this.uidUserId = uidUserId;
    }

    public String getStrRealName() {
        return CloudpUtil.getConvertNullString(strRealName);
    }

    public void setStrRealName(String strRealName) {
        this.strRealName = strRealName;
    }

    public int getOptFlag() {
        return optFlag;
    }

    public void setOptFlag(int optFlag) {
        this.optFlag = optFlag;
    }

    @Override
    public String toString() {
        return "TeacherSelectEvent{" +
                "uidUserId='" + uidUserId + '\'' +
                ", strRealName='" + strRealName + '\'' +
                ", optFlag=" + optFlag +
                '}';
    }
}
