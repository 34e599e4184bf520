package com.drarotix.hdoaclient.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarotix.hdoaclient.util.LogUtil;

import java.util.List;
import java.util.Random;

/**
 * Runs the listener's long operation on its own thread's Looper. It then posts the result to
 * hander so update runs on hander's thread.
 */
public class KstFutureTaskO implements Runnable{
	private Handler hander;
	private TaskItemO taskItem = null;
	private TaskListener listener;
	private Object result;
	
	
	private KstFutureTaskO(){
		
	}
	/**
	 * 执行异步加载
	 * @param taskItem 数据对象
	 * @param hander 执行页面update view的hander
	 */
	public KstFutureTaskO(TaskItemO taskItem,Handler hander) {
		this.taskItem = taskItem;
		this.hander = hander;
	}

	@Override
	public void run() {
		try {
			// A Looper must be prepared before a Handler is made on this thread. loop() below
			// blocks until quit() or quitSafely() is called.
			Looper.prepare();
			Handler handler = new WeakHandlerO(new Random().nextInt());
			// The work runs as a posted message inside loop(). The null-item, collected-object,
			// normal and failed paths each quit the looper so loop() returns.
			handler.post(new Runnable() {
				@Override
				public void run() {
					try{
						if(taskItem==null){
							Looper.myLooper().quit();
						}else{
							// If the target object was collected, the listener is not called and
							// the task is not marked as run.
							if (taskItem.getWeakRefObject() == null) {
								LogUtil.e("已回收" + taskItem + " > " + this);
								Looper.myLooper().quit();
							} else {
								listener = taskItem.getListener();
								LogUtil.e("listener="+listener+" hander="+hander);
								if (listener != null) {
									if(listener instanceof TaskListListener){
										result = ((TaskListListener)listener).getList();
									}else if(listener instanceof TaskObjectListener){
										result = ((TaskObjectListener)listener).getObject();
									}else{
										// A plain TaskListener returns nothing, so result stays
										// null.
										listener.get();
									}
									
									LogUtil.e("result===="+result);
									boolean nullhander = false;
									// hander是空的,新建一个自己的hander
									if (hander == null) {
										// nullhander tells UpdateRunnable that hander was created
										// here, so it clears and drops it after the update.
										nullhander = true;
										hander = new WeakHandlerO(new Random().nextInt());
										LogUtil.e("===hander====="+hander);
									}
									hander.post(new UpdateRunnable(nullhander));
								}
								// quitSafely still runs the update posted just now to a hander made here.
								Looper.myLooper().quitSafely();
							}
						}
					}catch(Exception e){
						LogUtil.e(Log.getStackTraceString(e));
						Looper.myLooper().quit();
					}
				}
			});
			Looper.loop();
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
	}

	public TaskListener getListener() {
		return listener;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
	
	public TaskItemO getTaskItem() {
		return taskItem;
	}

	public void setTaskItem(TaskItemO taskItem) {
		this.taskItem = taskItem;
	}

	/**
	 * Delivers result to the matching update method on hander's thread. For TaskListListener,
	 * result is cast to List.
	 */
	class UpdateRunnable implements Runnable {
		private boolean isNewHandler;

		private UpdateRunnable() {
		}

		private UpdateRunnable(boolean isNewH) {
			isNewHandler = isNewH;
		}

		@Override
		public void run() {
			if (taskItem.getWeakRefObject() == null) {
				LogUtil.e("已回收" + taskItem + " > " + this);
			} else {
				if (listener != null) {
					if(listener instanceof TaskListListener){
						((TaskListListener)listener).update((List<?>)result);
					}else if(listener instanceof TaskObjectListener){
						((TaskObjectListener)listener).update(result);
					}else{
						listener.update();
					}
				}
				// KstThreadO's timeout check reads this flag. It is set only when the target
				// object still exists.
				taskItem.setRuned(true);
				if (isNewHandler) {
					hander.removeCallbacksAndMessages(null);
					hander = null;
				}
				LogUtil.e("执行结果:::isNewHandler=" + isNewHandler);
			}
		}

		public boolean isNewHandler() {
			return isNewHandler;
		}

		public void setNewHandler(boolean isNewHandler) {
			this.isNewHandler = isNewHandler;
		}
	}
	
	
}
