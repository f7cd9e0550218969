package com.lordavia.ad.service.xiaomi;

import android.content.Context;
import android.view.ViewGroup;

import com.lordavia.adbase.api.ISplashAdService;
import com.lordavia.adbase.api.LogUtil;
import com.lordavia.common.R;
import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.SplashAd;

/**
 * Shows a Xiaomi splash ad in the given container and forwards its callbacks to an optional
 * SplashCallback.
 */
public class SplashAdService implements ISplashAdService {
    private final String adId;
    private Context context;

    public SplashAdService(Context context,String adId) {
        this.context = context;
        this.adId = adId;
    }

    @Override
    public void showSplashAd(ViewGroup mContainer, SplashCallback listener) {
        // The splash background comes from the common resources; each call builds and requests a
        // new SplashAd.
        new SplashAd(context,mContainer,R.drawable.splash_ad_background, new SplashAdListener() {
            @Override
            public void onAdPresent() {
                LogUtil.log("onAdPresent");
                // Every callback checks for null, so the callback is optional.
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.log("onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtil.log("onAdDismissed");
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtil.log("onAdFailed :" + reason);
                if (listener != null){
                    listener.onAdFailed(reason);
                }

            }
        }).requestAd(adId);
    }
}
