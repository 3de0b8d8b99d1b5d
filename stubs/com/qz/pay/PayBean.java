/*
 * Stand-in for the billing SDK's billing point.
 */
package com.qz.pay;

import java.io.Serializable;

public class PayBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int payID;

    public PayBean(int payID) {
        this.payID = payID;
    }

    public String getPayID() {
        return String.valueOf(payID);
    }
}
