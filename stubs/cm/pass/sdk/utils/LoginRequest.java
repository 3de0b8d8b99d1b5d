/*
 * Stand-in for the sign-in SDK's service. It accepts a request with an app id (a mobile key also needs
 * an IMSI) and answers later on the main thread, through NetworkManager.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinaMobile.smsmm.MobileUtils;

import cm.pass.sdk.interfaces.LoginCallback;
import cm.pass.sdk.interfaces.SecurityCallback;
import cm.pass.sdk.net.NetworkManager;

public class LoginRequest {
    private static final String RESULT_OK = "103000";
    private static final String RESULT_REFUSED = "102203";

    public void checkLogin(String transactionId, final String appId, String imsi, String imei,
                           String account, final LoginCallback callback) {
        NetworkManager.getInstance().deliver(transactionId, new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onLoginResult(false, RESULT_REFUSED, "appId 为空", "", "", false);
                } else {
                    callback.onLoginResult(true, RESULT_OK, "成功", "", "", false);
                }
            }
        });
    }

    public void requestMobileKey(final Context context, String transactionId, final String appId,
                                 final String requestType, final String imsi, String deviceInfo,
                                 final String account, String extra, final SecurityCallback callback) {
        final long start = System.currentTimeMillis();
        NetworkManager.getInstance().deliver(transactionId, new Runnable() {
            @Override
            public void run() {
                String elapse = String.valueOf(System.currentTimeMillis() - start);
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(imsi)) {
                    callback.onMobileKeyResult(false, RESULT_REFUSED, "appId 或 IMSI 为空",
                            requestType, account, "getMobileKey", elapse, "", "", "", "", "",
                            "", "");
                } else {
                    callback.onMobileKeyResult(true, RESULT_OK, "成功", requestType, account,
                            "getMobileKey", elapse, "", MobileUtils.getRandomUuid(),
                            getPhoneNumber(context), "0", "",
                            MobileUtils.getSimType(context), "");
                }
            }
        });
    }

    private static String getPhoneNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
