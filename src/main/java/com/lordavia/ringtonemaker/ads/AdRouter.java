/*
 * Routes native ad requests to a native ad service, sending TYPE_FACEBOOK_ALL and
 * TYPE_FACEBOOK_SMALL configs to one delegate and the rest to another. View requests are gated on
 * the purchase flag and the no-ad expiry timestamp in preferences. The constructor sets both
 * delegates to the same service, so both branches currently reach one object. The static configs
 * are shared slots; within this class only bannerAdConfig is read, as the one config allowed
 * through during the expiry window.
 */
package com.lordavia.ringtonemaker.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lordavia.core.service.NativeAdService;
import com.lordavia.core.service.ad.AdConfig;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.PrefKeys;

public class AdRouter implements NativeAdService {
    public static AdConfig nativeAdConfig;
    public static AdConfig interstitialAdConfig;
    public static AdConfig rewardAdConfig;
    public static AdConfig splashAdConfig;
    public static AdConfig bannerAdConfig;
    public static AdConfig currentAdConfig;
    private static AdRouter instance;
    private NativeAdService delegate;
    /**
     * Assigned the same instance as delegate, so the type split only matters if one of the two is
     * changed.
     */
    private NativeAdService facebookDelegate;

    private AdRouter() {
        delegate = RingtoneMakerApp.getAdServiceProvider().getNativeService(AdType.Default);
        facebookDelegate = delegate;
    }

    public static final synchronized AdRouter getInstance() {
        if (instance == null) {
            instance = new AdRouter();
        }
        return instance;
    }

    @Override
    public void addInitAd(AdConfig config) {
        // config must be non-null, because getType is called without a check, unlike getAdView and
        // getMultiAdView, which return early on null.
        if (config.getType() == AdConfig.Type.TYPE_FACEBOOK_ALL || config.getType() == AdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookDelegate != null) facebookDelegate.addInitAd(config);
        } else {
            if (delegate != null) delegate.addInitAd(config);
        }
    }

    @Override
    public void removeLordaviaNativeADListener(AdConfig config) {
        if (config.getType() == AdConfig.Type.TYPE_FACEBOOK_ALL || config.getType() == AdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookDelegate != null) facebookDelegate.removeLordaviaNativeADListener(config);
        } else {
            if (delegate != null) delegate.removeLordaviaNativeADListener(config);
        }
    }

    @Override
    public View getAdView(AdConfig config, NativeAdListener nativeAdListener) {
        if (config == null) return null;

        SharedPreferences prefs = RingtoneMakerApp.getAppContext().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }

        long timeInterval = prefs.getLong("KEY_NO_AD_EXPIRE", -1);

        // Compared by identity: only the exact object held in bannerAdConfig bypasses the expiry
        // window, while the purchase flag above still blocks it.
        if (bannerAdConfig != config && timeInterval != -1 && System.currentTimeMillis() < timeInterval) {
            return null;
        }

        if (config.getType() == AdConfig.Type.TYPE_FACEBOOK_ALL || config.getType() == AdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookDelegate != null) return facebookDelegate.getAdView(config, nativeAdListener);
        } else {
            if (delegate != null) return delegate.getAdView(config, nativeAdListener);
        }
        // Null also results when the chosen delegate is missing, so callers must handle a null
        // view from every gate.
        return null;
    }

    @Override
    public void getMultiAdView(AdConfig config, NativeAdListener nativeAdListener, int count) {
        if (config == null) return;
        SharedPreferences prefs = RingtoneMakerApp.getAppContext().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }

        long timeInterval = prefs.getLong("KEY_NO_AD_EXPIRE", -1);

        // When a gate stops the request here, this method never invokes the listener, so callers
        // waiting on it get no result.
        if (bannerAdConfig != config && timeInterval != -1 && System.currentTimeMillis() < timeInterval) {
            return;
        }

        if (config.getType() == AdConfig.Type.TYPE_FACEBOOK_ALL || config.getType() == AdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookDelegate != null)
                facebookDelegate.getMultiAdView(config, nativeAdListener, count);
        } else {
            if (delegate != null) delegate.getMultiAdView(config, nativeAdListener, count);
        }
    }
}
