/*
 * Tests GameActivity and the native bridge without a native library: the test class itself is a
 * Robolectric shadow of NativeInterface, so every javaResult call lands in javaResult below and is
 * kept as pageId, orderId, id and result. Tests trigger the payment, cancel and dialog paths, then
 * drain the main looper and compare that array.
 */
package com.lanrorix.skater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.WindowManager;

import com.mj.jni.NativeCallJava;
import com.mj.jni.NativeInterface;
import com.qz.log.AppInfo;
import com.qz.pay.QzPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameActivityTest.class)
@Implements(NativeInterface.class)
public class GameActivityTest {
    /**
     * Static because the shadowed method is static; launch resets it to null so no result carries
     * over.
     */
    private static int[] lastResult;
    private GameActivity activity;

    @Implementation
    protected static void javaResult(int pageId, int orderId, int id, int result) {
        lastResult = new int[] {pageId, orderId, id, result};
    }

    @Before
    public void launch() {
        lastResult = null;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private void assertResult(int... expected) {
        // Results may be posted to the main looper, so it is drained before comparing.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(expected, lastResult);
    }

    @Test
    public void startFillsAppInfoAndSetsUpWindow() {
        // Launching the activity fills the shared AppInfo with this app's package, version 1.0 and
        // code 1.
        assertEquals("com.lanrorix.skater", AppInfo.getInstance().getPackageName());
        assertEquals("1.0", AppInfo.getInstance().getVersionName());
        assertEquals("1", AppInfo.getInstance().getVersionCode());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void purchaseFailsWhileUnpaidAndSucceedsOncePaid() {
        GameActivity.doPay(3, 4, 5, 10);
        // While not paid, the purchase reports 1.
        assertResult(3, 4, 5, 1);
        QzPay.setPaidForTest(true);
        try {
            GameActivity.doPay(3, 4, 6, 10);
            assertResult(3, 4, 6, 0);
        } finally {
            // Paid state is static, so it is reset even if the check fails, keeping other tests
            // unpaid.
            QzPay.setPaidForTest(false);
        }
    }

    @Test
    public void cancelReportsFailure() {
        // toCancle takes page and order from these static fields and only the id from its
        // argument.
        GameActivity.pageId = 1;
        GameActivity.orderId = 2;
        GameActivity.toCancle(7);
        assertResult(1, 2, 7, 1);
    }

    @Test
    public void nativeCallsShowPayDialogAndToast() {
        NativeCallJava.showPay(1, 2, 9, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("测试", shadowOf(dialog).getTitle().toString());
        // The positive button reports 0 for that purchase, and the negative one below reports 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertResult(1, 2, 9, 0);

        NativeCallJava.showPay(1, 2, 8, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertResult(1, 2, 8, 1);

        NativeCallJava.toast("hello", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
