/*
 * Runs a one-tap login while showing a loading screen, then hands the user to a login screen that
 * depends on the SIM, cached state, network and permissions. onCreate builds the views, reads
 * appId, appKey and the login type from the intent, checks runtime permissions and then calls
 * loginCheck. loginCheck chooses one of four paths: fallback login when there is no SIM, account
 * login when local accounts exist, a cached mobile key younger than 24 hours, or a fresh check
 * followed by wapLogin or smsLogin. Every path ends in one of two ways: it starts another login
 * screen and closes this one, or it builds authResult and calls finishWithResult. Network
 * callbacks reach finishWithResult through MessageHandler, and timeoutTask limits how long the
 * mobile-key request may run.
 */
package cm.pass.sdk.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.pass.sdk.account.AccountManager;
import cm.pass.sdk.account.UserInfo;
import cm.pass.sdk.auth.AuthResponses;
import cm.pass.sdk.config.ConfigManager;
import cm.pass.sdk.report.LogReporter;
import cm.pass.sdk.interfaces.LoginCallback;
import cm.pass.sdk.interfaces.SecurityCallback;
import cm.pass.sdk.net.NetworkManager;
import cm.pass.sdk.utils.AuthUtils;
import cm.pass.sdk.utils.LoginRequest;
import cm.pass.sdk.utils.Logger;
import cm.pass.sdk.utils.NetworkUtils;
import cm.pass.sdk.utils.PermissionUtils;
import cm.pass.sdk.utils.PreferenceStore;
import cm.pass.sdk.utils.RequestBusiness;
import cm.pass.sdk.utils.ResourceUtils;
import cm.pass.sdk.utils.SubscriberInfo;
import cm.pass.sdk.widget.LoadingDialog;
import cm.pass.sdk.widget.LoginBufferImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BufferActivity extends BaseActivity {
    protected static final String logTag = BufferActivity.class.getSimpleName();
    private Context appContext;
    private Button returnButton;
    private TextView titleNameText;
    private TextView titleSwitchButton;
    private TextView exceptionText;
    private LinearLayout exceptionLayout;
    private LoginBufferImageView loadAnimation;
    private LoadingDialog loadingDialog;
    private String appId;
    private String appKey;
    /**
     * Holds the text shown by showError, and hideError resets it to empty.
     */
    private String errorMessage = "";
    private int loginType;
    /**
     * Result delivered by finishWithResult; every path sets it before MSG_FINISHWITH_RESULT is
     * sent or finishWithResult is called.
     */
    private JSONObject authResult = null;
    /**
     * Auth type passed into failure results; initData sets it first, and loginCheck may replace it
     * with a cached value or recompute it.
     */
    private String authType = "";
    /**
     * SIM IMSI read by loginCheck; the mobile-key callbacks store this field, not their local
     * copy, under KEY_IMSI_MOBILEKEY.
     */
    private String imsi = "";
    /**
     * Id for the current login attempt, created fresh in loginCheck; it is used to cancel the
     * network request and to tag every report.
     */
    private String transactionId = "";
    /**
     * Start time in milliseconds, written as a string by wapLogin and smsLogin and sent along with
     * their reports.
     */
    private String requestTime = "";
    /**
     * Created in initData before any path can post to it; every callback that finishes or shows a
     * tip goes through this handler.
     */
    private MessageHandler handler;
    /**
     * Posted by wapLogin and smsLogin once the request is sent; if no result arrives within the
     * timeout, it ends the attempt itself.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // 取消网络请求
            NetworkManager.getInstance().cancelRequest(transactionId);
            // Reports the timeout with the network type as a string, so the log records how the
            // attempt ended.
            LogReporter.report(appContext, transactionId, "1", "-1", "", appId,
                    requestTime, "", "", "1", "", "显示登录超时",
                    NetworkUtils.getNetworkType(appContext) + "");
            // When fallback login is on, a timeout switches to that screen instead of returning an
            // error to the caller.
            if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                AuthUtils.startFallbackLogin(
                        appContext, appId, appKey, "", loginType, transactionId);
                closeActivity();
            } else {
                // Otherwise it builds a timeout result and finishes through the handler, the same
                // way the network callbacks do.
                authResult = AuthResponses.buildResult("102102", "", "",
                        "", "", "", authType);
                handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because the login paths started in initData can call
        // showError, which uses the views.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    // 初始化控件
    private void initViews() {
        appContext = getApplicationContext();
        // The layout has to be set before any findViewById call below, or those lookups return
        // null.
        setContentView(ResourceUtils.getLayoutId(this, "umcsdk_login_buffer"));

        initTitleBar();

        // 网络错误提示 初始化
        exceptionText = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_exception_text"));
        exceptionLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "umcsdk_exception_layout"));

        // 加载动画
        loadAnimation = (LoginBufferImageView) findViewById(ResourceUtils.getId(this, "umcsdk_load_animation"));
        // The animation runs for the whole time this screen is up; onDestroy stops it.
        loadAnimation.startLoading();
    }

    private void initTitleBar() {
        ApplicationInfo applicationInfo;
        // 标题栏控件
        titleNameText = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_title_name_text"));
        titleSwitchButton = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_title_switch_button"));
        // INVISIBLE hides the switch button but still reserves its space, so the title layout
        // stays the same.
        titleSwitchButton.setVisibility(View.INVISIBLE);
        returnButton = (Button) findViewById(ResourceUtils.getId(this, "umcsdk_title_return_button"));
        // 标题栏登录文字
        try {
            // The title is the "umcsdk_login" string followed by the host app's label from its
            // ApplicationInfo.
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            titleNameText.setText(getString(ResourceUtils.getStringId(this, "umcsdk_login"))
                    + getPackageManager().getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e1) {
            // If the package lookup fails, the title keeps whatever text the layout gave it and
            // the screen still loads.
            e1.printStackTrace();
        }

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the return button ends with the same user-cancel result that the back
                // key produces in onKeyDown.
                authResult = AuthResponses.buildResult("102121", "", "", "",
                        "用户取消一键登录", "", "");
                finishWithResult();
            }
        });
    }

    private void initData() {
        // The handler is created before any login logic because every later branch may send it a
        // message.
        handler = new MessageHandler(this);
        authType = AuthUtils.getAuthType(appContext);
        Bundle bundle = getIntent().getExtras();
        // With no extras, appId and appKey stay null and loginType stays 0, and the login still
        // goes ahead with those values.
        if (bundle != null) {
            appId = bundle.getString("KEY_APPID");
            appKey = bundle.getString("KEY_APPKEY");
            loginType = bundle.getInt("key_logintype");

        }
        // On devices that use runtime permissions, loginCheck only runs after checkPermissions
        // confirms or obtains access.
        if (PermissionUtils.isRuntimePermissionRequired()) {
            checkPermissions();
        } else {
            loginCheck();
        }
    }

    /**
     * 显示错误信息
     *
     * @param msg 错误信息内容
     */
    public void showError(String msg) {
        // An empty or null message is ignored, so the banner and its hide timer are left as they
        // are.
        if (!TextUtils.isEmpty(msg)) {
            errorMessage = msg;
            exceptionText.setText(msg);
            exceptionLayout.setVisibility(View.VISIBLE);
            // The banner hides itself after 5 * 1000 = 5000 ms, when MSG_DONE_ERROR calls
            // hideError.
            handler.sendEmptyMessageDelayed(MessageHandler.MSG_DONE_ERROR, 5 * 1000);
        }
    }

    /**
     * 隐藏错误信息
     */
    private void hideError() {
        // Clears both the stored message and the label, then removes the banner from the layout
        // with GONE.
        errorMessage = "";
        exceptionText.setText(errorMessage);
        exceptionLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps only a weak reference to the activity, so a delayed message does not keep a closed
     * activity in memory; messages that arrive after it is collected are dropped.
     */
    private static final class MessageHandler extends Handler {
        static final int MSG_REQUEST_SMS = 2;
        static final int MSG_DONE_ERROR = 3;
        static final int MSG_FINISHWITH_RESULT = 4;
        WeakReference<BufferActivity> activityRef;

        MessageHandler(BufferActivity activity) {
            activityRef = new WeakReference<BufferActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BufferActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_REQUEST_SMS:
                    // The SMS tip uses the default text unless getOperatorType returns "1", which
                    // selects the variant that says the SMS is free.
                    String flowMessage = "自动发送短信登录，请允许通过";
                    String simProvider = NetworkUtils.getOperatorType(activity);
                    if ("1".equals(simProvider)) {
                        flowMessage = "自动发送短信登录(短信免费)，请允许通过";
                    }
                    activity.showError(flowMessage);
                    break;
                case MSG_DONE_ERROR:
                    activity.hideError();
                    break;
                case MSG_FINISHWITH_RESULT:
                    activity.finishWithResult();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 校验参数和网络后发起登录请求
     */
    public void requestAuth(String appid, final String imsi,
                            final String imei, final String account,
                            final LoginCallback callback) {
        // Checks run in a fixed order: IMEI first, then IMSI and account together, then the
        // network; a failed check calls the callback at once, on the caller's thread.
        if (TextUtils.isEmpty(imei)) {
            callback.onLoginResult(false, "102", "IMEI 不能为空", "", "", false);
        } else if (TextUtils.isEmpty(imsi) && TextUtils.isEmpty(account)) {
            callback.onLoginResult(false, "102", "IMSI/ACCOUNT 不能为空", "", "", false);
        } else {
            // With no network, it either switches to fallback login or shows a toast and reports
            // failure through the callback.
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                    AuthUtils.startFallbackLogin(appContext,
                            appId, appKey, "", loginType, transactionId);
                    closeActivity();
                } else {
                    Toast.makeText(this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    callback.onLoginResult(false, "102202", "网络不给力，请检查网络设置", "", "", false);
                }
            } else {
                // Only when every check passes is the login check sent over the network; its
                // result comes back through the same callback.
                new LoginRequest().checkLogin(transactionId, appid, imsi, imei, account, callback);
            }
        }
    }

    @Override
    public void finish() {
        // Only delegates to the base class; all cleanup happens in closeActivity and onDestroy.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still open for this attempt; the id is empty if loginCheck never
        // ran.
        NetworkManager.getInstance().cancelRequest(transactionId);
        if (timeoutTask != null) {
            // Removes a pending timeout so it cannot fire after the activity is gone.
            handler.removeCallbacks(timeoutTask);
        }
        if (loadAnimation != null) {
            loadAnimation.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1000 is the phone-state and storage request made in checkPermissions.
            case 1000:
                Logger.debug(logTag, "two PermissionsResult is " + Arrays.toString(grantResults));
                // Both results must be granted; an array with fewer than two entries, for example
                // after a cancelled dialog, counts as denied.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loginCheck();
                } else {
                    // On denial, fallback login is used if it is enabled; otherwise the
                    // user-not-authorized result is returned.
                    if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                        AuthUtils.startFallbackLogin(appContext,
                                appId, appKey, "", loginType, transactionId);
                        closeActivity();
                    } else {
                        authResult = AuthResponses.buildResult("102205", "", "", "", "用户未授权", "", "");
                        finishWithResult();
                    }
                }
                break;
            // Code 1001 is the SEND_SMS request made in requestSmsPermission; when it is granted,
            // smsLogin runs.
            case 1001:
                Logger.debug(logTag, "SEND_SMS PermissionsResult is " + Arrays.toString(grantResults));
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    smsLogin();
                } else {
                    if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                        AuthUtils.startFallbackLogin(appContext,
                                appId, appKey, "", loginType, transactionId);
                        closeActivity();
                    } else {
                        authResult = AuthResponses.buildResult("102205", "", "", "", "用户未授权", "", "");
                        finishWithResult();
                    }
                }
                break;
        }
    }

    private void finishWithResult() {
        // Passes authResult and loginType to the shared token listener before anything is closed,
        // so the caller gets the result first.
        RequestBusiness.getInstance(appContext).onCallbackTokenListener(
                authResult, loginType);
        closeActivity();
        // Once this screen has closed, it also asks RequestBusiness to finish the activities it
        // still tracks.
        RequestBusiness.getInstance(appContext).finishActivitys();
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        // Dismisses the loading dialog only when one exists and is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Unregisters this screen so the later finishActivitys call does not try to finish it
        // again.
        RequestBusiness.getInstance(appContext).removeActivity(this);
        // Drops every pending message and callback, including timeoutTask and the banner timer, so
        // none of them runs after the screen closes.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the flow with the user-cancel result; returning true for every key means no
        // other key reaches the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            authResult = AuthResponses.buildResult("102121",
                    "", "", "", "用户取消一键登录", "", "");
            finishWithResult();
        }
        return true;
    }

    /**
     * for loginCheck() 权限检测
     */
    private void checkPermissions() {
        // loginCheck needs both phone-state and storage access; if either is missing, both are
        // requested together with code 1000.
        boolean readPhoneState = PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        boolean readExternalStorage =
                PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        Logger.debug(logTag, "readPhoneState is " + readPhoneState + "\n" +
                "readExternalStorage is " + readExternalStorage);

        if (readPhoneState && readExternalStorage) {
            // 已经授权
            loginCheck();
        } else {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
        }
    }

    private void requestSmsPermission() {
        // SMS login needs SEND_SMS; if it is already granted, smsLogin starts at once without a
        // prompt.
        boolean hasPermission = PermissionUtils.hasPermission(this, Manifest.permission.SEND_SMS);
        Logger.debug(logTag, "SEND_SMS is " + hasPermission);
        if (!hasPermission) {
            // Shows the SMS tip right away through the handler, then opens the permission prompt,
            // so the user sees why it is needed.
            handler.sendEmptyMessageDelayed(MessageHandler.MSG_REQUEST_SMS, 0);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 1001);
        } else {
            smsLogin();
        }
    }

    /**
     * 登录check，检测SIM卡状态
     */
    private void loginCheck() {
        // Configuration is loaded before any AuthUtils switch is read in the branches below.
        ConfigManager.getInstance().loadConfig(appContext);
        // Each call starts a new attempt id, so a permission result that runs loginCheck again
        // gets its own id.
        transactionId = AuthUtils.createTransactionId();
        Logger.debug(logTag, "Logincheck");

        imsi = SubscriberInfo.getInstance(appContext).getImsi();
        final String imei = SubscriberInfo.getInstance(appContext).getImei();
        // With no IMSI there is no usable SIM, so the cached mobile key and security phone are
        // cleared before fallback login or error 102199.
        if (TextUtils.isEmpty(imsi)) {
            // 没有Sim卡，清空缓存的mobilekey
            PreferenceStore.getInstance().putString(appContext, "KEY_MOBILEKEY", "");
            PreferenceStore.getInstance().putString(appContext, "key_securityphone", "");
            AccountManager.getInstance(appContext).refreshAccounts();
            if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                AuthUtils.startFallbackLogin(appContext, appId, appKey, "", loginType, transactionId);
                closeActivity();
            } else {
                authResult = AuthResponses.buildResult("102199", "", "", "", "登录失败", "", authType);
                handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
            }
        } else {
            // When stored accounts exist, the account-login path is used and the mobile-key cache
            // is not consulted.
            final ArrayList<UserInfo> accounts = (ArrayList<UserInfo>) loadAccounts();
            if (accounts != null && accounts.size() > 0) {
                // 登录的结果回调
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onLoginResult(boolean result, String resultCode, String desc,
                                  String relayState, String capaIds, boolean isUnuseAuth) {
                        if (appContext != null) {
                            // Success needs a true result and a code that does not start with
                            // "70"; any other outcome is reported with the returned code.
                            if (!resultCode.startsWith("70") && result) {
                            /*登陆成功*/
                                AuthUtils.startAccountLogin(appContext,
                                        appId, appKey, "" + loginType, transactionId, accounts);
                                closeActivity();
                            } else {
                                authResult = AuthResponses.buildResult(resultCode, "", "", "",
                                        "登录失败", "", authType);
                                handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                            }
                        }
                    }
                };
                // Passes an empty imsi and the SIM's IMSI as the account argument, so
                // requestAuth's IMSI/ACCOUNT check passes whenever the SIM has an IMSI.
                requestAuth(appId, "", imei, imsi, callback);
            } else {
                // If the IMSI saved with the last mobile key differs from the current SIM, that
                // key is discarded.
                String preImsi = PreferenceStore.getInstance().getString(appContext, "KEY_IMSI_MOBILEKEY");
                if (!TextUtils.isEmpty(preImsi) && !imsi.equals(preImsi)) {
                    // 插了不同的sim卡，清除mobilekey
                    PreferenceStore.getInstance().putString(appContext, "KEY_MOBILEKEY", "");
                    PreferenceStore.getInstance().putString(appContext, "key_securityphone", "");
                }

                long currentTime = PreferenceStore.getInstance().getLong(appContext, "KEY_BUFFER_CURRENT_TIME");
                // The cache lasts 24 * 60 * 60 * 1000 = 86,400,000 ms; a key saved 90,000,000 ms
                // ago counts as expired.
                boolean isExpired = System.currentTimeMillis() - currentTime > 24 * 60 * 60 * 1000;
                // A cached key counts only when it is non-empty and not expired; in that case this
                // screen skips the network and opens mobile-key login.
                if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(
                        appContext, "KEY_MOBILEKEY")) && !isExpired) {
                    Logger.debug(logTag, "缓存mobilekey流程");
                    String securitymobile = PreferenceStore.getInstance().getString(appContext, "KEY_MOBILEKEY");
                    String bindmobile = PreferenceStore.getInstance().getString(appContext, "key_securityphone");
                    // Reuses the auth type saved with the key, "3" from wapLogin or "4" from
                    // smsLogin.
                    authType = PreferenceStore.getInstance().getString(appContext, "key_auth_type");
                    AuthUtils.startMobileKeyLogin(
                            appContext, appId, appKey, "", securitymobile,
                            bindmobile, transactionId, loginType, authType);
                    closeActivity();
                } else {
                    Logger.debug(logTag, "首次登录流程");
                    // A first login starts from an empty cache, so a stale key or phone cannot mix
                    // with the new result.
                    PreferenceStore.getInstance()
                            .putString(appContext, "KEY_MOBILEKEY", "");
                    PreferenceStore.getInstance()
                            .putString(appContext, "key_securityphone", "");
                    // The network type is read before the request and used in the callback, so the
                    // branch depends on the network at the time of the request.
                    final int networkType = NetworkUtils.getNetworkType(appContext);
                    authType = AuthUtils.getAuthType(appContext);
                    LoginCallback callback = new LoginCallback() {
                        @Override
                        public void onLoginResult(boolean result, String resultCode, String desc,
                                      String relayState, String capaIds, boolean isUnuseAuth) {
                            if (appContext != null) {
                                if (!result) {
                                    authResult = AuthResponses.buildResult(resultCode, "",
                                            "", "", "登录失败", "", authType);
                                    handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                                } else {
                                    // Saves the relay state, capability ids and flag from a
                                    // successful check for the later login steps.
                                    PreferenceStore
                                            .getInstance()
                                            .putString(appContext, "KEY_RELAY_STATE", relayState);
                                    PreferenceStore
                                            .getInstance()
                                            .putString(appContext, "KEY_CAPAIDS", capaIds);
                                    PreferenceStore
                                            .getInstance()
                                            .putBoolean(appContext, "KEY_ISUNUSEAUTH", isUnuseAuth);
                                    // 网络类型 3、4 走数据网络登录
                                    if (networkType != 3 && networkType != 4) {
                                        // Type 2, logged here as wifi, uses SMS login only when
                                        // that switch is on; otherwise it falls back or fails with
                                        // 102207.
                                        if (networkType == 2 &&
                                                AuthUtils.isSmsLoginEnabled(appContext)) {
                                            Logger.info(logTag, "wifi_network");
                                            requestSmsPermission();
                                        } else if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                                            AuthUtils.startFallbackLogin(appContext,
                                                    appId, appKey, "", loginType, transactionId);
                                            closeActivity();
                                        } else {
                                            authResult = AuthResponses.buildResult("102207", "", "",
                                                    "", "登录失败", "", "");
                                            handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                                        }
                                    } else {
                                        // Types 3 and 4 request the mobile key over the data
                                        // network.
                                        Logger.info(logTag, "data network");
                                        wapLogin();
                                    }
                                }
                            }
                        }
                    };
                    requestAuth(appId, "", imei, imsi, callback);
                }
            }
        }
    }

    /**
     * 用户流量环境
     */
    private void wapLogin() {
        Logger.debug(logTag, "wapLogin");
        // Reads the IMSI into a local variable; the stored KEY_IMSI_MOBILEKEY value comes from the
        // field.
        String deviceInfo = AuthUtils.getDeviceInfo();
        String imsi = SubscriberInfo.getInstance(appContext).getImsi();
        // Stamps the request start time that is sent with the report in the callback.
        requestTime = System.currentTimeMillis() + "";

        final int networkType = NetworkUtils.getNetworkType(appContext);
        // wap登录的结果回调
        SecurityCallback callback = new SecurityCallback() {
            @Override
            public void onMobileKeyResult(boolean result, final String resultCode, String resultDesc,
                           String requestType, String account, String interfaceType,
                           String interfaceElapse, String loginType, final String data, String securityphone,
                           String isChangesureamobile, String sid, final String operatortype,
                           String iccid) {
                // Ignores the result if the context is gone.
                if (appContext == null) return;
                if (timeoutTask != null) {
                    // Clears every pending callback and message on the handler, not only the
                    // timeout.
                    handler.removeCallbacksAndMessages(null);
                }

                String resultMessage;
                if (result) {
                    Logger.debug(logTag, "securityphone is " + securityphone
                            + ", mobilekey is ***");
                    // On success it saves the key, the save time that sets the 24-hour expiry, the
                    // security phone, the SIM's IMSI and auth type "3", then opens mobile-key
                    // login.
                    PreferenceStore.getInstance()
                            .putString(appContext, "KEY_MOBILEKEY", data);
                    PreferenceStore.getInstance()
                            .putLong(appContext, "KEY_BUFFER_CURRENT_TIME",
                                    System.currentTimeMillis());
                    PreferenceStore.getInstance()
                            .putString(appContext, "key_securityphone", securityphone);
                    PreferenceStore.getInstance()
                            .putString(appContext, "KEY_IMSI_MOBILEKEY", BufferActivity.this.imsi);
                    PreferenceStore.getInstance()
                            .putString(appContext, "key_auth_type", "3");
                    AuthUtils.startMobileKeyLogin(appContext, appId, appKey, "",
                            data, securityphone, transactionId, BufferActivity.this.loginType, "3");
                    closeActivity();
                    resultMessage = resultDesc;
                } else {
                    // Codes starting with "70" fail at once; other failures try SMS login if
                    // enabled, then fallback login, then return an error.
                    if (!resultCode.startsWith("70")) {
                        if (AuthUtils.isSmsLoginEnabled(appContext)) {
                            /* 开关打开*/
                            requestSmsPermission();
                            resultMessage = resultDesc;
                        } else {
                            if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                                AuthUtils.startFallbackLogin(appContext,
                                        appId, appKey, "", BufferActivity.this.loginType, transactionId);
                                closeActivity();
                                resultMessage = resultDesc;
                            } else {
                                authResult = AuthResponses.buildResult(resultCode, "", "", "",
                                        "登录失败", "", "3");
                                handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                                resultMessage = "登录失败";
                            }
                        }
                    } else {
                        authResult = AuthResponses.buildResult(resultCode, "", "", "",
                                "登录失败", "", "3");
                        handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                        resultMessage = "登录失败";
                    }
                }
                // Every outcome is reported once with the interface timing, the result code and
                // the message picked above.
                LogReporter.report(appContext, transactionId, "1",
                        AuthUtils.getAuthTypeName("3"), "", appId, requestTime,
                        interfaceType, interfaceElapse, iccid, resultCode, resultMessage, networkType + "");
            }
        };
        LoginRequest request = new LoginRequest();
        // Request type "1" is the data-network request; smsLogin sends "2".
        request.requestMobileKey(appContext, transactionId, appId, "1", imsi, deviceInfo, "", "", callback);
        int timeout = AuthUtils.getTimeoutSeconds(this);
        // The timeout is given in seconds and converted to milliseconds; for example, 8 becomes
        // 8000 ms.
        handler.postDelayed(timeoutTask, (timeout * 1000));
    }

    /**
     * 用户短信环境
     */
    private void smsLogin() {
        // The SMS is sent before the key request is made, using the application context.
        RequestBusiness.getInstance(appContext.getApplicationContext()).sendSms();
        String deviceInfo = AuthUtils.getDeviceInfo();
        String imsi = SubscriberInfo.getInstance(appContext).getImsi();
        requestTime = System.currentTimeMillis() + "";

        final int networkType = NetworkUtils.getNetworkType(appContext);
        SecurityCallback callback = new SecurityCallback() {
            @Override
            public void onMobileKeyResult(boolean result, final String resultCode, String resultDesc,
                           String requestType, String account, String interfaceType,
                           String interfaceElapse, String loginType,
                           final String data, String securityphone, String isChangesureamobile,
                           String sid, final String operatortype, String iccid) {
                if (appContext == null) return;
                if (timeoutTask != null) {
                    // Removes only timeoutTask, so a pending banner hide still runs.
                    handler.removeCallbacks(timeoutTask);
                }

                String resultMessage;
                // On success it saves the same values as wapLogin, but with auth type "4".
                if (result) {
                    Logger.debug(logTag, "securityphone is " + securityphone +
                            ", mobilekey is ***");
                    PreferenceStore
                            .getInstance()
                            .putString(appContext, "KEY_MOBILEKEY", data);
                    PreferenceStore
                            .getInstance()
                            .putLong(appContext, "KEY_BUFFER_CURRENT_TIME",
                                    System.currentTimeMillis());
                    PreferenceStore
                            .getInstance()
                            .putString(appContext, "key_securityphone", securityphone);
                    PreferenceStore
                            .getInstance()
                            .putString(appContext, "KEY_IMSI_MOBILEKEY", BufferActivity.this.imsi);
                    PreferenceStore
                            .getInstance()
                            .putString(appContext, "key_auth_type", "4");
                    AuthUtils.startMobileKeyLogin(
                            appContext, appId, appKey, "", data, securityphone,
                            transactionId, BufferActivity.this.loginType, "4");
                    closeActivity();
                    resultMessage = resultDesc;
                } else {
                    // Failures with codes not starting with "70" go to fallback login if it is
                    // enabled; all other failures return an error with auth type "4".
                    if (!resultCode.startsWith("70")) {
                        if (AuthUtils.isFallbackLoginEnabled(appContext)) {
                            AuthUtils.startFallbackLogin(appContext,
                                    appId, appKey, "", BufferActivity.this.loginType, transactionId);
                            closeActivity();
                            resultMessage = resultDesc;
                        } else {
                            authResult = AuthResponses.buildResult(resultCode, "", "", "",
                                    "登录失败", "", "4");
                            handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                            resultMessage = "登录失败";
                        }
                    } else {
                        authResult = AuthResponses.buildResult(resultCode, "",
                                "", "", "登录失败", "", "4");
                        handler.sendEmptyMessage(MessageHandler.MSG_FINISHWITH_RESULT);
                        resultMessage = "登录失败";
                    }
                }
                // Reports under the type-"4" name with the same fields as the wapLogin report.
                LogReporter.report(appContext, transactionId, "1",
                        AuthUtils.getAuthTypeName("4"), "", appId, requestTime,
                        interfaceType, interfaceElapse, iccid, resultCode, resultMessage, networkType + "");
            }
        };
        LoginRequest request = new LoginRequest();
        // Request type "2" asks for the key through the SMS route.
        request.requestMobileKey(appContext, transactionId, appId, "2", imsi, deviceInfo, "", "", callback);
        int timeout = AuthUtils.getTimeoutSeconds(this);
        // The same timeoutTask guards this request; it is posted after the call and removed when a
        // result arrives.
        handler.postDelayed(timeoutTask, (timeout * 1000));
    }

    /**
     * 获取本地缓存的账号
     */
    private List<UserInfo> loadAccounts() {
        // Returns whatever list RequestBusiness holds; loginCheck casts it to ArrayList and treats
        // null or empty as no accounts.
        return RequestBusiness.getInstance(appContext).getAllAccounts();
    }
}
