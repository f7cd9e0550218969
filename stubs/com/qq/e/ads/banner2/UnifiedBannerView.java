/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdRequests;

/**
 * A banner slot: loadAD fills it with the placeholder ad and reports onADReceive and onADExposure.
 */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, String appId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        AdRequests.answer(getContext(), () -> {
            removeAllViews();
            addView(AdRequests.placeholder(getContext()));
            if (listener != null) {
                listener.onADReceive();
                listener.onADExposure();
            }
        }, error -> {
            if (listener != null) {
                listener.onNoAD(error);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
