/*
 * Saves and reads long values by key in one private SharedPreferences file, through one shared
 * instance. Both methods go through the application context, so any Context passed in reaches the
 * same file.
 */
package com.chinaMobile.smsmm.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public class SysConfigStore
{
    private static SysConfigStore instance;

    private SysConfigStore()
    {
    }

    public static SysConfigStore getInstance()
    {
        if (null == instance)
            instance = new SysConfigStore();
        return instance;
    }

    public boolean putLong(Context context, String key, long val)
    {
        SharedPreferences.Editor editor = context
                .getApplicationContext().getSharedPreferences("smsMoblieAgent_sys_config", 0)
                .edit();
        editor.putLong(key, val);
        // commit writes at once and returns whether the write succeeded.
        return editor.commit();
    }

    public long getLong(Context context, String key)
    {
        // A key that was never stored reads as 0.
        return context.getApplicationContext().getSharedPreferences("smsMoblieAgent_sys_config", 0)
                .getLong(key, 0L);
    }
}
