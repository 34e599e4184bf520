/*
 * Holds one template entry as an id and a name, both returned through
 * CloudpUtil.getConvertNullString, while the setters and toString use the raw values.
 */
package com.drarotix.hdoaclient.pojo;

import com.drarotix.hdoaclient.util.CloudpUtil;

public class TemplateItemVo{
    /**
     * Unset fields stay null; only the getters apply the conversion.
     */
    private String modelId;

    private String modelName;

	public String getModelId() {
        return CloudpUtil.getConvertNullString(modelId);
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
        return CloudpUtil.getConvertNullString(modelName);
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

    @Override
    public String toString() {
        return "TemplateItemVo{" +
                "modelId='" + modelId + '\'' +
                ", modelName='" + modelName + '\'' +
                '}';
    }
}
