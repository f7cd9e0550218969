/*
 * Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.xiaomi.ad.adView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.SplashAdListener;

/**
 * A splash ad: requestAd answers on the main looper. Online, with the SDK initialised, it shows a
 * placeholder ad on the given background in the container, reports it, and after SHOW_MILLIS
 * takes it away and reports the dismissal; otherwise it reports the failure.
 */
public class SplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Context context;
    private final ViewGroup container;
    private final int backgroundRes;
    private final SplashAdListener listener;

    public SplashAd(Context context, ViewGroup container, int backgroundRes, SplashAdListener listener) {
        this.context = context;
        this.container = container;
        this.backgroundRes = backgroundRes;
        this.listener = listener;
    }

    public void requestAd(String adId) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final String failure = !AdSdk.isInitialized() ? "sdk not initialized"
                : network == null || !network.isConnected() ? "no network" : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (failure != null) {
                listener.onAdFailed(failure);
                return;
            }
            final TextView ad = new TextView(container.getContext());
            ad.setText("Ad");
            ad.setTextColor(0xFFFFFFFF);
            ad.setGravity(android.view.Gravity.CENTER);
            ad.setBackgroundResource(backgroundRes);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            handler.postDelayed(() -> {
                container.removeView(ad);
                listener.onAdDismissed();
            }, SHOW_MILLIS);
        });
    }
}
