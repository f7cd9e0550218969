/*
 * Loads an icon ad into a parent ViewGroup, reporting through AdListener, and sets the icon's
 * visibility.
 */
package com.lordavia.core.service;

import android.view.ViewGroup;

public interface AdIconService {

    void setAdIcVisibility(int visibility);

    void loadAd(ViewGroup parentView, AdListener adListener);

}
