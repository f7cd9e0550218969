/*
 * Wraps one RewardVideoAD, created on the first load, and acts as its SDK listener. A load call
 * stores the latest listener, then either reuses a ready ad not yet near expiry or asks the SDK
 * for one. onADLoad marks the ad ready, and showAd plays it once. Reward, click and error events
 * go to the stored listener.
 */
package com.lordavia.ad.service.gdtunion;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.RewardVideoService;
import com.lordavia.core.service.ad.TimeoutPolicy;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardAdService implements RewardVideoService, RewardVideoADListener {
    private Context context;
    /**
     * True from onADLoad until showAd plays the ad.
     */
    private boolean adReady = false;
    /**
     * Blocks a second SDK request while one runs; cleared by onADLoad, onError or a reuse.
     */
    private boolean loading = false;
    private final String posId;
    private final String appId;
    private RewardVideoListener listener;

    private RewardVideoAD rewardVideoAd;

    public RewardAdService(Context context,String appId, String posId) {
        this.context = context;
        this.posId = posId;
        this.appId=appId;
    }


    @Override
    public void loadAd(final RewardVideoListener listener) {
        // Builds a policy with a timeout of 3000 and delegates to loadAdWithConfig.
        loadAdWithConfig(listener, new TimeoutPolicy.Builder().setTimeout(3000L).build());
    }

    @Override
    public void loadAdWithConfig(final RewardVideoListener listener, TimeoutPolicy options) {
        if (rewardVideoAd == null) {
            // The ad is created lazily here, by whichever overload loads first.
            rewardVideoAd = new RewardVideoAD(context,  appId, posId, this);
        }
        // Stored before the loading check, so a caller arriving mid-load replaces the earlier
        // listener and is the one told of onADLoad.
        this.listener = listener;
        if (loading) return;
        this.loading = true;
        // Example: with an expire timestamp of 60000, a ready ad is reused while elapsedRealtime
        // is at most 58999 and reloaded from 59000, a one-second margin.
        if (adReady && SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - 1000)) {
            listener.onAdLoaded();
            this.loading = false;
        } else {
            rewardVideoAd.loadAD();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used.
        showAd();
    }

    @Override
    public void showAd() {
        if (adReady) {
            rewardVideoAd.showAD();
            // Cleared right away, so another showAd does nothing until the next load completes.
            adReady = false;
        }
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void onADLoad() {
        LordaViaLog.debug("GDT RewardAdService onADLoad ");
        // Both flags are set before the listener runs, so it may show the ad or load again from
        // its callback.
        loading = false;
        adReady = true;
        if (listener != null) {
            listener.onAdLoaded();
        }

    }

    @Override
    public void onVideoCached() {
        LordaViaLog.debug("GDT RewardAdService onVideoCached ");
    }

    @Override
    public void onADShow() {
        LordaViaLog.debug("GDT RewardAdService onADShow ");
    }

    @Override
    public void onADExpose() {
        LordaViaLog.debug("GDT RewardAdService onADExpose ");
    }

    @Override
    public void onReward() {
        LordaViaLog.debug("GDT RewardAdService onReward ");
        if (listener != null) {
            listener.onReward();
        }
    }

    @Override
    public void onADClick() {
        LordaViaLog.debug("GDT RewardAdService onADClick ");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onVideoComplete() {
        LordaViaLog.debug("GDT RewardAdService onVideoComplete ");
    }

    @Override
    public void onADClose() {
        LordaViaLog.debug("GDT RewardAdService onADClose ");
    }

    @Override
    public void onError(AdError adError) {
        LordaViaLog.error("GDT RewardAdService onError error code:" + adError.getErrorCode() + " , msg:" + adError.getErrorMsg());
        // adReady is left unchanged here.
        this.loading = false;

        if (listener != null) {
            listener.onAdError(adError.getErrorMsg());
        }

    }
}
