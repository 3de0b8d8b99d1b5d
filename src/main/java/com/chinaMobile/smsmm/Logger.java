/*
 * Thin wrapper over android.util.Log. Every method checks MobileAgent.debugEnabled at call time
 * and logs nothing when it is false, and warnWithThrowable also passes the exception so Log
 * appends its stack trace.
 */
package com.chinaMobile.smsmm;

import android.util.Log;

public class Logger {

	public static void debug(String tag, String msg) {
		if (MobileAgent.debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (MobileAgent.debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (MobileAgent.debugEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void warnWithThrowable(String tag, String msg, Exception e) {

		if (MobileAgent.debugEnabled) {
			Log.w(tag, msg, e);
		}
	}

	public static void error(String tag, String msg) {
		if (MobileAgent.debugEnabled) {
			Log.e(tag, msg);
		}
	}
}
