/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
