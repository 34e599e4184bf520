/*
 * Holds one account's settings as a serializable value object: an id, the account string, three
 * int switch fields, a theme id and a creation time. Each field has a plain getter and setter with
 * no checks, and toString prints every field in declaration order.
 */
package com.drarotix.hdoaclient.pojo;

import java.io.Serializable;

public class SystemConfigVo implements Serializable {
    private int sysconfigId;
    private String userAccount;
    /**
     * isRecNotice and isShowSound start at 1, while isVibrator and themeId start at 0, so a new
     * object that no setter has touched reports those two as 1.
     */
    private int isRecNotice=1;
    private int isShowSound=1;
    private int isVibrator;
    private int themeId;
    /**
     * Kept as a long exactly as the setter receives it; no unit conversion or range check happens
     * here.
     */
    private long createTime;

    public int getSysconfigId() {
        return sysconfigId;
    }

    public void setSysconfigId(int sysconfigId) {
        this.sysconfigId = sysconfigId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getIsRecNotice() {
        return isRecNotice;
    }

    public void setIsRecNotice(int isRecNotice) {
        this.isRecNotice = isRecNotice;
    }

    public int getIsShowSound() {
        return isShowSound;
    }

    public void setIsShowSound(int isShowSound) {
        this.isShowSound = isShowSound;
    }

    public int getIsVibrator() {
        return isVibrator;
    }

    public void setIsVibrator(int isVibrator) {
        this.isVibrator = isVibrator;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "SystemConfigVo{" +
                "sysconfigId=" + sysconfigId +
                ", userAccount='" + userAccount + '\'' +
                ", isRecNotice=" + isRecNotice +
                ", isShowSound=" + isShowSound +
                ", isVibrator=" + isVibrator +
                ", themeId=" + themeId +
                ", createTime=" + createTime +
                '}';
    }
}
