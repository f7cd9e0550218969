/*
 * Creates banner views through a banner service obtained once from the app's ad provider,
 * returning null while ads are purchased away or inside the no-ad expiry window. The
 * three-argument overload fills in the title-bar flag from the app and delegates to the
 * four-argument one.
 */
package com.lordavia.ringtonemaker.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.core.service.BannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.PrefKeys;

/**
 * 广告条广告管理器
 */
public class BannerAdManager implements BannerAdService {
    private static BannerAdManager instance = null;
    private BannerAdService delegate;

    private BannerAdManager() {
        delegate = RingtoneMakerApp.getAdServiceProvider().getBannerService(AdType.Default);
    }

    public static final synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public ILordaViaBannerAdView createBannerView(Context context, AdSize adSize, String unitId) {
        return createBannerView(context, adSize, unitId, RingtoneMakerApp.hasTitleBar());
    }

    @Override
    public ILordaViaBannerAdView createBannerView(Context context, AdSize adSize, String unitId, boolean hasTitleBar) {
        // Reads preferences through the caller's context rather than the app context, using the
        // same preference file as the other ad classes.
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }


        long timeInterval = prefs.getLong("KEY_NO_AD_EXPIRE", -1);

        if (timeInterval != -1 && System.currentTimeMillis() < timeInterval) {
            return null;
        }


        // Null from any gate or from a missing delegate means no banner, so callers must check
        // before adding the view.
        if (delegate != null)
            return delegate.createBannerView(context, adSize, unitId, hasTitleBar);
        return null;
    }


}
