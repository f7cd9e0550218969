/*
 * Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.xiaomi.ad;

public interface SplashAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
