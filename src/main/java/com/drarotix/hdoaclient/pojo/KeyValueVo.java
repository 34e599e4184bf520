/*
 * Serializable immutable key/value pair. toString returns only the value, so widgets that show
 * items through toString, such as ArrayAdapter, display the value.
 */
package com.drarotix.hdoaclient.pojo;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValueVo implements Serializable {
    private String key;
    private String value;

    public KeyValueVo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
