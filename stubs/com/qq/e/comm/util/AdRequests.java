/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * The stand-in's ad server: a request is answered on the main looper, with a placeholder ad when
 * the device is online and with error 3003 (no network) when it is not. Nothing is paid or counted.
 */
public final class AdRequests {
    public static final int NO_NETWORK = 3003;

    private AdRequests() {
    }

    public static void answer(Context context, Runnable onAd, Consumer<AdError> onNoAd) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                onAd.run();
            } else {
                onNoAd.accept(new AdError(NO_NETWORK, "no network"));
            }
        });
    }

    /**
     * The placeholder's content: a solid block with the word "Ad".
     */
    public static android.view.View placeholder(Context context) {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText("Ad");
        view.setGravity(android.view.Gravity.CENTER);
        view.setBackgroundColor(0xFF3F51B5);
        view.setTextColor(0xFFFFFFFF);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
