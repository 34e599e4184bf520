/*
 * Serializable holder that pairs an id with display text, plus an optional count, an optional
 * extra message and a selection flag. Each constructor fills a different subset of these and
 * leaves the others at null or false.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

import java.io.Serializable;

public class BaseVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 9051366030228475057L;
    private String id;
    private String keyText;
    private boolean ischeck;
    private Integer number;
    private String otherMsg;

    public BaseVo(String id, String keyText,Integer number) {
        this.id = id;
        this.keyText = keyText;
        this.number = number;
    }

    public BaseVo(String id, String keyText,String otherMsg) {
        this.id = id;
        this.keyText = keyText;
        this.otherMsg = otherMsg;
    }

    public BaseVo(String id, String keyText) {
        this.id = id;
        this.keyText = keyText;
    }
    public String getId() {
        // Passes id through CloudpUtil.getConvertNullString instead of returning the field itself,
        // whereas toString prints the raw field.
        return CloudpUtil.getConvertNullString(id);
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getKeyText() {
        return keyText;
    }
    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }
    @Override
    public String toString() {
        // Only id and keyText appear; number, otherMsg and ischeck are left out.
        return "BaseVo [id=" + id + ", keyText=" + keyText + "]";
    }
    public Integer getNumber() {
        // Reports 0 for a count that was never set, for example after the two-argument or the
        // otherMsg constructor, so callers can unbox the result without a null check.
        return this.number==null?0:this.number;
    }
    public void setNumber(Integer number) {
        this.number = number;
    }
    public String getOtherMsg() {
        return otherMsg;
    }
    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }
    public boolean ischeck() {
        return ischeck;
    }
    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
    public void BaseVo(){}


}
