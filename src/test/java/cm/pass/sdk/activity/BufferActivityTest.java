/*
 * Drives BufferActivity under Robolectric with shadowed telephony, network and permission state,
 * then checks what it stores in the umcsdk_preferences file and the result it logs under the
 * RequestBusiness tag. Each test starts the activity through start, which builds it with an intent
 * carrying app id, key and login type and then drains the main looper, so queued work has run
 * before the checks. lastResult reads the newest logged result, which is why some tests clear the
 * log between starts.
 */
package cm.pass.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import cm.pass.sdk.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BufferActivityTest {
    /**
     * Subscriber id of the test SIM; tests swap it to act as another SIM or an unreadable one,
     * then put it back.
     */
    private static final String IMSI = "460001234567890";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("umcsdk_preferences", Context.MODE_PRIVATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(IMSI);
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSimOperator("46000");
        // Mobile data is the default; tests that need Wi-Fi or no network change it after setUp.
        network(ConnectivityManager.TYPE_MOBILE);
        ConfigManager.getInstance().loadConfig(app);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // The field is set by reflection so the type name reads WIFI for TYPE_WIFI and MOBILE for
        // any other type.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private Intent intent(String appId) {
        return new Intent(app, BufferActivity.class)
                .putExtra("KEY_APPID", appId).putExtra("KEY_APPKEY", "key")
                .putExtra("key_logintype", 1);
    }

    private BufferActivity start(boolean granted) {
        return start(granted, "300011");
    }

    /**
     * Permissions are granted before build, since setup runs the activity through create, start
     * and resume; with granted false the activity is left to request them.
     */
    private BufferActivity start(boolean granted, String appId) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        BufferActivity activity = Robolectric.buildActivity(BufferActivity.class, intent(appId)).setup().get();
        // Runs tasks the activity posted to the main looper, so results are logged and preferences
        // written before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives an empty string when nothing is logged, so any contains check on a non-empty fragment
     * then fails.
     */
    private static String lastResult() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RequestBusiness");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * On mobile data with permissions granted, the activity stores a mobile key and auth type 3,
     * logs that key as the token along with the app id, and finishes.
     */
    @Test
    public void mobileDataStoresMobileKeyAndFinishes() {
        BufferActivity activity = start(true);
        assertEquals("登录极限滑板", ((TextView) activity.findViewById(
                activity.getResources().getIdentifier("umcsdk_title_name_text", "id",
                        activity.getPackageName()))).getText().toString());
        String key = prefs.getString("KEY_MOBILEKEY", "");
        assertTrue(key.length() > 0);
        assertEquals("3", prefs.getString("key_auth_type", ""));
        assertTrue(lastResult().contains("\"token\":\"" + key + "\""));
        assertTrue(lastResult().contains("\"appId\":\"300011\""));
        assertTrue(activity.isFinishing());
    }

    /**
     * On Wi-Fi the activity asks for SEND_SMS with request code 1001 and shows the SMS prompt;
     * once the permission is granted and the result delivered, auth type 4 is stored.
     */
    @Test
    public void wifiAsksForSmsPermissionThenLogsInBySms() {
        network(ConnectivityManager.TYPE_WIFI);
        BufferActivity activity = start(true);
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        TextView text = activity.findViewById(activity.getResources().getIdentifier(
                "umcsdk_exception_text", "id", activity.getPackageName()));
        assertEquals("自动发送短信登录(短信免费)，请允许通过", text.getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.SEND_SMS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", prefs.getString("key_auth_type", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedKeyIsReusedForSameSimAndClearedForAnother() {
        start(true);
        String key = prefs.getString("KEY_MOBILEKEY", "");
        // Key and save time are read after the first start to prove that a second start with the
        // same SIM leaves both unchanged.
        long time = prefs.getLong("KEY_BUFFER_CURRENT_TIME", 0);
        assertTrue(start(true).isFinishing());
        assertEquals(key, prefs.getString("KEY_MOBILEKEY", ""));
        assertEquals(time, prefs.getLong("KEY_BUFFER_CURRENT_TIME", 0));
        assertTrue(lastResult().contains(key));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A different subscriber id makes the next start replace the key and record the new IMSI
        // beside it.
        shadowOf(tm).setSubscriberId("460009999999999");
        start(true);
        assertNotEquals(key, prefs.getString("KEY_MOBILEKEY", ""));
        assertEquals("460009999999999", prefs.getString("KEY_IMSI_MOBILEKEY", ""));
    }

    /**
     * Walks each failure path with one activity per case: back key or return button while
     * permission is pending gives 102121, refused or empty permission results give 102205, an
     * empty app id gives 102203, an unreadable SIM gives 102199, and no active network gives
     * 102202.
     */
    @Test
    public void failuresGiveTheirResultCodes() {
        BufferActivity waiting = start(false);
        waiting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(lastResult().contains("\"resultCode\":\"102121\""));
        assertTrue(waiting.isFinishing());

        // Clears the log so the second 102121 check cannot pass on the first one's message.
        ShadowLog.clear();
        waiting = start(false);
        waiting.findViewById(waiting.getResources().getIdentifier("umcsdk_title_return_button", "id",
                waiting.getPackageName())).performClick();
        assertTrue(lastResult().contains("\"resultCode\":\"102121\""));

        waiting = start(false);
        waiting.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(lastResult().contains("\"resultCode\":\"102205\""));

        waiting = start(false);
        // Without granted permissions the activity asks for phone state and external storage, in
        // this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(waiting).getLastRequestedPermission().requestedPermissions);
        // Cleared after start so the 102205 from the previous case cannot satisfy the next check.
        ShadowLog.clear();
        waiting.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertTrue(lastResult().contains("\"resultCode\":\"102205\""));

        assertTrue(start(true, "").isFinishing());
        assertTrue(lastResult().contains("\"resultCode\":\"102203\""));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Shadow state outlives each start, so the subscriber id is restored below before the
        // network case.
        shadowOf(tm).setSubscriberId(null);
        assertTrue(start(true).isFinishing());
        assertTrue(lastResult().contains("\"resultCode\":\"102199\""));

        shadowOf(tm).setSubscriberId(IMSI);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(start(true).isFinishing());
        assertTrue(lastResult().contains("\"resultCode\":\"102202\""));

        network(ConnectivityManager.TYPE_WIFI);
        waiting = start(true);
        ShadowLog.clear();
        // An empty result for the SMS request also ends with 102205.
        waiting.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertTrue(lastResult().contains("\"resultCode\":\"102205\""));
    }

    @Test
    public void fallbackAfterRefusedMobileKeyGetsTheAppId() {
        // commit writes synchronously, so the activity sees these flags when it is created.
        prefs.edit().putString("CONFIG_FALLBACK_LOGIN", "1").putString("CONFIG_SMS_LOGIN", "0").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only create runs, so the SIM can be changed before idle runs the work the activity
        // queued.
        Robolectric.buildActivity(BufferActivity.class, intent("300011")).create();
        // the SIM can no longer be read when the check's answer comes: the mobile key is refused
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastResult().contains("\"resultCode\":\"102101\""));
        assertTrue(lastResult().contains("\"appId\":\"300011\""));
    }
}
