/*
 * Shows a splash ad in a parent ViewGroup. Its listener adds a timeout setter and a dismissal
 * callback to AdListener.
 */
package com.lordavia.core.service;

import android.view.ViewGroup;

public interface SplashAdService2 {
    void showSplashAd(ViewGroup parentViewGroup, SplashAdListener splashAdListener);

    interface SplashAdListener extends AdListener {
        void setTimeout(long timeOut);

        void onSplashDismissed();
    }
}
