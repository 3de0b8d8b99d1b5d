/*
 * Stand-in for the sign-in SDK: the phone's network, read through MobileUtils.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import com.chinaMobile.smsmm.MobileUtils;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    /** 2 on Wi-Fi, 3 on mobile data, 0 with no network. */
    public static int getNetworkType(Context context) {
        String type = MobileUtils.getNetworkType2(context);
        if (type.length() == 0) {
            return 0;
        }
        return "WIFI".equals(type) ? 2 : 3;
    }

    public static String getOperatorType(Context context) {
        return MobileUtils.getSimType(context);
    }
}
