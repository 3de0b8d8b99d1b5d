/*
 * Stand-in for the sign-in SDK: its stored values, in one preferences file.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umcsdk_preferences", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
