/*
 * Wraps named private SharedPreferences files with string reads and writes. Each call looks the
 * file up again by name, and AthenaOpenApi keeps the device UUID in one of them.
 */
package com.selnovel.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences get(Context ctx, String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isPreferencesEmpty(Context ctx, String name) {
        return get(ctx, name).getAll().isEmpty();
    }

    /**
     * commit writes before returning, so a read right after sees the value; its boolean result is
     * ignored.
     */
    public void putShared(Context ctx, String name, String key, String value) {
        get(ctx, name).edit().putString(key, value).commit();
    }

    /** The saved value, or null when there is none. */
    public String getShared(Context ctx, String name, String key) {
        return get(ctx, name).getString(key, null);
    }
}
