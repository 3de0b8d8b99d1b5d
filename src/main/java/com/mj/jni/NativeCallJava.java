/*
 * Static helpers called across JNI, covering toasts, result delivery, a test pay dialog, and
 * logging stubs. init must be called first, since the other methods use the stored activity or
 * Handler. showPay charges nothing: it shows a dialog whose two buttons send success (0) or
 * failure (1) to native code on the GL thread through postJavaResultOnGlThread.
 */
package com.mj.jni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * JNI call java
 */
public class NativeCallJava {
    private static final String TAG = "NativeCallJava";
    private static final boolean LOG_D = true;
    private static final boolean DO_LOG_TOAST = true;
    private static final boolean TEST_PAY = true;

    /**
     * Set by init; null before init is called.
     */
    private static Cocos2dxActivity sActivity;
    private static Handler sHandler;

    public static void init(Cocos2dxActivity activity) {
        NativeCallJava.sActivity = activity;
        // new Handler() binds to the looper of the calling thread, so showPay and onExit run their
        // work there.
        NativeCallJava.sHandler = new Handler();
    }

    // Toast
    public static void toast(final String msg, final boolean isLong) {
        // Toasts have to be shown on the UI thread, so the call is posted there and works from any
        // thread.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NativeCallJava.sActivity.getApplicationContext(),
                        msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 结果回传
    public static void postJavaResultOnGlThread(final int pageId,
                                                final int orderId, final int id, final int result) {
        // Results go to native code on the GL thread, not on the UI thread where the dialog
        // buttons fire.
        NativeCallJava.sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeInterface.javaResult(pageId, orderId, id, result);
            }
        });
    }

    // 计费
    public static void showPay(final int pageId, final int orderId, final int payIdInt, final int arg1,
                               final int arg2) {
        if (LOG_D) {
            Log.d(TAG, "===== " + "pageId: " + pageId + ", "
                    + "orderId: " + orderId + ", " + "payIdInt: " + payIdInt + ", "
                    + "arg1: " + arg1 + ", " + "arg2: " + arg2);
        }
        // The parameters are final so the anonymous classes can capture them; the dialog is built
        // on the Handler's thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        NativeCallJava.sActivity);
                b.setTitle("测试");
                // Together with setCanceledOnTouchOutside(false) below, this stops the dialog from
                // being dismissed without a choice, so native code always gets a result.
                b.setCancelable(false);
                b.setMessage("pageId: " + pageId + ", " + "orderId: " + orderId
                        + ", " + "payIdInt: " + payIdInt + ", " + "arg1: "
                        + arg1 + ", " + "arg2: " + arg2 + ", " + "请选择想要的支付结果?");
                b.setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 means success, as in GameActivity.
                        postJavaResultOnGlThread(pageId, orderId, payIdInt, 0);
                    }
                });
                b.setNegativeButton("支付失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postJavaResultOnGlThread(pageId, orderId, payIdInt, 1);
                    }
                });
                b.show().setCanceledOnTouchOutside(false);
            }
        });
    }

    public static int closeGame() {
        if (LOG_D) {
            Log.e("tun", " *** in closeGame *** ");
        }
        // Closes nothing and always returns 0.
        return 0;
    }

    public static void doLog(final int pageId, final int orderId, final int logId,
                             final int arg1, final int arg2) {
        // Logs only logId; the other arguments are ignored.
        Log.e(TAG, "===== " + TAG + ".doLog logId " + logId);
    }

    public static void onExit(int pageId, int orderId, int id) {
        // Only logs on the Handler's thread; all three ids are ignored.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (LOG_D) {
                    Log.d(TAG, "===== " + TAG + ".onExit");
                }
            }
        });
    }

    public static void callme() {
        Log.e(TAG, "===== " + TAG + " == callme ");
    }

    public static void exitCallApp() {
        // Logs the same text as callme.
        Log.e(TAG, "===== " + TAG  + " == callme ");
    }
}
