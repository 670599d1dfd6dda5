/*
 * Looks up the TelephonyManager system service and returns the device id it reports.
 */
package com.selnovel.framework.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /** The phone's device id (IMEI); needs READ_PHONE_STATE. */
    public static String getDeviceIDIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
