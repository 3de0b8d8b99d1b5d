/*
 * Runs the Cocos2d-x game and connects its purchases to the payment SDK. doPay stores the page,
 * order and pay point in static fields and posts a pay message to a static Handler, which starts
 * the SDK purchase. paySuccess and payError post result messages to the same handler, which passes
 * them to native code on the GL thread: 0 means success and 1 means failure. onCreate must run
 * first, because doPay, toCancle and the handler all use gCF and mjPay, which it sets.
 */
package com.lanrorix.skater;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.mj.jni.NativeCallJava;
import com.mj.jni.NativeInterface;
import com.qz.log.AppUtils;
import com.qz.pay.IPayListener;
import com.qz.pay.PayBean;
import com.qz.pay.QzPay;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity implements IPayListener
{
    public static GameActivity gCF;// 公共静态Activity--方便在其他静态方法中调用
    private static QzPay mjPay = null;

    private final static int MESSAGE_DOPAY = 0;
    private final static int MESSAGE_SUCCESS = 1;
    private final static int MESSAGE_ERROR = 2;

    private static final String TAG = null;

    public final static int EVENT_TYPE_PLAY_VIDEO_1 = 0;
    public final static int EVENT_TYPE_PLAY_VIDEO_2 = 1;
    public final static int EVENT_TYPE_PLAY_VIDEO_3 = 2;
    public final static int EVENT_TYPE_PLAY_VIDEO_4 = 3;

    public static int pageId;
    public static int orderId;
    public static int payId;// 计费点

    /**
     * -1 means no purchase is running. The handler sets it to 1 when a purchase starts and back to
     * -1 when a result arrives.
     */
    public static int sEventType = -1;
    private AppUtils mAppUtils;

    /**
     * Loads the native game library when the class loads, before any native method can be called.
     */
    static
    {
        System.loadLibrary("game");
    }

    /**
     * Every pay step passes through this one handler, so the steps are handled one at a time, in
     * the order they were posted.
     */
    static private Handler mHandler = new Handler()
    {
        // The GL-thread Runnable reads this field when it runs, not when it is posted, so it sees
        // the bean from the most recent message.
        private PayBean payBean;

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_ERROR:
                    sEventType = -1;
                    payBean = (PayBean) msg.obj;
                    gCF.runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Result code 1 tells native code that the purchase failed; the pay ID
                            // comes from the bean.
                            NativeInterface.javaResult(pageId, orderId,
                                    Integer.valueOf(payBean.getPayID()), 1);
                        }
                    });
                    break;
                case MESSAGE_SUCCESS:
                    sEventType = -1;
                    payBean = (PayBean) msg.obj;
                    gCF.runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Result code 0 reports success with the same page, order and pay ID.
                            NativeInterface.javaResult(pageId, orderId,
                                    Integer.valueOf(payBean.getPayID()), 0);
                        }
                    });
                    break;
                case MESSAGE_DOPAY:
                    sEventType = 1;
                    Bundle data = msg.getData();
                    // The bean is carried in the Bundle under the key "payBean", where doPay put
                    // it.
                    payBean = (PayBean) data.getSerializable("payBean");
                    // Passes the bean and this activity to the SDK; the outcome comes back through
                    // paySuccess or payError.
                    mjPay.Pay(payBean, gCF);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化父类
        super.onCreate(savedInstanceState);
        // 设置音乐控制流为音乐流类型
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 给静态变量传值
        gCF = GameActivity.this;
        mjPay = new QzPay(gCF);
        // onCreate runs on the UI thread, so the Handler made by NativeCallJava.init is tied to
        // that thread.
        NativeCallJava.init(this);

    }

    /**
     * 计费
     * 
     * @param payID
     *            计费序列号
     */
    public static void doPay(int pageId, int orderId, int payID, int yuan)
    {
        // The handler reads these static ids when it reports a result, so only one purchase's ids
        // are held at a time.
        GameActivity.pageId = pageId;
        GameActivity.orderId = orderId;
        payId = payID;

        Message msg = new Message();
        Bundle data = new Bundle();
        // The bean is looked up on the caller's thread and carried in the message.
        data.putSerializable("payBean", mjPay.getPayBeanByPayID(payID));
        msg.what = MESSAGE_DOPAY;
        msg.setData(data);

        // Posting hands the purchase to the handler's thread instead of starting it on the
        // caller's thread.
        mHandler.sendMessage(msg);
    }

    public static void toCancle(int payID)// 取消计费
    {
        // A cancel is reported as a failure, by the same path as an SDK error; payError ignores
        // the empty error text.
        gCF.payError(mjPay.getPayBeanByPayID(payID), "");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mjPay.payOnPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mjPay.payOnResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mjPay.payOnDestroy();
    }

    protected void onCocosResume()
    {
        if (sEventType != -1)
        {
        }
        // Resuming the engine resumes the SDK as well, so the SDK gets resume calls from both here
        // and onResume.
        mjPay.payOnResume();
    }

    public void onCocosPause()
    {
        Log.d(TAG, "onCocosPause");
        if (sEventType != -1)
        {
        }
    }

    @Override
    public void paySuccess(PayBean payBean)
    {
        // Posting keeps results in the handler's order; the handler then moves them onto the GL
        // thread.
        Message msg = new Message();
        msg.what = MESSAGE_SUCCESS;
        msg.obj = payBean;
        mHandler.sendMessage(msg);
    }

    @Override
    public void payError(PayBean payBean, String error)
    {
        // Only the bean goes into the message; the error text never reaches native code.
        Message msg = new Message();
        msg.what = MESSAGE_ERROR;
        msg.obj = payBean;
        mHandler.sendMessage(msg);
    }

    public static Context getActivity()
    {
        // null until onCreate has run.
        return gCF;
    }

}
