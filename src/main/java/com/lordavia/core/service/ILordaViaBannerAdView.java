package com.lordavia.core.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base banner view whose ad lifecycle methods do nothing; each ad platform subclass overrides the
 * ones it needs.
 */
public class ILordaViaBannerAdView extends RelativeLayout{
    public ILordaViaBannerAdView(Context context) {
        super(context);
    }

    public ILordaViaBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ILordaViaBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No-op here, so calling it on the base class has no effect.
     */
    public void loadAd() {
        //default implementation is empty
    }

    public void pauseAd() {
        //default implementation is empty
    }

    public void resumeAd() {
        //default implementation is empty
    }

    public void destroyAd() {
        //default implementation is empty
    }

    /**
     * No-op here; a subclass that does not override it ignores the requested size.
     */
    public void setAdSize(BannerAdService.AdSize adSize) {
        //default implementation is empty
    }
}
