/*
 * Stand-in for the billing SDK. No billing service is here: every purchase answers payError
 * (unpaid). Only a test's own call to setPaidForTest makes it answer paySuccess.
 */
package com.qz.pay;

import android.app.Activity;

public class QzPay {

    private static boolean paidForTest = false;

    public QzPay(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayBean getPayBeanByPayID(int payID) {
        return new PayBean(payID);
    }

    public void Pay(PayBean payBean, IPayListener listener) {
        if (paidForTest) {
            listener.paySuccess(payBean);
        } else {
            listener.payError(payBean, "unpaid");
        }
    }

    public void payOnPause() {
    }

    public void payOnResume() {
    }

    public void payOnDestroy() {
    }
}
