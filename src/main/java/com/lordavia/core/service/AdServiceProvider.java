/*
 * Supplies each kind of ad service for a chosen AdType platform. AdServiceFactory serves only
 * Default and returns null for the other platforms.
 */
package com.lordavia.core.service;

public interface AdServiceProvider {

    PrestrainService getPrestrainService(AdType adType);

    AdBaseService getInterstitialService(AdType adType);

    SplashAdService2 getSplashService(AdType adType);

    BannerAdService getBannerService(AdType adType);

    NativeAdService getNativeService(AdType adType);

    RewardVideoService getRewardVideoService(AdType adType);

    AdIconService getAdIconService(AdType adType);


    /**
     * Platform selector passed to every getter above.
     */
    enum AdType {

        Default,  //默认一个广告平台

        AdMob,  //AdMob
        Facebook, //Facebook
        XiaoMi,  //小米
        Oppo,  //Oppo
        GDT,  //广点通
        Baidu,  //百度
        AdHub,  //AdHub
        Tuia  //Tuia

    }
}
