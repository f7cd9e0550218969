package com.lordavia.core.service.bitmap;

import android.app.Activity;

import com.lordavia.core.service.SplashAdService2;
import com.lordavia.core.service.ad.AdRequest;

/**
 * A splash service that needs the host activity and the app's name and description.
 */
public interface ActivityAdListener {
    /**
     * The activity hosts the splash, the listener hears how it ends, and the request carries the
     * app details.
     */
    void showAd(Activity activity, SplashAdService2.SplashAdListener listener, AdRequest request);
}
