/*
 * Stores one account's notice, sound, vibration and theme settings as a row of the SystemConfig
 * table through xUtils column annotations, with a plain getter and setter for each field. The
 * userAccount text column is what ties a settings row to an account; LoginUserInfo carries a
 * column of the same name.
 */
package com.drarotix.hdoaclient.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户的系统配置信息
 */
@Table(name = "SystemConfig")
public class SystemConfig {

    /**
     * isId = true marks sysconfigId as the id column of the table.
     */
    @Column(name = "sysconfigId",isId = true)
    private int sysconfigId;

    @Column(name = "userAccount")
    private String userAccount;

    /**
     * Starts at 1 for a newly constructed object, as isShowSound does, while isVibrator and
     * themeId start at Java's default 0, so a fresh config holds 1, 1, 0 and 0 for these four
     * fields before any setter runs.
     */
    @Column(name = "isRecNotice")
    private int isRecNotice = 1; //是否接受通知

    @Column(name = "isShowSound")
    private int isShowSound = 1; //是否铃声

    @Column(name = "isVibrator")
    private int isVibrator; //是否震动

    @Column(name = "themeId")
    private int themeId;          //主题id

    @Column(name = "createTime")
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

    /**
     * Prints the raw field values in declaration order, with only userAccount quoted.
     */
    @Override
    public String toString() {
        return "SystemConfig{" +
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
