/*
 * Wraps the default org.simple.eventbus bus behind a lazily created singleton, skipping null
 * subscribers and events and logging each call through LogUtil. post(Object) always posts
 * untagged; for a BaseEvent it reads getTag reflectively only to log it. post(Object, String)
 * posts under the tag only when the tag passes BusTagConstats.
 */
package com.drarotix.hdoaclient.bus;

import android.util.Log;

import com.drarotix.hdoaclient.constants.BusTagConstats;
import com.drarotix.hdoaclient.util.CloudpUtil;
import com.drarotix.hdoaclient.util.LogUtil;

import java.lang.reflect.Method;

public class EventBus {
    private static EventBus sDefaultBus;

    public static EventBus getDefault() {
        // The field is checked again inside the lock so two threads racing on first use do not
        // each create an instance.
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) {
                    sDefaultBus = new EventBus();
                }
            }
        }
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber != null) {
            LogUtil.e("register====" + subscriber);
            org.simple.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null) {
            LogUtil.e("unregister====" + subscriber);
            org.simple.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        if (event != null ) {
            if(event instanceof BaseEvent) {
                String tag = null;
                try {
                    // The reflected tag is only logged, never passed on; if getTag cannot be found
                    // or called, the error is logged and the event is still posted.
                    Method getTagMethod = event.getClass().getMethod("getTag");
                    tag = String.valueOf(getTagMethod.invoke(event));
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
                LogUtil.e("a>tag===" + tag);
            }
            org.simple.eventbus.EventBus.getDefault().post(event);
        }
    }

    public void post(Object event, String tag) {
        if (event != null ) {
            // isExistBusTag is the negation of CloudpUtil.isEmpty, so the branch rests on isEmpty
            // alone: post(e, "room") goes out under tag "room" whenever isEmpty("room") is false.
            if(CloudpUtil.isEmpty(tag) || !BusTagConstats.isExistBusTag(tag)){
                LogUtil.e("b2>tag===" + tag);
                org.simple.eventbus.EventBus.getDefault().post(event);
            } else {
                LogUtil.e("b1>tag===" + tag);
                org.simple.eventbus.EventBus.getDefault().post(event, tag);
            }

        }
    }

}
