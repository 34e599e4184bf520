/*
 * Event carrying a template id, a name and an int operation flag for subscribers. Unlike the
 * department and teacher events, its getters return the fields exactly as stored, with no
 * CloudpUtil conversion, so a null id or name reaches subscribers as null.
 */
package com.drarotix.hdoaclient.bus;

public class TemplateSelectEvent {

    /** 模板Id */
    private String templateId;

    /** 模板名称 */
    private String templateName;

    /** 操作类型 */
    private int optFlag;

    /**
     * Private, so outside code must supply all three values through the other constructor.
     */
    private TemplateSelectEvent(){}

    /**
     * The strName parameter is stored as templateName.
     */
    public TemplateSelectEvent(String templateId, String strName, int optFlag) {
        this.templateId     = templateId;
        this.templateName   = strName;
        this.optFlag   = optFlag;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getOptFlag() {
        return optFlag;
    }

    public void setOptFlag(int optFlag) {
        this.optFlag = optFlag;
    }

    @Override
    public String toString() {
        return "TemplateSelectEvent{" +
                "templateId='" + templateId + '\'' +
                ", templateName='" + templateName + '\'' +
                ", optFlag=" + optFlag +
                '}';
    }
}
