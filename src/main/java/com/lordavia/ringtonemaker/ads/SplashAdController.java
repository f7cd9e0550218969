/*
 * Shows the splash ad through a splash service taken once from the app's ad provider. Services
 * that also implement ActivityAdListener get the hosting activity and an AdRequest built from the
 * app's name and description strings; others receive the container directly. With no service, the
 * listener is told the ad failed.
 */
package com.lordavia.ringtonemaker.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.lordavia.ad.service.tuiaad.R;
import com.lordavia.core.service.ad.AdRequest;
import com.lordavia.core.service.bitmap.ActivityAdListener;
import com.lordavia.core.service.SplashAdService2;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;

public class SplashAdController implements SplashAdService2 {
    private static SplashAdController instance = null;
    private SplashAdService2 delegate;

    private SplashAdController() {
        delegate = RingtoneMakerApp.getAdServiceProvider().getSplashService(AdType.Default);
    }

    public static final synchronized SplashAdController getInstance() {
        if (instance == null) {
            instance = new SplashAdController();
        }
        return instance;
    }

    @Override
    public void showSplashAd(ViewGroup container, SplashAdService2.SplashAdListener l) {
        if (delegate == null) {
            if (l != null)
                l.onAdFailed("no splash ad service");
        } else {
            if (delegate instanceof ActivityAdListener) {
                // Both strings are looked up through the container's context, which must be able
                // to resolve these two resources.
                AdRequest request = new AdRequest(container.getContext().getString(R.string.app_name), container.getContext().getString(com.lordavia.xiaomi.ringtonemaker.R.string.app_desc));
                ((ActivityAdListener) delegate).showAd(getActivityFromContext(container.getContext()), l, request);
            } else {
                delegate.showSplashAd(container, l);
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; an application context, or a chain
     * ending in a non-wrapper, yields null, which showSplashAd passes on unchanged.
     */
    private Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
