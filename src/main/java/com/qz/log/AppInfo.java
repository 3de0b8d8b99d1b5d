/*
 * Holds app, device and payment details in one shared, mutable instance that getInstance returns.
 * Most fields start as null and are filled through setters. The getters for channel, package,
 * do-type, pay-type, app-type, CP_ID and APP_ID instead store the matching AppConfig constant when
 * the field is null and return it, so they do not return null. toString reads the fields directly,
 * so a default appears in it only after its getter has run.
 */
package com.qz.log;

import java.util.HashMap;

public class AppInfo
{
    /**
     * The fields use the same names as the AppConfig key constants, spelling included, e.g. Desity
     * and PhoneModle.
     */
    private String                 AppName          = null;
    private String                 PackageName      = null;
    private String                 VersionName      = null;
    private String                 VersionCode      = null;

    /**
     * Device identifiers, held as strings; null until set.
     */
    private String                 Imei             = null;
    private String                 Imsi             = null;
    private String                 Mac              = null;

    private String                 Language         = null;
    private String                 MobileType       = null;
    private String                 NetType          = null;
    private String                 Desity           = null;

    private String                 PhoneModle       = null;
    private String                 PhoneAndroidType = null;

    // 计费结果
    private String                 PayRes           = null;
    // 价格
    private String                 PayPrice         = null;

    // 关键字
    private String                 Type1            = null;
    private String                 Type2            = null;
    private String                 Type3            = null;

    /**
     * PayType, AppType, DoType, ChType and CoType get their defaults from their getters, not from
     * these initializers.
     */
    private String                 PayType          = null;

    private String                 AppType          = null;
    private String                 DoType           = null;
    // 渠道号
    private String                 ChType           = null;
    // 包名
    private String                 CoType           = null;
    /**
     * TD_ID and UM_ID have no default, unlike CP_ID and APP_ID, so their getters can return null.
     */
    private String                 TD_ID            = null;
    private String                 UM_ID            = null;
    private String                 CP_ID            = null;
    private String                 APP_ID           = null;

    // 计费详细结果
    private HashMap<String, String> PayInfo          = null;

    // 信息单例
    private static AppInfo         AppInfo          = null;

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static AppInfo getInstance()
    {
        if (AppInfo == null)
            AppInfo = new AppInfo();
        return AppInfo;
    }

    public String getAppName()
    {
        return AppName;
    }

    public void setAppName(String appName)
    {
        AppName = appName;
    }

    public String getPackageName()
    {
        return PackageName;
    }

    public void setPackageName(String packageName)
    {
        PackageName = packageName;
    }

    public String getVersionName()
    {
        return VersionName;
    }

    public void setVersionName(String versionName)
    {
        VersionName = versionName;
    }

    public String getVersionCode()
    {
        return VersionCode;
    }

    public void setVersionCode(String versionCode)
    {
        VersionCode = versionCode;
    }

    public String getImei()
    {
        return Imei;
    }

    public void setImei(String imei)
    {
        Imei = imei;
    }

    public String getImsi()
    {
        return Imsi;
    }

    public void setImsi(String imsi)
    {
        Imsi = imsi;
    }

    public String getMac()
    {
        return Mac;
    }

    public void setMac(String mac)
    {
        Mac = mac;
    }

    public String getLanguage()
    {
        return Language;
    }

    public void setLanguage(String language)
    {
        Language = language;
    }

    public String getMobileType()
    {
        return MobileType;
    }

    public void setMobileType(String mobileType)
    {
        MobileType = mobileType;
    }

    public String getNetType()
    {
        return NetType;
    }

    public void setNetType(String netType)
    {
        NetType = netType;
    }

    public String getDesity()
    {
        return Desity;
    }

    public void setDesity(String desity)
    {
        Desity = desity;
    }

    public String getPhoneModle()
    {
        return PhoneModle;
    }

    public void setPhoneModle(String phoneModle)
    {
        PhoneModle = phoneModle;
    }

    public String getPhoneAndroidType()
    {
        return PhoneAndroidType;
    }

    public void setPhoneAndroidType(String phoneAndroidType)
    {
        PhoneAndroidType = phoneAndroidType;
    }

    public String getPayRes()
    {
        return PayRes;
    }

    public void setPayRes(String payRes)
    {
        PayRes = payRes;
    }

    public String getPayPrice()
    {
        return PayPrice;
    }

    public void setPayPrice(String payPrice)
    {
        PayPrice = payPrice;
    }

    public String getType1()
    {
        return Type1;
    }

    public void setType1(String type1)
    {
        Type1 = type1;
    }

    public String getType2()
    {
        return Type2;
    }

