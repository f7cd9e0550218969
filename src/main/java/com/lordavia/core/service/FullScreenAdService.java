package com.lordavia.core.service;

import android.app.Activity;

/**
 * 全屏广告
 */
public interface FullScreenAdService extends AdBaseService {

    /**
     * 广告加载
     */
    void load(Activity activity);

    /**
     * 展示广告
     */
    void show(Activity activity, AdCallback callback);

}
