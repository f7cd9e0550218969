/*
 * Interstitial ad contract: load plainly or with a StatusListener, check isReady, show, and add or
 * remove AdCallback listeners.
 */
package com.lordavia.core.service;

import com.lordavia.core.service.bitmap.StatusListener;

public interface InterstitialAdService extends AdBaseService {

    void load();

    void loadWithConfig(StatusListener statusListener);

    void show();

    boolean isReady();

    void addCallback(AdCallback callback);

    void removeCallback(AdCallback callback);

}
