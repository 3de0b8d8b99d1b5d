/*
 * Stand-in for the sign-in SDK: an account cached on this phone.
 */
package cm.pass.sdk.account;

public class UserInfo {
    public String name;

    public UserInfo(String name) {
        this.name = name;
    }
}
