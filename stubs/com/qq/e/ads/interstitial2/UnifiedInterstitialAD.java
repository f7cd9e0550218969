/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdRequests;

/**
 * An interstitial: loadAD answers through the listener; show opens the placeholder ad in a dialog
 * over the activity, which closes by itself after SHOW_MILLIS.
 */
public class UnifiedInterstitialAD {
    public static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        AdRequests.answer(activity, () -> {
            loaded = true;
            if (listener != null) {
                listener.onADReceive();
            }
        }, error -> {
            if (listener != null) {
                listener.onNoAD(error);
            }
        });
    }

    /**
     * Shows only a loaded ad that is not on screen yet; each load shows once.
     */
    public void show() {
        if (!loaded || dialog != null || activity.isFinishing()) {
            return;
        }
        loaded = false;
        dialog = new Dialog(activity);
        dialog.setContentView(AdRequests.placeholder(activity));
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (listener != null) {
                listener.onADClosed();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
        final Dialog shown = dialog;
        new Handler(Looper.getMainLooper()).postDelayed(shown::dismiss, SHOW_MILLIS);
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
