/*
 * Error logging through android.util.Log that a volatile switch can silence from any thread.
 */
package com.selnovel.framework.util;

import android.util.Log;

public class AthenaLog {
    private static volatile boolean isOpen = true;

    public static void setOpen(boolean open) {
        isOpen = open;
    }

    public static void e(String tag, String msg) {
        if (isOpen) {
            Log.e(tag, msg);
        }
    }
}
