/*
 * Each showSplashAd call creates a new Xiaomi SplashAd over the container with the splash
 * background drawable, then requests the stored ad id. SDK callbacks are logged and mapped:
 * present to onAdLoaded, click to onAdClicked, dismissed to onSplashDismissed, and failed to
 * onAdFailed.
 */
package com.lordavia.ad.service.xiaomi;

import android.content.Context;
import android.view.ViewGroup;

import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.SplashAdService2;
import com.lordavia.common.R;
import com.xiaomi.ad.adView.SplashAd;

/**
 * Shows a Xiaomi splash ad in the given container and forwards its callbacks to an optional
 * SplashAdListener.
 */
public class SplashAdService implements SplashAdService2 {
    private final String adId;
    private Context context;

    public SplashAdService(Context context,String adId) {
        this.context = context;
        this.adId = adId;
    }

    @Override
    public void showSplashAd(ViewGroup container, SplashAdListener listener) {
        // The SplashAd is not kept in a field. The anonymous listener captures the caller's
        // listener, and its null checks allow a null listener.
        new SplashAd(context,container,R.drawable.splash_ad_background, new com.xiaomi.ad.SplashAdListener() {
            @Override
            public void onAdPresent() {
                LordaViaLog.debug("onAdPresent");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                LordaViaLog.debug("onAdClick");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                LordaViaLog.debug("onAdDismissed");
                if (listener != null) {
                    listener.onSplashDismissed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The SDK's failure reason is passed through unchanged.
                LordaViaLog.debug("onAdFailed :" + reason);
                if (listener != null){
                    listener.onAdFailed(reason);
                }

            }
        }).requestAd(adId);
    }
}
