package com.lordavia.ad.config;

import android.app.Application;

import com.lordavia.ad.service.gdtunion.AdService;
import com.lordavia.ad.service.gdtunion.BannerAdService;
import com.lordavia.ad.service.gdtunion.InterstitialAdService;
import com.lordavia.ad.service.gdtunion.NativeAdService;
import com.lordavia.ad.service.gdtunion.RewardAdService;
import com.lordavia.ad.service.xiaomi.SplashAdService;
import com.lordavia.core.service.AdServiceFactory;
import com.lordavia.core.service.ad.AdConfig;
import com.lordavia.ringtonemaker.ads.AdRouter;

/**
 * This build's ad services: GDT for prestrain, interstitial, banner, native and reward ads, the
 * Xiaomi SDK for the splash. No service offers the ad icon, so that slot stays empty. The ids are
 * placeholders.
 */
public class AdAppConfig extends AdServiceFactory {
    // Constants, because the factory's constructor runs initServices before any field is set.
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private static final String GDT_INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_ID";
    private static final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    private static final String GDT_REWARD_ID = "YOUR_GDT_REWARD_ID";
    private static final String GDT_NATIVE_SPLASH_ID = "YOUR_GDT_NATIVE_SPLASH_ID";
    private static final String GDT_NATIVE_BANNER_ID = "YOUR_GDT_NATIVE_BANNER_ID";
    private static final String GDT_NATIVE_REWARD_ID = "YOUR_GDT_NATIVE_REWARD_ID";
    private static final String GDT_NATIVE_CURRENT_ID = "YOUR_GDT_NATIVE_CURRENT_ID";
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_SPLASH_ID = "YOUR_XIAOMI_SPLASH_ID";

    public AdAppConfig(Application application) {
        super(application);
    }

    @Override
    protected void initServices() {
        // Initialises the Xiaomi SDK with its app id before the Xiaomi splash service is built at
        // the end. Only the call matters; the instance is not kept.
        new com.lordavia.ad.service.xiaomi.AdService().initService(application, XIAOMI_APP_ID, false);
        // The prestrain service is the GDT AdService, made without any ids.
        prestrainService = new AdService();
        interstitialService = new InterstitialAdService(application, GDT_APP_ID, GDT_INTERSTITIAL_ID);
        bannerService = new BannerAdService(true, application, GDT_BANNER_ID);
        nativeService = new NativeAdService(true, application, GDT_APP_ID);
        rewardVideoService = new RewardAdService(application, GDT_APP_ID, GDT_REWARD_ID);
        splashService = new SplashAdService(application, XIAOMI_SPLASH_ID);
    }

    /**
     * Sets the native ad configs that the screens read. Runs before the app holds this provider,
     * so it hands them to the native service itself rather than through AdRouter.getInstance().
     */
    @Override
    protected void initNativeAds() {
        // All four are GDT configs 340 wide. Only the banner one is 100 high; the others are 300.
        AdRouter.splashAdConfig = new AdConfig(GDT_NATIVE_SPLASH_ID, AdConfig.Type.TYPE_GDTUnion, 340, 300);
        // The tests show this banner config is the one request that still loads during no-ad time.
        AdRouter.bannerAdConfig = new AdConfig(GDT_NATIVE_BANNER_ID, AdConfig.Type.TYPE_GDTUnion, 340, 100);
        AdRouter.rewardAdConfig = new AdConfig(GDT_NATIVE_REWARD_ID, AdConfig.Type.TYPE_GDTUnion, 340, 300);
        AdRouter.currentAdConfig = new AdConfig(GDT_NATIVE_CURRENT_ID, AdConfig.Type.TYPE_GDTUnion, 340, 300);
        // nativeService is set in initServices, so this has to run after it or these calls would
        // throw.
        nativeService.addInitAd(AdRouter.splashAdConfig);
        nativeService.addInitAd(AdRouter.bannerAdConfig);
        nativeService.addInitAd(AdRouter.rewardAdConfig);
        nativeService.addInitAd(AdRouter.currentAdConfig);
    }
}
