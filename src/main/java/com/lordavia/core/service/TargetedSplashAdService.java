/*
 * Adds a splash call that also takes a target Activity class.
 */
package com.lordavia.core.service;

import android.view.ViewGroup;

public interface TargetedSplashAdService extends SplashAdService2 {
    void showSplashAdWithTarget(ViewGroup parentViewGroup, SplashAdListener splashAdListener, Class targetActivity);
}
