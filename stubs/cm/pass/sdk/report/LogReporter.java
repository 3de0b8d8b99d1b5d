/*
 * Stand-in for the sign-in SDK: its log report. No log server is here: the fields are logged.
 */
package cm.pass.sdk.report;

import android.content.Context;

import cm.pass.sdk.utils.Logger;

public class LogReporter {

    public static void report(Context context, String transactionId, String reportType,
                              String authTypeName, String account, String appId,
                              String requestTime, String interfaceType, String interfaceElapse,
                              String iccid, String resultCode, String resultDesc,
                              String networkType) {
        Logger.info("LogReporter", "transactionId=" + transactionId + ", reportType=" + reportType
                + ", authType=" + authTypeName + ", account=" + account + ", appId=" + appId
                + ", requestTime=" + requestTime + ", interfaceType=" + interfaceType
                + ", interfaceElapse=" + interfaceElapse + ", iccid=" + iccid
                + ", resultCode=" + resultCode + ", resultDesc=" + resultDesc
                + ", networkType=" + networkType);
    }
}
