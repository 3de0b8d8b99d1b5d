/*
 * Checks MobileUtils and its crypto helpers under Robolectric: how the unique device id picks its
 * source, the app key, network and SIM type, text rules, MD5 digests, and values kept in the
 * smsMoblieAgent_sys_config preferences. Telephony, Wi-Fi and connectivity state are set through
 * shadows before each call, and READ_PHONE_STATE is granted in setUp so telephony values can be
 * read.
 */
package com.chinaMobile.smsmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.chinaMobile.smsmm.crypto.Md5Utils;
import com.chinaMobile.smsmm.crypto.SysConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileUtilsTest {
    /**
     * Well-known MD5 of abc in lowercase hex.
     */
    private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";
    private Application app;
    private TelephonyManager tm;
    private SharedPreferences config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        config = app.getSharedPreferences("smsMoblieAgent_sys_config", Context.MODE_PRIVATE);
    }

    private void network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
    }

    /**
     * The expected id is the MD5 hex of the source cut to characters 7 through 24, 18 in all; for
     * abc that is 83cd24fb0d6963f7d2.
     */
    private static String id(String source) {
        return MobileUtils.md5(source).substring(7, 25);
    }

    @Test
    public void uniqueDeviceIdPrefersImeiThenMacThenImsiThenModel() {
        // A 15-digit IMEI is used even with no Wi-Fi set.
        shadowOf(tm).setDeviceId("861234567890123");
        assertEquals(id("861234567890123"), MobileUtils.getUniqueDeviceId(app));
        // A six-digit IMEI is passed over for the Wi-Fi MAC, an empty MAC for the IMSI, and a null
        // IMSI for the device model.
        shadowOf(tm).setDeviceId("123456");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(wifi);
        assertEquals(id("0a:1b:2c:3d:4e:5f"), MobileUtils.getUniqueDeviceId(app));
        shadowOf(wifi).setMacAddress("");
        shadowOf(tm).setSubscriberId("460001234567890");
        assertEquals(id("460001234567890"), MobileUtils.getUniqueDeviceId(app));
        shadowOf(tm).setSubscriberId(null);
        assertEquals(id(MobileUtils.getDeviceModel()), MobileUtils.getUniqueDeviceId(app));
    }

    @Test
    public void appKeyFallsBackToZerosAndPrefersStoredKey() {
        // No stored MOBILE_APPKEY gives 00000; a stored one is returned as is.
        assertEquals("00000", MobileUtils.getAppKey(app));
        config.edit().putString("MOBILE_APPKEY", "stored").commit();
        assertEquals("stored", MobileUtils.getAppKey(app));
    }

    @Test
    public void networkTypeOnWifiAndMobileData() {
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        assertEquals("WIFI", MobileUtils.getNetworkType2(app));
        assertFalse(MobileUtils.isMobileNetwork(app));
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // On mobile data the type is the TelephonyManager network type as text, and
        // NETWORK_TYPE_LTE is 13.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("13", MobileUtils.getNetworkType2(app));
        assertTrue(MobileUtils.isMobileNetwork(app));
    }

    @Test
    public void simTypeByOperatorAndAirplaneMode() {
        // Operator codes 46000, 46002 and 46007 map to 1, 46001 to 2, 46003 to 3, and any other
        // (here 31026) to 0; the code is the assertion message, so a failure names its case.
        String[][] cases = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46001", "2"},
                {"46003", "3"}, {"31026", "0"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            assertEquals(c[0], c[1], MobileUtils.getSimType(app));
        }
        shadowOf(tm).setSimOperator("46000");
        // Airplane mode gives 0 even for a known operator.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertEquals("0", MobileUtils.getSimType(app));
    }

    @Test
    public void stringRules() {
        assertEquals("", MobileUtils.sanitize(null));
        // The Java literal is a, backslash, pipe, b, so both backslash and pipe are removed.
        assertEquals("ab", MobileUtils.sanitize("a\\|b"));
        char[] longText = new char[2002];
        java.util.Arrays.fill(longText, 'x');
        // A 2002-character text comes back 2000 long, while a 2001-character one keeps all 2001.
        assertEquals(2000, MobileUtils.sanitize(new String(longText)).length());
        assertEquals(2001, MobileUtils.sanitize(new String(longText, 0, 2001)).length());
        assertEquals(MD5_ABC, MobileUtils.md5("abc"));
        // The crypto Md5Utils gives the same lowercase digest as MobileUtils.md5, and md5Upper
        // gives its uppercase form.
        assertEquals(MD5_ABC, Md5Utils.md5("abc"));
        assertEquals(MD5_ABC.toUpperCase(), Md5Utils.md5Upper("abc"));
        assertEquals("e8b6faea3a17a6171a05ebd616239f8d", Md5Utils.md5("滑板"));
    }

    @Test
    public void storedFlags() {
        config.edit().putLong("readFlowRev", 5).putLong("readFlowSnd", 7).putString("other", "x").commit();
        // Reset keeps the two flow counters and drops every other key.
        MobileUtils.resetFlowPreferences(config);
        assertEquals(5, config.getLong("readFlowRev", 0));
        assertEquals(7, config.getLong("readFlowSnd", 0));
        assertFalse(config.contains("other"));

        // 2 means no choice is stored yet; true stores 1 and false stores 0.
        assertEquals(2, MobileUtils.getAllowCollect(app));
        MobileUtils.setAllowCollect(app, true);
        assertEquals(1, MobileUtils.getAllowCollect(app));
        MobileUtils.setAllowCollect(app, false);
        assertEquals(0, MobileUtils.getAllowCollect(app));

        // A missing key reads as 0, and putLong reports a successful write with true.
        assertEquals(0, SysConfigStore.getInstance().getLong(app, "count"));
        assertTrue(SysConfigStore.getInstance().putLong(app, "count", 42));
        assertEquals(42, SysConfigStore.getInstance().getLong(app, "count"));
    }
}
