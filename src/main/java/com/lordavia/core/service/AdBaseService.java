package com.lordavia.core.service;

/**
 * Common base for the full-screen ad services; STATE_IDLE is 0.
 */
public interface AdBaseService {
    int STATE_IDLE = 0;

    interface AdCallback {
        void onAdShown();
        /**
         * isComplete reports whether the ad ran to the end.
         */
        void onAdResult(boolean isComplete);
        void onAdDismissed();
    }
}
