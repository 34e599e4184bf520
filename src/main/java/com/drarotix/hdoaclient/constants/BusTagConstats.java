/*
 * Holds the tag check used by EventBus.post(Object, String); it returns true exactly when
 * CloudpUtil.isEmpty is false for the tag.
 */
package com.drarotix.hdoaclient.constants;

import com.drarotix.hdoaclient.util.CloudpUtil;

public final class BusTagConstats {

    /**
     * 任何非空tag都视为已存在
     */
    public static boolean isExistBusTag(String tag) {
        boolean result = false;
        if (!CloudpUtil.isEmpty(tag)) {
            result = true;
        }
        return result;
    }

}