    public void setType2(String type2)
    {
        Type2 = type2;
    }

    public String getType3()
    {
        return Type3;
    }

    public void setType3(String type3)
    {
        Type3 = type3;
    }

    public HashMap<String, String> getPayInfo()
    {
        return PayInfo;
    }

    public void setPayInfo(HashMap<String, String> payInfo)
    {
        PayInfo = payInfo;
    }

    /**
     * Lazy default: with no value set, the first call stores AppConfig.CH_TYPE, and toString shows
     * it from then on.
     */
    public String getChType()
    {
        if (this.ChType == null)
            this.ChType = AppConfig.CH_TYPE;
        return ChType;
    }

    /**
     * Stores AppConfig.CO_TYPE on first use when unset.
     */
    public String getCoType()
    {
        if (this.CoType == null)
            this.CoType = AppConfig.CO_TYPE;
        return CoType;
    }

    /**
     * Stores AppConfig.DO_TYPE on first use when unset.
     */
    public String getDoType()
    {
        if (this.DoType == null)
            this.DoType = AppConfig.DO_TYPE;
        return DoType;
    }

    /**
     * Falls back to AppConfig.PYA_TYPE, the one default whose constant name differs from the field
     * name.
     */
    public String getPayType()
    {
        if (this.PayType == null)
            this.PayType = AppConfig.PYA_TYPE;

        return PayType;
    }

    /**
     * Stores AppConfig.APP_TYPE on first use when unset.
     */
    public String getAppType()
    {
        if (this.AppType == null)
            this.AppType = AppConfig.APP_TYPE;
        return AppType;
    }

    /**
     * Returns UM_ID, which has no default; null until setUM_APP_ID is called.
     */
    public String getUM_APP_ID()
    {
        return this.UM_ID;
    }

    /**
     * Returns TD_ID, with no default.
     */
    public String getTD_APP_ID()
    {
        return this.TD_ID;
    }

    /**
     * Stores AppConfig.CP_ID on first use when unset.
     */
    public String getCP_ID()
    {
        if (this.CP_ID == null)
            this.CP_ID = AppConfig.CP_ID;
        return this.CP_ID;
    }

    /**
     * Stores AppConfig.APP_ID on first use when unset.
     */
    public String getAPP_ID()
    {
        if (this.APP_ID == null)
            this.APP_ID = AppConfig.APP_ID;
        return this.APP_ID;
    }

    /**
     * Passing null clears the value; the next getChType puts the AppConfig default back, and the
     * same holds for the other setters whose getters have defaults.
     */
    public void setChType(String chType)
    {
        this.ChType = chType;
    }

    public void setCoType(String coType)
    {
        this.CoType = coType;
    }

    public void setDoType(String doType)
    {
        this.DoType = doType;
    }

    public void setPayType(String payType)
    {
        this.PayType = payType;
    }

    public void setAppType(String appType)
    {
        this.AppType = appType;
    }

    /**
     * Stores into UM_ID, the field getUM_APP_ID returns.
     */
    public void setUM_APP_ID(String UM_ID)
    {
        this.UM_ID = UM_ID;
    }

    /**
     * Stores into TD_ID, the field getTD_APP_ID returns.
     */
    public void setTD_APP_ID(String TD_ID)
    {
        this.TD_ID = TD_ID;
    }

    public void setCP_ID(String CP_ID)
    {
        this.CP_ID = CP_ID;
    }

    public void setAPP_ID(String APP_ID)
    {
        this.APP_ID = APP_ID;
    }

    @Override
    public String toString()
    {
        // Reads the fields directly, without the getter defaults, and leaves out TD_ID, UM_ID,
        // CP_ID and APP_ID; PayInfo prints through HashMap's toString, or as null.
        return "AppInfo [AppName=" + AppName + ", PackageName=" + PackageName + ", VersionName=" + VersionName
                + ", VersionCode=" + VersionCode + ", AppType=" + AppType + ", Imei=" + Imei + ", Imsi=" + Imsi
                + ", Mac=" + Mac + ", Language=" + Language + ", MobileType=" + MobileType + ", NetType=" + NetType
                + ", Desity=" + Desity + ", PhoneModle=" + PhoneModle + ", PhoneAndroidType=" + PhoneAndroidType
                + ", ChType=" + ChType + "," + "CoType=" + CoType + "," + "DoType=" + DoType + ", PayType=" + PayType
                + ", PayRes=" + PayRes + ", PayPrice=" + PayPrice + ", Type1=" + Type1 + ", Type2=" + Type2
                + ", Type3=" + Type3 + ", PayInfo=" + PayInfo + "]";
    }

}
