/*
 * Stand-in for the sign-in SDK: the answer to a login check.
 */
package cm.pass.sdk.interfaces;

public interface LoginCallback {
    void onLoginResult(boolean result, String resultCode, String desc,
                       String relayState, String capaIds, boolean isUnuseAuth);
}
