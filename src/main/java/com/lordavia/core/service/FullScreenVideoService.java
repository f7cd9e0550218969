package com.lordavia.core.service;

import android.app.Activity;

/**
 * 全屏视频广告，资源与 Activity 生命周期绑定
 */
public interface FullScreenVideoService extends AdBaseService{

    /**
     * 广告加载
     */
    void load(Activity activity);

    /**
     * 展示广告
     */
    void show(Activity activity,AdCallback callback);

    /**
     * 资源暂停
     */
    void pause(Activity activity);

    /**
     * 重新恢复
     */
    void resume(Activity activity);

    /**
     * 资源回收
     */
    void destroy(Activity activity);

    /**
     * Reports whether an ad is ready to show for this Activity.
     */
    boolean isAvailable(Activity activity);

}
