/*
 * Holds fixed configuration strings. These are the keys and file name for locally stored flags,
 * the default channel, package, game, pay and id values that AppInfo falls back to, the server
 * addresses and paths, and the short JSON field keys. All are compile-time constants, so Java
 * inlines them into every class that uses them, and changing one means rebuilding those classes.
 */
package com.qz.log;

public class AppConfig
{
    public static final String PAYSTART         = "paystart";                         // 文件内容key
    public static final String PAYCOUNT         = "paycount";                         // 文件内容key

    public static final String FIRST_SHOW       = "first_show";                       // 文件内容key
    public static final String FIRST_INSTALL    = "first_install";                    // 文件内容key
    public static final String SAVE_SHOW        = "save_show";                        // 文件内容key
    public static final String SHARED_FILE      = "shared_file";                      // 文件名
    /**
     * DO_TYPE, CO_TYPE, CH_TYPE, APP_TYPE, PYA_TYPE, CP_ID and APP_ID are the values AppInfo's
     * getters store and return when the matching field is still null.
     */
    public static final String DO_TYPE          = "xxx_install";                      // xxx替换成游戏id
    public static final String PAY_TIP          = "正在计费，请稍后...";              // 支付提示
    public static final String NET_ADDRESS      = "http://www.logserver.example:8088/"; // 提交日志的地址
    /**
     * The address ends with a slash and the path has no leading slash, so the two join by plain
     * concatenation; PAYTYPE_ADDRESS and PAYTYPE_PARAS are built the same way.
     */
    public static final String NET_PARAS        = "MakeJoyJson/JsonRead";            // 提交日志的资源
    public static final String AD_ID            = "xxxx";                             // 广告ID
    public static final String CO_TYPE          = "xxx";                              // 包名
    public static final String CH_TYPE          = "xxx_01";                           // 渠道号
    public static final String APP_TYPE         = "game_xxx";                         // 游戏类型
    public static final String PAY_ID           = "xxx";                              // 用于替换payID
    /**
     * The field AppInfo.getPayType falls back to is named PYA_TYPE, not PAY_TYPE.
     */
    public static final String PYA_TYPE         = "mj_lt";                            // 用于替换计费sdk选择的参数
    public static final String CP_ID            = "xxxx";                             // 用于替换友盟cp_id
    public static final String CP_KEY          = "xxxxxxxxxxxxxxxxx";               // 用于替换友盟cp_key
    public static final String APP_ID           = "xxxxxx";                           // 用于替换友盟app_id
    /**
     * Held as the string "1", not a boolean, so it has to be compared as text.
     */
    public static final String Ad_IS_OPEN       = "1";                                // 用于广告面板

    /**
     * 支付的url
     */
    public static final String PAYTYPE_ADDRESS  = "http://www.logserver.example:9080/"; 
    public static final String PAYTYPE_PARAS    = "sdk_selector/sdkSelect/sdk-get.do"; 
    public static final String PAY_NUM          = "pay_num";
    /**
     * Unlike the pairs above, these two are complete addresses with a path.
     */
    public static final String PAY_SDK_MO       = "http://www.logserver.example:8080/sdk/sdk-status-quo"; 
    public static final String PAY_MOBILE_AREA  = "http://www.logserver.example:8080/sdk/mobile-area"; 

    // json
    public static final String ChType           = "ct";
    /**
     * Each of these constants has the same name as an AppInfo field, e.g. Imei and getImei, and
     * the value is the short key for that field.
     */
    public static final String CoType           = "co";
    public static final String DoType           = "dt";
    public static final String PhoneModle       = "pm";
    public static final String PhoneAndroidType = "pa";
    public static final String AppType          = "at";
    public static final String PayName          = "name";
    public static final String PayOpt           = "opt";
    /**
     * PayRes and PayPrice match AppInfo's pay result and price fields.
     */
    public static final String PayRes           = "pr";
    public static final String PayPrice         = "pp";
    public static final String Imei             = "imei";
    public static final String Imsi             = "imsi";
    public static final String Mac              = "mac";
    public static final String PackageName      = "pn";
    public static final String VersionCode      = "vc";
    public static final String VersionName      = "vn";
    public static final String AppName          = "an";
    public static final String Language         = "l";
    public static final String PayType          = "pt";
    public static final String MobileType       = "mt";
    public static final String NetType          = "nt";
    public static final String Desity           = "d";
    public static final String Type1            = "t1";
    public static final String Type2            = "t2";
    public static final String Type3            = "t3";
    /**
     * PayAppType through PayPro use full camelCase words instead of the short codes above.
     */
    public static final String PayAppType       = "appType";                                       
    public static final String PayChType        = "chType";                                        
    public static final String PayAppId         = "appId";                                         
    public static final String PayDefaultName   = "defaultModel";                                  
    public static final String PayModels        = "models";                                        
    public static final String PayModelName     = "modelName";                                     
    public static final String PayModelDescr    = "modelDescr";                                    
    public static final String PayPro           = "pro";


}
