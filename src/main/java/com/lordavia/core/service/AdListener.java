/*
 * Callbacks for one ad: loaded, failed with a reason string, clicked, closed.
 */
package com.lordavia.core.service;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String reason);

    void onAdClicked();

    void onAdClosed();
}
