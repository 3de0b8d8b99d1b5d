/*
 * Collects the package name, label and version from PackageManager and device details from
 * MobileUtils into the object that AppInfo.getInstance returns, then hands that object back. The
 * context is fixed by the first getInstance call and is read on every getAllInfo call.
 */
package com.qz.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.chinaMobile.smsmm.MobileUtils;

public class GetAppInfo
{
    private static GetAppInfo instance = null;

    private Context           mContext;

    private GetAppInfo(Context context)
    {
        mContext = context;
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static GetAppInfo getInstance(Context context, AppUtils appUtils)
    {
        if (instance == null)
            instance = new GetAppInfo(context);
        return instance;
    }

    public AppInfo getAllInfo()
    {
        AppInfo info = AppInfo.getInstance();
        PackageManager pm = mContext.getPackageManager();
        info.setPackageName(mContext.getPackageName());
        try
        {
            // If the package cannot be found, app name and version keep their earlier values,
            // while the package name above and every device field below are still set.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            info.setAppName(pm.getApplicationLabel(pi.applicationInfo).toString());
            info.setVersionName(pi.versionName);
            info.setVersionCode(String.valueOf(pi.versionCode));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        info.setImei(MobileUtils.getDeviceId2(mContext));
        info.setImsi(MobileUtils.getSubscriberId(mContext));
        info.setMac(MobileUtils.getMacAddress2(mContext));
        info.setLanguage(MobileUtils.getLanguage2());
        info.setMobileType(MobileUtils.getSimType(mContext));
        info.setNetType(MobileUtils.getNetworkType2(mContext));
        info.setDesity(String.valueOf(MobileUtils.getScreenDensity(mContext)));
        info.setPhoneModle(MobileUtils.getDeviceModel());
        info.setPhoneAndroidType(MobileUtils.getOsVersion());
        return info;
    }
}
