/*
 * Stand-in for the sign-in SDK: its helpers and its next screens. Those screens are not here: each
 * start method hands RequestBusiness.onCallbackTokenListener a result built from what it was given.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import com.chinaMobile.smsmm.MobileUtils;

import java.util.ArrayList;

import cm.pass.sdk.account.UserInfo;
import cm.pass.sdk.auth.AuthResponses;
import cm.pass.sdk.config.ConfigManager;

public class AuthUtils {
    private static final String RESULT_SUCCESS = "102000";
    private static final String RESULT_FALLBACK = "102101";

    public static String createTransactionId() {
        return MobileUtils.getRandomUuid();
    }

    public static String getDeviceInfo() {
        return MobileUtils.getDeviceModel() + " " + MobileUtils.getOsVersion();
    }

    /** "3" on mobile data, else "4" (SMS). */
    public static String getAuthType(Context context) {
        return NetworkUtils.getNetworkType(context) == 3 ? "3" : "4";
    }

    public static String getAuthTypeName(String authType) {
        if ("3".equals(authType)) {
            return "WAP";
        }
        return "4".equals(authType) ? "SMS" : "";
    }

    public static boolean isFallbackLoginEnabled(Context context) {
        return ConfigManager.getInstance().isFallbackLoginEnabled();
    }

    public static boolean isSmsLoginEnabled(Context context) {
        return ConfigManager.getInstance().isSmsLoginEnabled();
    }

    public static int getTimeoutSeconds(Context context) {
        return ConfigManager.getInstance().getTimeoutSeconds();
    }

    public static void startFallbackLogin(Context context, String appId, String appKey,
                                          String account, int loginType, String transactionId) {
        RequestBusiness.getInstance(context).onCallbackTokenListener(AuthResponses.buildResult(
                RESULT_FALLBACK, "", account, "", "其他方式登录", appId, ""), loginType);
    }

    public static void startAccountLogin(Context context, String appId, String appKey,
                                         String loginType, String transactionId,
                                         ArrayList<UserInfo> accounts) {
        RequestBusiness.getInstance(context).onCallbackTokenListener(AuthResponses.buildResult(
                RESULT_SUCCESS, "", accounts.get(0).name, "", "登录成功", appId, ""),
                Integer.parseInt(loginType));
    }

    public static void startMobileKeyLogin(Context context, String appId, String appKey,
                                           String account, String mobileKey, String bindPhone,
                                           String transactionId, int loginType, String authType) {
        RequestBusiness.getInstance(context).onCallbackTokenListener(AuthResponses.buildResult(
                RESULT_SUCCESS, mobileKey, account, bindPhone, "登录成功", appId, authType),
                loginType);
    }
}
