package com.lordavia.core.service;

/**
 * An ad view with its own countdown, which reports the user's interaction with it.
 */
public interface CountdownAdView {
    void setCountdownListener(CountdownListener listener);

    /**
     * Reports touches on the ad and when the view is attached or detached.
     */
    interface CountdownListener {
        void onAdInteracted();

        void onAdAttached();

        void onAdDetached();
    }
}
