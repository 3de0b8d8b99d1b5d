/*
 * Stand-in for the sign-in SDK: the answer to a mobile key request.
 */
package cm.pass.sdk.interfaces;

public interface SecurityCallback {
    void onMobileKeyResult(boolean result, String resultCode, String resultDesc,
                           String requestType, String account, String interfaceType,
                           String interfaceElapse, String loginType, String data,
                           String securityphone, String isChangesureamobile, String sid,
                           String operatortype, String iccid);
}
