package com.lordavia.core.service;

import android.app.Activity;

import com.lordavia.core.service.ad.TimeoutPolicy;

/**
 * Loads a reward video ad; showAd shows a loaded one once, and destroyAd frees it when done.
 */
public interface RewardVideoService {

    void showAd();

    void showAd(Activity activity);

    void loadAd(RewardVideoListener rewardVideoListener);

    /**
     * Same as loadAd, but initialization is bounded by the given timeout policy.
     */
    void loadAdWithConfig(RewardVideoListener rewardVideoListener, TimeoutPolicy initTimeoutPolicy);

    void destroyAd();

    interface RewardVideoListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdClicked();

        void onAdError(String reason);

        void onReward();
    }
}
