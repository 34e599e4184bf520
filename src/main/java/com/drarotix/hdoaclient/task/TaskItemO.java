/*
 * Carries one task's data through a weak reference, so the data can be collected while work is
 * pending. It also holds the listener that does the work, a position value and an isRuned flag.
 * Tasks skip work once getWeakRefObject returns null, and the timeout reads isRuned.
 */
package com.drarotix.hdoaclient.task;

import java.lang.ref.WeakReference;

public class TaskItemO<T> {
	private WeakReference<T> mWeakRef;
	private TaskListener listener;
	private int position;
	private boolean isRuned;
	
	private TaskItemO(){
	}
	/**
	 * 异步任务执行的对象,就是需要的数据
	 * @param object 任务需要的数据
	 */
	public TaskItemO(T object) {
		// Only a weak reference is kept, so the caller must hold the object strongly for the task
		// to run.
		mWeakRef = new WeakReference<>(object);
	}
	/**
	 * 异步任务执行的对象,就是需要的数据
	 * @param object 任务需要的数据
	 * @param listener 执行任务的监听器
	 */
	public TaskItemO(T object,TaskListener listener) {
		mWeakRef = new WeakReference<>(object);
		this.listener = listener;
	}
	
	public T getWeakRefObject(){
		return mWeakRef.get();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public TaskListener getListener() {
		return listener;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}
	
	public boolean isRuned() {
		return isRuned;
	}

	public void setRuned(boolean isRuned) {
		this.isRuned = isRuned;
	}
	
	/**
	 * Does nothing when no listener is set.
	 */
	public void stop(){
		if(listener!=null){
			listener.stop();
		}
	}
}
