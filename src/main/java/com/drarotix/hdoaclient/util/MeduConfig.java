/*
 * Holds the local storage folders and builds the address of each web system. Every address starts
 * from getServerURL, which reads the system property again on each call, so changing the property
 * changes all URLs built after that. The per-system methods differ only in the path they pass to
 * getSystemURL.
 */
package com.drarotix.hdoaclient.util;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 系统配置: 本地目录与服务器地址
 */
public class MeduConfig {
	/** 系统级目录,其余目录都在其中 */
	public static final String MEDU_SYSTEMPATH = Environment.getExternalStorageDirectory().getPath() + "/hdoaclient/";
	/**
	 * These are plain strings that end in a slash, so a file name can be appended directly;
	 * nothing here creates the folders.
	 */
	public static final String FILE_DOWNLOADPATH = MEDU_SYSTEMPATH + "download/";
	public static final String HEAD_ICON_DOWNLOADPATH = MEDU_SYSTEMPATH + "headicon/";
	public static final String PHOTO_DIR = MEDU_SYSTEMPATH + "photo/";

	/** 与各业务系统约定的authcode密钥 */
	public static final String third_login_uckey = "hdoaclient_uc_key";

	/** 服务器地址的设置项(系统属性),默认为本机 */
	public static final String SERVER_URL_SETTING = "hdoaclient.server";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765";

	public static String getServerURL() {
		// Returns the property if it is set, else the default, and uses it as is; a value ending
		// in a slash would give a double slash before each path.
		return System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL);
	}

	public static String getLoginURL() {
		return getServerURL() + "/login";
	}

	/** 档案系统 */
	public static String getArchiveURL(String data) {
		return getSystemURL("/archive/", data);
	}

	/** OA办公系统 */
	public static String getMobileOAURL(String data) {
		return getSystemURL("/oa/", data);
	}

	/** 教学质量评估 */
	public static String getTeachQualityURL(String data) {
		return getSystemURL("/teachquality/", data);
	}

	/** 资源共建共享系统 */
	public static String getResourceSharingURL(String data) {
		return getSystemURL("/resource/", data);
	}

	/** 网络课堂 */
	public static String getNetworkClassURL(String data) {
		return getSystemURL("/netclass/", data);
	}

	/** 教学教研视频互动系统 */
	public static String getTeachingSystemURL(String data) {
		return getSystemURL("/teaching/", data);
	}

	/** 排课系统 */
	public static String getCourseArrangURL(String data) {
		return getSystemURL("/coursearrange/", data);
	}

	/** 装备管理系统 */
	public static String getEquipmentURL(String data) {
		return getSystemURL("/equipment/", data);
	}

	/** 综合评价系统 */
	public static String getComEvaluationURL(String data) {
		return getSystemURL("/evaluation/", data);
	}

	/** 网络民意收集系统 */
	public static String getPullSystemURL(String data) {
		return getSystemURL("/poll/", data);
	}

	private static String getSystemURL(String path, String data) {
		try {
			// A null data becomes "", which gives "?data=" with nothing after it; otherwise the
			// data is form-encoded, so "a b+c" becomes "a+b%2Bc", and getArchiveURL("x y") gives
			// the server URL followed by "/archive/?data=x+y".
			return getServerURL() + path + "?data=" + URLEncoder.encode(CloudpUtil.getConvertNullString(data), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
