/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdRequests;

/**
 * A reward video: a loaded ad stays valid for VALID_MILLIS on the elapsedRealtime clock; showAD
 * plays it, which ends after PLAY_MILLIS with the reward and the close.
 */
public class RewardVideoAD {
    public static final long VALID_MILLIS = 30 * 60 * 1000;
    public static final long PLAY_MILLIS = 3000;
    private final Context context;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        AdRequests.answer(context, () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        }, PLAY_MILLIS);
    }
}
