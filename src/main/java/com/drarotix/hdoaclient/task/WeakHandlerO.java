/*
 * Handler used by the task classes; its message hook only logs a message that arrives after the
 * weakly held object is gone.
 */
package com.drarotix.hdoaclient.task;

import android.os.Message;
import android.support.annotation.NonNull;

import com.drarotix.hdoaclient.util.LogUtil;

public class WeakHandlerO extends WeakHandler<Object>{

	public WeakHandlerO(@NonNull Object object) {
		super(object);
		LogUtil.e("Object==="+object);
	}
	
	@Override
	protected void onHandleMassage(@NonNull Object activity, Message msg) {
		if(getWeakRefObject()==null){
			LogUtil.e("####finish   message="+msg.toString());
		}
	}
}
