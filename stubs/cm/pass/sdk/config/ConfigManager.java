/*
 * Stand-in for the sign-in SDK: its switches, read from PreferenceStore. Defaults: fallback login
 * off, SMS login on, a timeout of 8 seconds.
 */
package cm.pass.sdk.config;

import android.content.Context;

import cm.pass.sdk.utils.PreferenceStore;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private boolean fallbackLoginEnabled = false;
    private boolean smsLoginEnabled = true;
    private int timeoutSeconds = 8;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void loadConfig(Context context) {
        PreferenceStore store = PreferenceStore.getInstance();
        fallbackLoginEnabled = "1".equals(store.getString(context, "CONFIG_FALLBACK_LOGIN"));
        smsLoginEnabled = !"0".equals(store.getString(context, "CONFIG_SMS_LOGIN"));
        long timeout = store.getLong(context, "CONFIG_TIMEOUT_SECONDS");
        timeoutSeconds = timeout > 0 ? (int) timeout : 8;
    }

    public boolean isFallbackLoginEnabled() {
        return fallbackLoginEnabled;
    }

    public boolean isSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
