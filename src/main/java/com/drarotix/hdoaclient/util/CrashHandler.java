/*
 * A process-wide uncaught-exception hook that logs the thread name and stack trace, then passes
 * the throwable on to the default handler that was in place when the hook was built.
 */
package com.drarotix.hdoaclient.util;

import android.util.Log;

/**
 * 全局捕获异常: 记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
		// The old handler is read before this object installs itself; in the other order
		// defaultHandler would be this object and every crash would call itself again.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * The first call builds the instance and installs it; later calls return that instance and
	 * install nothing.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e("uncaughtException in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
