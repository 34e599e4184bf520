/*
 * Runs a KstFutureTaskO on its own thread with a timeout. Before the task runs, a timeout runnable
 * is posted to the given handler. When it fires, it interrupts this thread if the item has not
 * been marked run, then calls the optional callback. If the task returns first, the timeout is
 * removed. stops() tells the item's listener to stop and interrupts the thread.
 */
package com.drarotix.hdoaclient.task;

import android.os.Handler;
import android.util.Log;

import com.drarotix.hdoaclient.util.LogUtil;

public class KstThreadO extends Thread {
	private Handler handler;
	private TaskItemO item;
	/**
	 * Timeout in milliseconds; 60000 unless the four-argument constructor sets it.
	 */
	private long sleeptime = 60000;
	private TimeOutCallback timeoutCallBack = null;
	
	public KstThreadO(TaskItemO item,Handler handler){
		// The thread's target is the task, so super.run() in run() executes it.
		super(new KstFutureTaskO(item, handler));
		this.item = item;
		this.handler = handler;
	}
	
	/**
	 * 
	 * @param item 任务item
	 * @param handler 传入hander回调主线程
	 * @param sleeptime 执行超时回收时间
	 * @param timeoutCallBack 超时回调,为null时不做操作.
	 * 超时时先判断item是否执行过,没执行则中断线程,再执行timeoutCallBack
	 */
	public KstThreadO(TaskItemO item,Handler handler,long sleeptime,TimeOutCallback timeoutCallBack){
		super(new KstFutureTaskO(item,handler));
		this.item = item;
		this.handler = handler;
		this.sleeptime = sleeptime;
		this.timeoutCallBack = timeoutCallBack;
	}
	
	@Override
	public void run() {
		try {
			LogUtil.e("super准备执行" + this.getName()+" sleeptime="+sleeptime);
			Runnable run = new Runnable() {
				@Override
				public void run() {
					LogUtil.e("item.isRuned===="+item.isRuned()+"   "+getName());
					// isRuned is set only after the listener's update has run, so this interrupts
					// only unfinished work. The callback is called either way.
					if(!item.isRuned()){
						//没执行,任务回收线程
						interrupt();
					}
					if(timeoutCallBack!=null){
						timeoutCallBack.execute(KstThreadO.this);
					}
					item = null;
				}
			};
			// With a null handler no timeout is armed and the task can run without limit.
			if (handler != null) {
				handler.postDelayed(run, sleeptime);
			}
			// Blocks until the task's looper quits.
			super.run();
			if (handler != null) {
				handler.removeCallbacks(run);
			}
			item = null;
			LogUtil.e("super执行完成." + this.getName());
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}finally{
			LogUtil.e("清除::::");
		}
	}
	
	/**
	 * 终止
	 */
	public void stops(){
		try{
			// The item is null after run finishes or the timeout fires, so only the interrupt
			// happens then.
			if(item!=null){
				item.stop();
			}
			super.interrupt();
			LogUtil.e("::::终止::::");
		}catch(Exception e){
			LogUtil.e(Log.getStackTraceString(e));
		}
	}
	
	
	
	@Override
	public String toString() {
		return "KstThreadO{" +
				"sleeptime=" + sleeptime +
				" name= "+getName()+
				"}";
	}
	
	
	public interface TimeOutCallback{
		public void execute(KstThreadO kstThreadO);
	}
	
}
