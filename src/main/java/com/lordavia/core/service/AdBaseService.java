package com.lordavia.core.service;

/**
 * Common base for the full-screen ad services; STATE_IDLE is 0.
 */
public interface AdBaseService {
    int STATE_IDLE = 0;

    interface AdCallback {
        void onAdClicked();
        /**
         * loaded reports whether an ad is loaded.
         */
        void onAdLoaded(boolean loaded);
        void onAdDismissed();
    }
}
