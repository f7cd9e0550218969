package com.lordavia.core.service;

import android.view.View;

import com.lordavia.core.service.ad.AdConfig;

public interface NativeAdService {


    /**
     * 添加相应广告类型
     */
    void addInitAd(AdConfig adConfig);

    /**
     * remove listener
     */
    void removeLordaviaNativeADListener(AdConfig adConfig);

    /**
     * 获得 广告 View
     */
    View getAdView(final AdConfig adConfig, final NativeAdListener adListener);

    /**
     * ChildViewCount sets how many ad views are requested in a single call.
     */
    void getMultiAdView(AdConfig adConfig, NativeAdListener adListener, int ChildViewCount);

    /**
     * The host decides which views count as registered with the native ad so clicks can be
     * tracked.
     */
    interface NativeAdListener {
        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 判断相应的 View 是否注册到 native ads
         */
        boolean isViewRegistered(View view);

        /**
         * 将相应的 View 注册到 native ads
         */
        void registerViews(View... views);
    }
}
