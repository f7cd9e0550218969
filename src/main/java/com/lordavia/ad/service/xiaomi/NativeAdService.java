/*
 * Serves Xiaomi native ads as views. getAdView either returns a view cached on a known NativeAd or
 * parks the caller's listener and starts requestNativeAd. requestNativeAd asks a CustomNewsFeedAd
 * for the ad id and builds each result into a view asynchronously, using the layout description
 * from buildLayoutJson for the ad's type. A built view is stored on the NativeAd and handed to a
 * waiting listener. Failures notify the listener and reset the ad. The listener is one-shot: it is
 * cleared after a delivery or a failure.
 */
package com.lordavia.ad.service.xiaomi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lordavia.adbase.R;
import com.lordavia.adbase.api.INativeAdService;
import com.lordavia.adbase.api.LogUtil;
import com.lordavia.adbase.api.model.NativeAd;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.NativeAdInfoIndex;
import com.xiaomi.ad.NativeAdListener;
import com.xiaomi.ad.adView.CustomNewsFeedAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;
import com.xiaomi.ad.internal.CustomNewsFeedJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdService implements INativeAdService {
    private static String TAG = "NativeAdService";
    private Context context;
    private final boolean enabled;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Known ads, matched by NativeAd equality through contains and indexOf; the stored instance is
     * the one that caches views.
     */
    private List<NativeAd> ads = new ArrayList<>();

    public NativeAdService(Boolean debug, Context context) {
        enabled = debug;
        this.context = context;
    }

    @Override
    public void addInitAd(NativeAd vAd) {
        // An ad equal to one already stored is ignored, so the first instance stays the one that
        // caches views.
        if (!ads.contains(vAd)) {
            ads.add(vAd);
        }
    }

    @Override
    public View getAdView(NativeAd vAd, INativeAdService.AdViewListener listener) {
        if (ads.contains(vAd)) {
            // The stored instance is used rather than vAd because it may be a different but equal
            // object, and it is the one holding the cached view.
            NativeAd ad = ads.get(ads.indexOf(vAd));
            View adView = ad.getAdView();
            // A new request starts even when a view is cached, refreshing the cache for a later
            // call while the current view is served now.
            requestNativeAd(ad);
            if (adView != null) {
                // With no listener, the cached view is set on the caller's vAd and null is
                // returned. With a listener, the view is returned directly and the listener is not
                // called.
                if (listener == null) {
                    vAd.setAdView(adView);
                    return null;
                } else {
                    return adView;
                }
            } else {
                // No view yet, so the listener waits on the stored instance for the request just
                // started.
                ad.setListener(listener);
            }
        } else {
            // Unknown ad: it is registered and requested, the view arrives through the listener,
            // and this call returns null.
            vAd.setListener(listener);
            ads.add(vAd);
            requestNativeAd(vAd);
        }
        return null;
    }

    public void removeLordaviaNativeADListener(NativeAd vAd) {
        // The cast selects the listener overload; a load still in flight will then only cache its
        // view.
        vAd.setListener((INativeAdService.AdViewListener) null);
    }

    private void requestNativeAd(final NativeAd nativeAd) {
        final CustomNewsFeedAd feedAd = new CustomNewsFeedAd(context);
        try {
            feedAd.requestAd(nativeAd.getAdId(), 1, new NativeAdListener() {
                @Override
                public void onNativeInfoFail(AdError adError) {
                    LogUtil.info(TAG, "onNativeInfoFail e : " + adError);
                    if (nativeAd.getListener() != null) {
                        nativeAd.getListener().onAdFailed();
                    }
                    // Failure clears the listener, the loading flag and any cached view, so the
                    // next getAdView waits for a fresh load.
                    nativeAd.setListener((INativeAdService.AdViewListener) null);
                    nativeAd.setLoading(false);
                    nativeAd.setAdView((View) null);
                }

                @Override
                public void onNativeInfoSuccess(List<NativeAdInfoIndex> ads) {
                    // Each returned entry gets its own async build, and every built view is
                    // written to the same NativeAd, so a later build overwrites an earlier one.
                    for (int i = 0; i < ads.size(); i++) {
                        final NativeAdInfoIndex indexInfo = ads.get(i);
                        // buildLayoutJson picks the layout description from the ad type and throws
                        // for an unsupported type.
                        feedAd.buildViewAsync(indexInfo, buildLayoutJson(nativeAd), new AdListener() {
                            @Override
                            public void onAdError(AdError adError) {
                                LogUtil.info(TAG, "error : remove all views");
                                if (nativeAd.getListener() != null) {
                                    nativeAd.getListener().onAdFailed();
                                }
                                nativeAd.setListener((INativeAdService.AdViewListener) null);
                                nativeAd.setLoading(false);
                                nativeAd.setAdView((View) null);
                            }

                            @Override
                            public void onAdEvent(AdEvent adEvent) {
                                // Events are only logged; none reach the NativeAd listener.
                                if (adEvent.mType == 1) {
                                    Log.d(TAG, "ad has been clicked!");
                                } else if (adEvent.mType == 2) {
                                    Log.d(TAG, "x button has been clicked!");
                                } else if (adEvent.mType == 0) {
                                    Log.d(TAG, "ad has been showed!");
                                } else if (adEvent.mType == 6) {
                                    Log.d(TAG, "install button has been clicked");
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                Log.d(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onViewCreated(View view) {
                                LogUtil.info(TAG, "onViewCreated");
                                // The view is cached before the listener call so getAdView can
                                // serve it later; the listener is then cleared after this one
                                // delivery.
                                nativeAd.setAdView(view);
                                if (nativeAd.getListener() != null) {
                                    nativeAd.getListener().onAdLoaded(nativeAd.getAdView());
                                    nativeAd.setListener((INativeAdService.AdViewListener) null);
                                    nativeAd.setLoading(false);
                                } else {
                                    // With no listener waiting, for example on a refresh started
                                    // while a cached view was returned, the view is only cached.
                                    nativeAd.setLoading(false);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A request that throws still ends: the waiting listener hears the failure and a new
            // request may start. A view cached by an earlier load stays.
            if (nativeAd.getListener() != null) {
                nativeAd.getListener().onAdFailed();
            }
            nativeAd.setListener((INativeAdService.AdViewListener) null);
            nativeAd.setLoading(false);
        }
    }

    private JSONObject buildLayoutJson(NativeAd nativeAd) {
        JSONObject jsonObject = null;
        int layout = nativeAd.getLayoutId();
        // A layout id of -1 selects the bundled sample for the type; for example,
        // TYPE_XIAOMI_SMALL_PIC with -1 uses custom_sample_small_app_ad_layout.
        if (nativeAd.getType() == NativeAd.Type.TYPE_XIAOMI_BIG_PIC) {
            jsonObject = buildBigPicJson(true, layout == -1 ? com.lordavia.common.R.layout.custom_sample_big_ad_layout : layout);
        } else if (nativeAd.getType() == NativeAd.Type.TYPE_XIAOMI_SMALL_PIC) {
            jsonObject = buildSmallPicJson(true, layout == -1 ? com.lordavia.common.R.layout.custom_sample_small_app_ad_layout : layout);
        } else if (nativeAd.getType() == NativeAd.Type.TYPE_XIAOMI_GROUP_PIC) {
            jsonObject = buildGroupPicJson(true, layout == -1 ? com.lordavia.common.R.layout.custom_sample_group_ad_layout : layout);
        } else {
            Log.e(TAG, "layout type unknown!");
            // Any other type is rejected with a RuntimeException.
            throw new RuntimeException("Xiao Mi NativeAdService not supprot:" + nativeAd.getType());
        }
        return jsonObject;
    }

    private JSONObject buildBigPicJson(boolean isAPP, int layoutId) {
        JSONObject jsonObject = null;
        try {
            // Maps the layout's view ids onto the SDK description: title, body as summary, media
            // as big image, icon as small image, promotion label and action button.
            CustomNewsFeedJson customNewsFeedJson = new CustomNewsFeedJson.Builder(0)
                    .setLayoutId(layoutId)
                    .setTitleId(R.id.ad_title)
                    .setIsInstallApp(isAPP)
                    .setSumaryId(R.id.ad_body)
                    .setBigImageIds(new ArrayList<Integer>() {
                        {
                            add(R.id.ad_media);
                        }
                    })
                    .setSmallImageIds(new ArrayList<Integer>() {
                        {
                            add(R.id.ad_icon);
                        }
                    })
                    .setPopularizeId(R.id.ad_popularize)
                    .setInstallId(R.id.ad_action_btn)
                    .build();
            jsonObject = customNewsFeedJson.toJsonObject();
        } catch (Exception e) {
            // On a build error the trace is printed and null is returned to buildLayoutJson.
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject buildSmallPicJson(boolean isAPP, int layoutId) {
        JSONObject jsonObject = null;
        try {
            // An inflation or lookup failure here lands in the catch and yields null.
            ImageView popularizeView = (ImageView) LayoutInflater.from(context).inflate(layoutId, null, false)
                    .findViewById(R.id.ad_popularize);
            CustomNewsFeedJson customNewsFeedJson = new CustomNewsFeedJson.Builder(1)
                    .setLayoutId(layoutId)
                    .setTitleId(R.id.ad_title)
                    .setPopularizeId(R.id.ad_popularize)
                    .setIsInstallApp(isAPP)
                    .setSumaryId(R.id.ad_body)
                    .setSmallImageIds(new ArrayList<Integer>() {
                        {
                            add(R.id.ad_icon);
                        }
                    })
                    .setIsInstallApp(isAPP)
                    .setInstallId(R.id.ad_action_btn)
                    .build();
            jsonObject = customNewsFeedJson.toJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject buildGroupPicJson(boolean isAPP, int layoutId) {
        JSONObject jsonObject = null;
        try {
            CustomNewsFeedJson customNewsFeedJson = new CustomNewsFeedJson.Builder(2)
                    .setLayoutId(layoutId)
                    .setTitleId(R.id.ad_title)
                    .setIsInstallApp(isAPP)
                    .setPopularizeId(R.id.ad_popularize)
                    .setSumaryId(R.id.ad_social_context)
                    .setGroupImageIds(new ArrayList<Integer>() {
                        {
                            add(R.id.ad_group_image1);
                            add(R.id.ad_group_image2);
                            add(R.id.ad_group_image3);
                        }
                    })
                    .setInstallId(R.id.ad_action_btn)
                    .build();
            jsonObject = customNewsFeedJson.toJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
