/*
 * Mutable holder for the outcome of one HTTP request. The constructor sets the status code, the
 * response body and the returned cookies together. The error message is filled only through its
 * setter.
 */
package com.drarotix.hdoaclient.pojo;

import java.net.HttpCookie;
import java.util.List;

/**
 * 网络请求结果: 状态、返回内容、返回的cookie和错误信息
 */
public class X2HttpResultVo {
    private int status;
    private String responseString;
    private List<HttpCookie> cookies;
    private String errormsg;

    /**
     * The cookie list is stored as given, not copied. errormsg stays null until setErrormsg is
     * called.
     */
    public X2HttpResultVo(int status, String responseString, List<HttpCookie> cookies) {
        this.status = status;
        this.responseString = responseString;
        this.cookies = cookies;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public List<HttpCookie> getCookies() {
        return cookies;
    }

    public void setCookies(List<HttpCookie> cookies) {
        this.cookies = cookies;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole response body and all cookies, so the output can
        // be long.
        return "X2HttpResultVo{" +
                "status=" + status +
                ", responseString='" + responseString + '\'' +
                ", cookies=" + cookies +
                ", errormsg='" + errormsg + '\'' +
                '}';
    }
}
