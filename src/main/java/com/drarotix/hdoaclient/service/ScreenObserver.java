/*
 * Turns system broadcasts into calls on one listener. requestScreenStateUpdate registers a
 * receiver for screen on, screen off and connectivity changes, and stopScreenStateUpdate
 * unregisters it. A connectivity change is sorted into no network, Wi-Fi or mobile by the active
 * network. With no handler given to registerReceiver, the listener is called on the main thread.
 */
package com.drarotix.hdoaclient.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听屏幕亮灭和网络变化
 */
public class ScreenObserver {
	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	private BroadcastReceiver mReceiver;

	public ScreenObserver(Context context) {
		mContext = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_ON.equals(action)) {
					mScreenStateListener.onScreenOn();
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					mScreenStateListener.onScreenOff();
				} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = manager.getActiveNetworkInfo();
					// A null active network means there is none at all. A connected network of
					// another type, such as Ethernet, triggers no callback.
					if (info == null || !info.isConnected()) {
						mScreenStateListener.notNetState();
					} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						mScreenStateListener.onWifiState();
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						mScreenStateListener.on3GState();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, filter);
	}

	public void stopScreenStateUpdate() {
		// The guard lets stop run before request or more than once. Nulling the field makes a
		// second call a no-op instead of an unregister error.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onWifiState();

		void on3GState();

		void notNetState();
	}
}
