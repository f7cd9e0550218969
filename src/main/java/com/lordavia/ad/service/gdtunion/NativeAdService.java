/*
 * Requests native express ads from the SDK for placements described by AdConfig. Rendered views go
 * to each config's listener or stay in its cache. Single-ad configs go through addInitAd and
 * getAdView, and getAdView may return a cached view but always starts another single load.
 * Multi-ad configs go through getMultiAdView, which delivers all views in one onAdsLoaded call.
 * Each load builds a new NativeExpressAD whose callbacks clear the config's listener after
 * delivering to it. In prestrain mode, single-ad configs reload after each delivery to a listener
 * and retry 8000 ms after a failure.
 */
package com.lordavia.ad.service.gdtunion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.ad.AdConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native express ads described by AdConfig objects. Single-ad parameters are kept in
 * adParams and matched by equals through contains and indexOf.
 */
public class NativeAdService implements com.lordavia.core.service.NativeAdService {
    private static String TAG = "NativeAdService";
    private static final int DEFAULT_TYPE = 0;
    private static final int SINGLE_LOAD_COUNT = 1;
    private static final int LOAD_COUNT = 2;
    private final String appId;
    private Context context;
    private final boolean enabled;
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<AdConfig> adParams = new ArrayList<>();


    public NativeAdService(Boolean enabled, Context context, String appId) {
        this.enabled = enabled;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void addInitAd(final AdConfig adParameter) {
        // Configs equal to one already stored are ignored, so adding the same config twice does
        // not load twice.
        if (adParams.contains(adParameter)) return;
        adParams.add(adParameter);
        // Outside prestrain mode nothing loads here; the first getAdView for the config starts the
        // load.
        if (AdService.IsPrestrain && !adParameter.isMultiLoadAd()) {//需要预加载广告,并且不是多规格
            loadNativeAd(adParameter, SINGLE_LOAD_COUNT);
        }
    }

    @Override
    public View getAdView(AdConfig adParameter, NativeAdListener listener) {
        if (adParameter.isMultiLoadAd()) {//需要加载多规格广告
            // Multi-ad configs belong to getMultiAdView; here they fail with a RuntimeException.
            throw new RuntimeException("getAdView:this method only support AdConfig.isMultiLoadAd()==false ");
        }
        if (adParams.contains(adParameter)) {//已经包含
            // The stored instance is used because its cache holds the view from earlier loads.
            AdConfig ap = adParams.get(adParams.indexOf(adParameter));
            long expireTime = ap.getCacheTime();//有效期时长ms
            View view = ap.takeCachedView();

            // A new load starts whether or not a view was cached, so the cache is refilled for the
            // next call.
            loadNativeAd(ap, SINGLE_LOAD_COUNT);//直接加载缓存
            if(view!=null){

                // With a listener, the cached view is returned and the listener is not called.
                // Without one, the view is cached again on the argument with the stored expiry,
                // and null is returned.
                if(listener!=null){
                    return view;
                }
                adParameter.cacheView(view,expireTime);
                return null;
            }
            // Set after the load has started; this works because the listener is read only when
            // the SDK calls back.
            ap.setListener(listener);//备注要再次广告赋值。
            return null;
        } else {//不包含,添加进去,并且重新加载
            // A new config gets its listener before it is stored and loaded.
            adParameter.setListener(listener);
            adParams.add(adParameter);
            loadNativeAd(adParameter, SINGLE_LOAD_COUNT);
        }
        return null;
    }

    @Override
    public void getMultiAdView(AdConfig adParameter, NativeAdListener listener, int size) {
        if (!adParameter.isMultiLoadAd()) {
            throw new RuntimeException("getMultiAdView:this method only support AdConfig.isMultiLoadAd()==true ");
        }
        LordaViaLog.debug("GDT getMultiAdView adID:" + adParameter.getPlacementId() + " ,size:" + size);
        // Not kept in adParams; each call requests size ads afresh.
        adParameter.setListener(listener);
        loadNativeAd(adParameter, size);
    }

    @Override
    public void removeLordaviaNativeADListener(final AdConfig adParameter) {
        // Only the listener is cleared; a load in flight still completes, and a single-ad result
        // still goes into the cache.
        adParameter.setListener(null);
    }


    private void loadNativeAd(final AdConfig adParameter, int size) {
        // A new SDK ad object is built for every load, with callbacks bound to this config.
        ADSize adSize = new ADSize(adParameter.getWidth(), adParameter.getHeight());

        NativeExpressAD ad = new NativeExpressAD(context, adSize, appId, adParameter.getPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError e) {
                LordaViaLog.error("Native onNoAD，eCode = " + e.getErrorCode() + ", eMsg = " + e.getErrorMsg());
                // onNoAD and onRenderFail take the same steps. They tell the listener once and
                // clear the listener, the loading flag and the cache. In prestrain mode they then
                // retry a single-ad config after 8000 ms.
                if (adParameter.getListener() != null) {
                    adParameter.getListener().onAdLoadFail(); // 调用onAdLoadFail回调函数通知调用者广告请求失败，类似Banner所有的广告事件都是通过回调来通知调用者的
                }
                adParameter.setListener(null);//清空回调listener,避免回调接口重复
                adParameter.setLoading(false);
                adParameter.cacheView(null);
                if (AdService.IsPrestrain && !adParameter.isMultiLoadAd()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeAd(adParameter,SINGLE_LOAD_COUNT);
                        }
                    },8000L);
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LordaViaLog.debug("GDT Native onADLoaded adSize:" + list.size());
                if (adParameter.isMultiLoadAd()) {//多数量广告 需一次渲染所有广告.
                    // All views are rendered and handed over in list order in one call; with no
                    // listener they are not kept.
                    View[] views = new View[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        NativeExpressADView adView = list.get(i);
                        adView.render();
                        views[i] = adView;
                    }
                    if (adParameter.getListener() != null) {
                        adParameter.getListener().onAdsLoaded(views); // 回调通知调用者被渲染好的广告
                        adParameter.setListener(null);
                    }
                    adParameter.setLoading(false);
                } else {//单广告
                    // Only the first view is used, since single loads ask for SINGLE_LOAD_COUNT
                    // ads.
                    NativeExpressADView adView = list.get(0);
                    adView.render();
                        // The view is cached and then taken back out to hand to the listener.
                        adParameter.cacheView(adView);
                        long expireTime = adParameter.getCacheTime();//有效期时长ms

                        if (adParameter.getListener() != null) {
                            // True means the listener took the view; false puts it back in the
                            // cache with the config's expiry.
                            if(adParameter.getListener().onAdLoaded(adParameter.takeCachedView())){ //回调通知调用者被渲染好的广告

                            }else{//如果回调失败,则直接加入
                                adParameter.cacheView(adView, expireTime);
                            }
                            adParameter.setListener(null);
                            adParameter.setLoading(false);
                            // In prestrain mode each delivery to a listener starts the next load,
                            // whose result is cached because the listener was just cleared.
                            if (AdService.IsPrestrain && !adParameter.isMultiLoadAd()) {//是预加载广告模式,则添加到预加载列表
                                loadNativeAd(adParameter, SINGLE_LOAD_COUNT);
                            }
                        }else{
                            // With no listener the view stays cached for the next getAdView, and
                            // no further load starts.
                            adParameter.setLoading(false);//使能,广告可重新加载
                        }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LordaViaLog.error(TAG, "Native onNoAD e : " + nativeExpressADView);
                if (adParameter.getListener() != null) {
                    adParameter.getListener().onAdLoadFail(); // 调用onAdLoadFail回调函数通知调用者广告请求失败，类似Banner所有的广告事件都是通过回调来通知调用者的
                }
                adParameter.setListener(null);//清空回调listener,避免回调接口重复
                adParameter.setLoading(false);
                adParameter.cacheView(null);
                if (AdService.IsPrestrain && !adParameter.isMultiLoadAd()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeAd(adParameter,SINGLE_LOAD_COUNT);
                        }
                    },8000L);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onRenderSuccess");

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LordaViaLog.debug(TAG, "onADCloseOverlay");
            }
        });
        // The video option applies only to this load's ad object; autoplay is muted.
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // Single-ad paths pass SINGLE_LOAD_COUNT here, and getMultiAdView passes the caller's
        // count.
        ad.loadAD(size);
    }


}
