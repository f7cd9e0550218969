/*
 * Turns on Xiaomi SDK debug output when asked, then initializes the SDK with the application and
 * app id; debugMode is unboxed, so null throws.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Application;

import com.xiaomi.ad.AdSdk;

public class AdService {
    public static final boolean IsPrestrain = false;

    public boolean isPrestrain() {
        return IsPrestrain;
    }

    public void initService(Application app, String appId, Boolean debugMode) {
        if (debugMode) {
            AdSdk.setDebugOn();
        }
        AdSdk.initialize(app, appId);
    }
}
