package com.drarotix.hdoaclient.task;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its object weakly; each message goes to onHandleMassage with that object,
 * null once it has been collected.
 */
public abstract class WeakHandler<T> extends Handler {
	private final WeakReference<T> mWeakRef;

	public WeakHandler(T object) {
		mWeakRef = new WeakReference<T>(object);
	}

	public T getWeakRefObject() {
		return mWeakRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		onHandleMassage(getWeakRefObject(), msg);
	}

	protected abstract void onHandleMassage(T object, Message msg);
}
