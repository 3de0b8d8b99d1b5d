/*
 * Installs itself as the process-wide uncaught exception handler and reports each crash's stack
 * trace through Logger and MobileAgent.onErr. It then passes the exception on to whichever handler
 * was installed before it.
 */
package com.chinaMobile.smsmm;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private static Context context;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {

		// The identity check keeps a repeated init from saving this handler as its own
		// predecessor, which would make uncaughtException call itself endlessly.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			context = ctx.getApplicationContext();
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StackTraceElement[] tmp = ex.getStackTrace();

		StringBuilder builder = new StringBuilder();
		builder.append(ex.toString()).append("\n");

		for (StackTraceElement element : tmp) {
			builder.append(element.toString()).append("\n");
		}
		Logger.info("CrashHandler", builder.toString());
		MobileAgent.onErr(context, builder.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}

	}

}
