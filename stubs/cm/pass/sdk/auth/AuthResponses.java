/*
 * Stand-in for the sign-in SDK: the result JSON that it hands to the caller's token listener.
 */
package cm.pass.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResponses {

    public static JSONObject buildResult(String resultCode, String token, String account,
                                         String securityPhone, String resultDesc, String appId,
                                         String authType) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            result.put("token", token);
            result.put("account", account);
            result.put("securityPhone", securityPhone);
            result.put("resultDesc", resultDesc);
            result.put("appId", appId);
            result.put("authType", authType);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }
}
