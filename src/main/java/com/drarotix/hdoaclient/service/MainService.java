/*
 * Runs a bound and sticky service that hands out an IMainService binder, whose execCmd calls go to
 * the service's own execCmd. onCreate sets up three things: a background HandlerThread for
 * MServiceHandler, a DelayedHandler on the creating thread, and a ScreenObserver that turns
 * network changes into NetWorkStateChangeEvent posts on EventBus. A message with what 1999 calls
 * checkSocketState after 60 s and then every 30 s until onDestroy. onDestroy clears both handlers,
 * quits the thread, stops the observer and unregisters from EventBus.
 */
package com.drarotix.hdoaclient.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import com.drarotix.hdoaclient.IMainService;
import com.drarotix.hdoaclient.bus.EventBus;
import com.drarotix.hdoaclient.bus.NetWorkStateChangeEvent;
import com.drarotix.hdoaclient.util.LogUtil;
import com.drarotix.hdoaclient.util.NetworkUtils;

import java.lang.ref.WeakReference;

public class MainService extends Service{
	
	/**
	 * Checked only against MServiceHandler's queue in onUnbind, to decide whether stopping is
	 * deferred.
	 */
	private static final int TRACK_ENDED = 1;
	private static final int IDLE_DELAY = 60 * 1000;
	private MServiceHandler mMeduServiceHandler;
	private DelayedHandler mDelayedStopHandler;
	
	private Context context;
	
	private ScreenObserver mScreenObserver;
	
	@Override
	public IBinder onBind(Intent arg0) {
		// This clears the pending delayed-stop messages (what 0), and with them any pending network
		// re-check; the 1999 check loop goes on.
		mDelayedStopHandler.removeMessages(0);
		mServiceInUse = true;
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		mServiceInUse = false;
		// Only while MServiceHandler still holds a what-1 message is stopping put off, by a 60 s
		// what-0 message. Otherwise the service stops with the last start id and screen updates
		// end.
		if (mMeduServiceHandler.hasMessages(TRACK_ENDED)) {
			Message msg = mDelayedStopHandler.obtainMessage();
			mDelayedStopHandler.sendMessageDelayed(msg, IDLE_DELAY);
		} else {
			stopSelf(mServiceStartId);
			mScreenObserver.stopScreenStateUpdate();
		}
		// Returning true makes the system call onRebind, not onBind, when clients bind again.
		return true;
	}
	
	@Override
	public void onRebind(Intent intent) {
		mDelayedStopHandler.removeMessages(0);
		mServiceInUse = true;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		HandlerThread thread = new HandlerThread("CloudpMainServiceHandler",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// Built on the HandlerThread's looper, so its messages run off the main thread.
		mMeduServiceHandler = new MServiceHandler(this, thread.getLooper());
		// The no-argument Handler constructor binds to the current thread's looper, which is the
		// main thread in onCreate.
		mDelayedStopHandler = new DelayedHandler(this);
		// This what-0 message has no case in DelayedHandler, so delivery does nothing. onBind and
		// onRebind remove it.
		Message message = mDelayedStopHandler.obtainMessage();
		mDelayedStopHandler.sendMessageDelayed(message, IDLE_DELAY);

		EventBus.getDefault().register(this);
		
		mScreenObserver=new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener(){

			@Override
			public void onScreenOn() {
				// TODO 亮屏
			}

			@Override
			public void onScreenOff() {
				// TODO 暗屏
			}

			@Override
			public void onWifiState() {
				LogUtil.e("更换wifi");
				EventBus.getDefault().post(new NetWorkStateChangeEvent(1));
			}

			@Override
			public void on3GState() {
				LogUtil.e("更换3g");
				//更换成3g时，等一会判断下网络情况
				mDelayedStopHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						if(!NetworkUtils.isConnectInternet(context)){//断网
							EventBus.getDefault().post(new NetWorkStateChangeEvent(2));
						}else{
							EventBus.getDefault().post(new NetWorkStateChangeEvent(1));
						}
					}}, 2000);
			}

			@Override
			public void notNetState() {
				LogUtil.e("没有网络");
				EventBus.getDefault().post(new NetWorkStateChangeEvent(2));
			}
			
		});
		
		// Starts the check loop: the first check comes after 60000 ms and DelayedHandler re-arms
		// every 30000 ms.
		mDelayedStopHandler.sendEmptyMessageDelayed(1999, 60000);
		LogUtil.e("", "IremoteMainService oncreate"); 
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and runnable, including the 1999 loop and any
		// delayed network check.
		mDelayedStopHandler.removeCallbacksAndMessages(null);
		mMeduServiceHandler.removeCallbacksAndMessages(null);
		// Quitting the looper lets the background HandlerThread end.
		mMeduServiceHandler.getLooper().quit();
		mScreenObserver.stopScreenStateUpdate();
		EventBus.getDefault().unregister(this);
	}
	
	private boolean mServiceInUse = false;
	
	/**
	 * Holds the start id of the latest onStartCommand, which onUnbind passes to stopSelf. It is
	 * -222 until the first start.
	 */
	private int mServiceStartId = -222;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. The intent is
		// not read here; the id is the one onUnbind stops with.
		mServiceStartId = startId;
		return START_STICKY;
	}
	
	private static final class DelayedHandler extends Handler {

		/**
		 * The weak reference keeps queued messages from holding the service alive.
		 */
		private final WeakReference<MainService> mService;

		public DelayedHandler(MainService service) {
			mService = new WeakReference<MainService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1999:
				mService.get().checkSocketState();
				// Sending the next message only after the check spaces the checks 30000 ms apart.
				sendEmptyMessageDelayed(1999, 30000);
				break;
			}
		}
	}
	
	
	public void checkSocketState(){

	}
	
	private final class MServiceHandler extends Handler {

		private final WeakReference<MainService> mService;

		/**
		 * Constructor of <code>MServiceHandler</code>
		 * 
		 * @param service
		 *            The service to use.
		 * @param looper
		 *            The thread to run on.
		 */
		public MServiceHandler(MainService service, Looper looper) {
			super(looper);
			mService = new WeakReference<MainService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					LogUtil.e("绑定成功");
					break;
				case 2:
					LogUtil.e("绑定失败");
					break;
				default:
					break;
				}
		}
	}
	
	/**
	 * Static with a weak reference, so the binder object does not keep the service reachable.
	 */
	private static final class ServiceStub extends IMainService.Stub {

		private final WeakReference<MainService> mService;

		private ServiceStub(MainService meduMainService) {
			mService = new WeakReference<MainService>(meduMainService);
		}

		@Override
		public void execCmd(int operFlag, String msg)
				throws RemoteException {
			mService.get().execCmd(operFlag, msg);
		}
	}
	
	private final IBinder mBinder = new ServiceStub(this);

	
	
	public void execCmd(int operFlag, String msg) {
	}


	
}
