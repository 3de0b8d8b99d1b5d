/*
 * Stand-in for the sign-in SDK: the SIM's IMSI and the phone's IMEI, read through MobileUtils on each call.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import com.chinaMobile.smsmm.MobileUtils;

public class SubscriberInfo {
    private static SubscriberInfo instance;
    private Context context;

    public static SubscriberInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriberInfo();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public String getImsi() {
        return MobileUtils.getSubscriberId(context);
    }

    public String getImei() {
        return MobileUtils.getDeviceId2(context);
    }
}
