/*
 * Stand-in for the sign-in SDK: its screens in use and the caller's token listener, which the stand-in
 * logs. No SMS service number is here.
 */
package cm.pass.sdk.utils;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cm.pass.sdk.account.AccountManager;
import cm.pass.sdk.account.UserInfo;

public class RequestBusiness {
    private static final String TAG = "RequestBusiness";
    private static RequestBusiness instance;
    private Context context;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static RequestBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new RequestBusiness();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivitys() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public ArrayList<UserInfo> getAllAccounts() {
        return new ArrayList<UserInfo>(AccountManager.getInstance(context).getAccounts());
    }

    public void sendSms() {
        Logger.info(TAG, "sendSms: no SMS service number here");
    }

    public void onCallbackTokenListener(JSONObject result, int loginType) {
        Logger.info(TAG, "loginType=" + loginType + ", result=" + result);
    }
}
