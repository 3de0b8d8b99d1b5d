/*
 * Stand-in for the sign-in SDK: its log, written to android.util.Log.
 */
package cm.pass.sdk.utils;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
