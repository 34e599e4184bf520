/*
 * Holds one logged-in user's account, profile and server-connection details as a single row of the
 * LoginUserInfo table, mapped by xUtils through the @Table and @Column annotations. Each private
 * field carries a @Column whose name matches the field name, and a plain getter and setter pair
 * exposes it to the rest of the program. No method checks or transforms a value, so what a caller
 * sets is exactly what is stored and returned. toString prints every field for logging or
 * debugging.
 */
package com.drarotix.hdoaclient.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户的基本信息
 */
@Table(name = "LoginUserInfo")
public class LoginUserInfo {

    /**
     * isId = true makes loginKeyId the id column of the table, the key xUtils uses to tell rows
     * apart; as an int field it holds 0 until a value is set or read back from the table.
     */
    @Column(name = "loginKeyId",isId = true)
    private int loginKeyId;

    @Column(name = "loginInName")
    private String loginInName;

    /**
     * SystemConfig also has a userAccount column, and the same account text in both tables is the
     * only link between a user row and a settings row that either class carries.
     */
    @Column(name = "userAccount")
    private String userAccount;
    @Column(name = "userPasswd")
    private String userPasswd;
    /**
     * isRemPwd and isAutoLogin are int columns rather than booleans, so any on or off meaning
     * rests on the numbers callers write; the class imposes no range.
     */
    @Column(name = "isRemPwd")
    private int isRemPwd;
    @Column(name = "isAutoLogin")
    private int isAutoLogin;
    @Column(name = "userRealName")
    private String userRealName;
    /**
     * userSex, like age further down, is a plain int with no range check and reads 0 when never
     * set.
     */
    @Column(name = "userSex")
    private int userSex;
    @Column(name = "userRole")
    private String userRole;
    @Column(name = "userMobile")
    private String userMobile;
    @Column(name = "userEmail")
    private String userEmail;
    @Column(name = "userInterest")
    private String userInterest;
    @Column(name = "schoolName")
    private String schoolName;
    /**
     * classIds and classNames are each a single text column, so several classes, if stored, must
     * be packed into one string by the caller, and nothing here keeps the two strings in step with
     * each other.
     */
    @Column(name = "classIds")
    private String classIds;
    @Column(name = "classNames")
    private String classNames;
    @Column(name = "userUuid")
    private String userUuid;
    @Column(name = "address")
    private String address;
    @Column(name = "family")
    private String family;
    @Column(name = "age")
    private int age;
    /**
     * createTime is a long column that the class never fills in or checks, so it stays 0 unless a
     * caller sets it.
     */
    @Column(name = "createTime")
    private long createTime;
    /**
     * The domain and the three port numbers below are separate columns; the ports are plain ints
     * with no range check, and each reads 0 if never set.
     */
    @Column(name = "domain")
    private String domain;
    @Column(name = "thriftPort")
    private int thriftPort;
    @Column(name = "openfirePort")
    private int openfirePort;
    @Column(name = "webPort")
    private int webPort;
    /**
     * ipayEnable is a String column, not a boolean, so any on or off meaning lives in the text
     * callers store, and it is null until set.
     */
    @Column(name = "ipayEnable")
    private String ipayEnable;

    public int getLoginKeyId() {
        return loginKeyId;
    }

    public void setLoginKeyId(int loginKeyId) {
        this.loginKeyId = loginKeyId;
    }

    public String getLoginInName() {
        return loginInName;
    }


    public void setLoginInName(String loginInName) {
        this.loginInName = loginInName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPasswd() {
        return userPasswd;
    }

    public void setUserPasswd(String userPasswd) {
        this.userPasswd = userPasswd;
    }

    public int getIsRemPwd() {
        return isRemPwd;
    }

    public void setIsRemPwd(int isRemPwd) {
        this.isRemPwd = isRemPwd;
    }

    public int getIsAutoLogin() {
        return isAutoLogin;
    }

    public void setIsAutoLogin(int isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserInterest() {
        return userInterest;
    }

    public void setUserInterest(String userInterest) {
        this.userInterest = userInterest;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getThriftPort() {
        return thriftPort;
    }

    public void setThriftPort(int thriftPort) {
        this.thriftPort = thriftPort;
    }

    public int getOpenfirePort() {
        return openfirePort;
    }

    public void setOpenfirePort(int openfirePort) {
        this.openfirePort = openfirePort;
    }

    public int getWebPort() {
        return webPort;
    }

    public void setWebPort(int webPort) {
        this.webPort = webPort;
    }

    public String getIpayEnable() {
        return ipayEnable;
    }

    public void setIpayEnable(String ipayEnable) {
        this.ipayEnable = ipayEnable;
    }



    /**
     * Builds the text by plain concatenation and wraps each String field in single quotes; a null
     * String field shows as the word null, because Java string concatenation renders null that
     * way.
     */
    @Override
    public String toString() {
        return "LoginUserInfo{" +
                "loginKeyId=" + loginKeyId +
                ", loginInName='" + loginInName + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userPasswd='" + userPasswd + '\'' +
                ", isRemPwd=" + isRemPwd +
                ", isAutoLogin=" + isAutoLogin +
                ", userRealName='" + userRealName + '\'' +
                ", userSex=" + userSex +
                ", userRole='" + userRole + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userInterest='" + userInterest + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", classIds='" + classIds + '\'' +
                ", classNames='" + classNames + '\'' +
                ", userUuid='" + userUuid + '\'' +
                ", address='" + address + '\'' +
                ", family='" + family + '\'' +
                ", age=" + age +
                ", createTime=" + createTime +
                ", domain='" + domain + '\'' +
                ", thriftPort=" + thriftPort +
                ", openfirePort=" + openfirePort +
                ", webPort=" + webPort +
                ", ipayEnable='" + ipayEnable + '\'' +
                '}';
    }
}
