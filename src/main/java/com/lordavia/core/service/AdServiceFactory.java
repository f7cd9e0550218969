/*
 * Base AdServiceProvider that hands out one instance per service kind, all for the Default
 * platform. The constructor stores the Application, then calls initServices, where a subclass
 * fills the protected service fields. It calls initNativeAds only when nativeService is non-null
 * after that. Each getter returns its field for AdType.Default; for any other type it logs a
 * warning and returns null. Callers therefore get null both for other platforms and for any
 * service a subclass left unset.
 */
package com.lordavia.core.service;

import android.app.Application;

public abstract class AdServiceFactory implements AdServiceProvider {
    protected Application application;
    protected PrestrainService prestrainService;
    protected AdBaseService interstitialService;
    protected BannerAdService bannerService;
    protected NativeAdService nativeService;
    protected SplashAdService2 splashService;
    protected RewardVideoService rewardVideoService;
    protected AdIconService adIconService;

    /**
     * initServices runs inside this super constructor, before the subclass constructor body and
     * field initializers. It therefore sees the subclass's own fields at their default values.
     */
    protected AdServiceFactory(Application application) {
        this.application = application;
        initServices();
        if (nativeService != null) {
            initNativeAds();
        }
    }

    @Override
    public PrestrainService getPrestrainService(AdType adType) {
        // For example, getPrestrainService(AdType.AdMob) logs the warning and returns null even
        // when prestrainService is set. The same check guards every getter below.
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return prestrainService;
    }

    @Override
    public AdBaseService getInterstitialService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return interstitialService;
    }

    @Override
    public SplashAdService2 getSplashService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return splashService;
    }

    @Override
    public BannerAdService getBannerService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return bannerService;
    }

    @Override
    public NativeAdService getNativeService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return nativeService;
    }

    @Override
    public RewardVideoService getRewardVideoService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return rewardVideoService;
    }

    @Override
    public AdIconService getAdIconService(AdType adType) {
        if (adType != AdType.Default) {
            LordaViaLog.warn(adType + " unsupported in this AdServiceFactory");
            return null;
        }
        return adIconService;
    }

    protected abstract void initServices();

    protected abstract void initNativeAds();

}
