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
     * childViewCount sets how many ad views are requested in a single call.
     */
    void getMultiAdView(AdConfig adConfig, NativeAdListener adListener, int childViewCount);

    /**
     * The host decides whether it takes each loaded view.
     */
    interface NativeAdListener {
        /**
         * 广告加载失败
         */
        void onAdLoadFail();

        /**
         * A view has loaded; returns whether the host took it.
         */
        boolean onAdLoaded(View view);

        /**
         * The rendered views of one multi-ad load.
         */
        void onAdsLoaded(View... views);
    }
}
