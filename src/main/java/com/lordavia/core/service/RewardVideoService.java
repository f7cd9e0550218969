package com.lordavia.core.service;

import android.app.Activity;

import com.lordavia.core.service.ad.TimeoutPolicy;

/**
 * Call initialize and attach an Activity before loading; release frees the ad when done.
 */
public interface RewardVideoService {

    void initialize();

    void attach(Activity activity);

    void loadAd(RewardVideoListener rewardVideoListener);

    /**
     * Same as loadAd, but initialization is bounded by the given timeout policy.
     */
    void loadAdWithConfig(RewardVideoListener rewardVideoListener, TimeoutPolicy initTimeoutPolicy);

    void release();

    interface RewardVideoListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShown();

        void onAdError(String reason);

        void onAdClosed();
    }
}
