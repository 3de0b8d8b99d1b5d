/*
 * Stand-in for the sign-in SDK: the accounts cached on this phone, kept in PreferenceStore under KEY_ACCOUNTS as a
 * JSON array of names. The stand-in never adds one.
 */
package cm.pass.sdk.account;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import cm.pass.sdk.utils.Logger;
import cm.pass.sdk.utils.PreferenceStore;

public class AccountManager {
    private static AccountManager instance;
    private Context context;
    private List<UserInfo> accounts;

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        instance.context = context.getApplicationContext();
        if (instance.accounts == null) {
            instance.refreshAccounts();
        }
        return instance;
    }

    public void refreshAccounts() {
        List<UserInfo> list = new ArrayList<UserInfo>();
        String stored = PreferenceStore.getInstance().getString(context, "KEY_ACCOUNTS");
        try {
            JSONArray names = new JSONArray(stored.length() == 0 ? "[]" : stored);
            for (int i = 0; i < names.length(); i++) {
                list.add(new UserInfo(names.getString(i)));
            }
        } catch (JSONException e) {
            Logger.info("AccountManager", "bad account list: " + e.getMessage());
        }
        accounts = list;
    }

    public List<UserInfo> getAccounts() {
        return accounts;
    }
}
