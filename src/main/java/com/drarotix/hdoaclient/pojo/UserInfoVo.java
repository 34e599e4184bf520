/*
 * Holds a user's data: login state, account, password, name, mobile, uuid, role, sex, a server
 * domain with three port numbers, and an iPayEnable string. reset sets most fields back to empty
 * strings and zeros in place. getDomain posts a ReloadUserInfoEvent on the default EventBus
 * whenever the domain is empty, then returns it.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.ReloadUserInfoEvent;
import com.drarotix.hdoaclient.util.CloudpUtil;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class UserInfoVo implements Serializable {
	private static final long serialVersionUID = -3466866506791012041L;
	/**
	 * The login state is an AtomicInteger whose value reset changes with set rather than by
	 * swapping the object, so code holding the instance from getIsLogin sees the change;
	 * setIsLogin replaces the instance, after which earlier holders no longer follow it.
	 */
	private AtomicInteger isLogin = new AtomicInteger(-1);
	private String userAccount="";
	private String userPwd="";
	private String userRealName="";
	private String userMobile;
	private String uuid="";
	private int userRole=0;
	private int userSex;

	private String domain = "";
	private int thriftPort = 0;
	private int openfirePort = 0;
	private int webPort = 0;
	private String iPayEnable;

	public void reset(){
		// -999 differs from the initial -1, so a reset object can be told apart from one that was
		// never used.
		isLogin.set(-999);
		userAccount="";
		userPwd="";
		uuid = "";
		userRole=0;
		userRealName = "";
		userMobile = "";

		domain = "";
		thriftPort = 0;
		openfirePort = 0;
		webPort = 0;
		iPayEnable="";
	}
	public AtomicInteger getIsLogin() {
		return isLogin;
	}
	public void setIsLogin(AtomicInteger isLogin) {
		this.isLogin = isLogin;
	}
	public String getUserAccount() {
		return CloudpUtil.getConvertNullString(userAccount);
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getUuid() {
		return CloudpUtil.getConvertNullString(uuid);
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getUserRole() {
		return userRole;
	}
	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}
	public int getUserSex() {
		return userSex;
	}
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
	public String getDomain() {
		// This runs on every call while CloudpUtil.isEmpty reports the domain as empty, so
		// repeated reads post repeated events; the return reads the field after the post, whatever
		// it then holds.
		if (CloudpUtil.isEmpty(domain)){
			EventBus.getDefault().post(new ReloadUserInfoEvent());
		}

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

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	@Override
	public String toString() {
		return "UserInfoVo [isLogin=" + isLogin + ", userAccount=" + userAccount
				+ ", userPwd=" + userPwd + ", userRealName="+userRealName+", userMobile="+userMobile+", uuid="
				+ uuid + ", userRole=" + userRole + ", userSex=" + userSex
				+ ", domain=" + domain + ", thriftPort=" + thriftPort
				+ ", openfirePort=" + openfirePort + ", webPort=" + webPort + " ,iPayEnable="+iPayEnable+"]";
	}
	public String getiPayEnable() {
		return CloudpUtil.getConvertNullString(iPayEnable);
	}
	public void setiPayEnable(String iPayEnable) {
		this.iPayEnable = iPayEnable;
	}
}
