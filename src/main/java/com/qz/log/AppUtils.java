/*
 * Keeps one lazily created instance with no fields of its own; the context given to getInstance is
 * not stored.
 */
package com.qz.log;

import android.content.Context;

public class AppUtils
{
    private static AppUtils instance = null;

    private AppUtils()
    {
    }

    public static AppUtils getInstance(Context context)
    {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }
}
