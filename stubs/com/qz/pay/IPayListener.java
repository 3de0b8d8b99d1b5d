/*
 * Stand-in for the billing SDK's result listener.
 */
package com.qz.pay;

public interface IPayListener {

    void paySuccess(PayBean payBean);

    void payError(PayBean payBean, String error);
}
