package com.lordavia.core.service;

import android.app.Activity;

/**
 * 全屏视频广告，资源与 Activity 生命周期绑定
 */
public interface FullScreenVideoService extends AdBaseService{

    /**
     * Shows this Activity's ad, loading it first when none is ready.
     */
    void showAd(Activity activity);

    /**
     * Sets the callback that hears about this Activity's ad.
     */
    void registerAdCallback(Activity activity,AdCallback callback);

    /**
     * Shows this Activity's ad if one has loaded.
     */
    void showLoadedAd(Activity activity);

    /**
     * Creates this Activity's ad.
     */
    void initAd(Activity activity);

    /**
     * 资源回收
     */
    void destroy(Activity activity);

    /**
     * Reports whether an ad is ready to show for this Activity.
     */
    boolean isAvailable(Activity activity);

}
