// Stand-in for the ad and event-tracking service: prints each call it receives.
package com.adtracking;

import android.content.Context;

import java.util.Map;

/**
 * Prints each call with its arguments on standard output; nothing is sent or tracked.
 */
public class AdTrackingSdk {
    public static void setLogEnabled(boolean enabled) {
        System.out.println("AdTrackingSdk log " + enabled);
    }

    public static void init(Context ctx, int spUrlType) {
        System.out.println("AdTrackingSdk init " + spUrlType);
    }

    public static void trackEvent(String eventName, Map<String, String> eventValues) {
        System.out.println("AdTrackingSdk event " + eventName + " " + eventValues);
    }

    public static void logEvent(String eventInfo) {
        System.out.println("AdTrackingSdk logEvent " + eventInfo);
    }
}
