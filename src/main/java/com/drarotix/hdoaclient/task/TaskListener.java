package com.drarotix.hdoaclient.task;

/**
 * 直接继承或者new TaskListener
 * 需要接受返回值,一般用继承的方式
 */
public class TaskListener {
	/**
	 * 耗时操作
	 */
	public void get() {
	};

	/**
	 * 主线程更新
	 */
	public void update() {
	};
	
	/**
	 * Called through TaskItemO.stop when KstThreadO.stops ends the task.
	 */
	public void stop(){};
	
	/**
	 * 进度条
	 */
	public void onProgressUpdate(Integer... progresses) {		
	};
	
}
