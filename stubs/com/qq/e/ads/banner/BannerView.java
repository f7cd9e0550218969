/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdRequests;

/**
 * A banner slot: loadAD fills it with the placeholder ad and reports onADReceiv.
 */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String posId, String appId) {
        super(activity);
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdRequests.answer(getContext(), () -> {
            removeAllViews();
            addView(AdRequests.placeholder(getContext()));
            if (listener != null) {
                listener.onADReceiv();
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
