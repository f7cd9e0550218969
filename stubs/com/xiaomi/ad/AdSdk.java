/*
 * Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.xiaomi.ad;

import android.content.Context;

/**
 * SDK set-up: ads are requested only after initialize.
 */
public class AdSdk {
    private static String appId;

    /**
     * The stand-in logs nothing more in debug mode.
     */
    public static void setDebugOn() {
    }

    public static void initialize(Context context, String appId) {
        AdSdk.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
