/*
 * Manages Xiaomi interstitials per Activity. initAd must run first: it creates the ad object that
 * loading and showing look up. showAd shows a ready ad or sets showPending and starts a load. A
 * finished load (onViewCreated) sets adLoaded and calls notifyAdState, which informs the
 * Activity's listener and shows the pending ad. adLoaded, showPending, requesting and retryCount
 * are shared by every Activity rather than kept per entry.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.lordavia.adbase.api.IInterstitialAd;
import com.lordavia.adbase.api.IInterstitialAdService;
import com.lordavia.adbase.api.LogUtil;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.adView.InterstitialAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdService implements IInterstitialAdService {
    private static String TAG = "InterstitialAd";

    /**
     * Entries stay until activityDestroy removes them.
     */
    private Map<Activity, InterstitialAd> interstitialAds = new HashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private Context context;
    private Map<Activity, IInterstitialAd.Listener> listeners = new HashMap<>();
    private boolean adLoaded = false;
    private boolean showPending = false;
    private boolean requesting = false;
    /**
     * startLoading resets this to 0, so onAdError retries a failed load once (retryCount <= 0)
     * before the request ends.
     */
    private int retryCount = 1;


    public InterstitialAdService(Context context,String adId) {
        this.context = context;
        adUnitId = adId;
    }

    public InterstitialAdService(Context context,String adUnitId,String testDeviceId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void initInterstitialAd() {
    }

    @Override
    public void showLoadedAd(Activity activity) {
        // If the Activity has no ad object, nothing is shown and no listener is told.
        if (interstitialAds.get(activity) != null) {
            InterstitialAd ad =interstitialAds.get(activity);
            if (ad.isReady()) {
                ad.show();
            }
            // adLoaded is cleared even when isReady was false and nothing showed, so the next
            // showAd loads again; the nested notifyAdState then reports false.
            adLoaded = false;
            notifyAdState(activity);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Both must hold: if an ad loaded for Activity A set adLoaded, showAd(B) with B's ad not
        // ready still takes the load path.
        if (adLoaded && isAdLoaded(activity)) {
            showLoadedAd(activity);
        } else {
            // showPending makes notifyAdState show the ad as soon as a load reports success.
            showPending = true;
            startLoading(activity);
        }
    }

    @Override
    public void initAd(Activity activity) {
        createAd(activity);
    }

    public boolean isAdLoaded(Activity activity) {
        return interstitialAds.get(activity) == null ? false : interstitialAds.get(activity).isReady();
    }

    @Override
    public void registerInterstitialAdListener(Activity activity, IInterstitialAd.Listener listener) {
        // A second registration for the same Activity replaces the first.
        listeners.put(activity, listener);
    }

    @Override
    public void activityDestroy(Activity activity) {
        // Later calls for this Activity then fall into the no-ad and no-listener branches.
        interstitialAds.remove(activity);
        listeners.remove(activity);
    }

    private void startLoading(Activity activity) {
        // Guards against overlapping requests; requesting is cleared on success, when retries end
        // or when there is nothing to request.
        if (!requesting) {
            requesting = true;
            retryCount = 0;
            loadAdIfNeeded(activity);
        }
    }

    /**
     * 在需要更新广告时进行加载INTERSTITIAL广告
     */
    private void loadAdIfNeeded(Activity activity) {
        // No ad object for this Activity means no request is made, so requesting is cleared.
        if (interstitialAds.get(activity) == null) {
            requesting = false;
        } else {
            // An ad that is already ready is reported at once with no request; if showPending is
            // set, notifyAdState shows it.
            if(interstitialAds.get(activity).isReady()){
                adLoaded = true;
                requesting = false;
                notifyAdState(activity);
            }else {
                // Each request gets a fresh listener bound to this Activity, so its callbacks
                // reach this Activity's listener entry.
                interstitialAds.get(activity).requestAd(adUnitId, new InterstitialAdListener(activity));
            }
        }
    }

    /**
     * 创建广告对象
     */
    private void createAd(Activity activity) {
        // Replaces any earlier ad object for this Activity.
        interstitialAds.put(activity, new InterstitialAd(context.getApplicationContext(),activity));
    }

    /**
     * 通知更新广告的准备状态
     */
    private void notifyAdState(Activity activity) {
        // With no listener registered, a pending show is not carried out here even though the ad
        // loaded.
        if (listeners.get(activity) != null) {
            listeners.get(activity).onAdLoadStateChanged(adLoaded);
            if (showPending && adLoaded) {
                // showPending is cleared before showLoadedAd, which calls back into notifyAdState;
                // adLoaded is false by then, so the nested call cannot show again.
                showPending = false;
                showLoadedAd(activity);
            }
        }
    }

    /**
     * 通知广告被跳过事件
     */
    private void notifyAdSkipped(Activity activity) {
        if (listeners.get(activity) != null) {
            listeners.get(activity).onAdClosed();
        }
    }

    /**
     * 通知广告被点击事件
     */
    private void notifyAdClicked(Activity activity) {
        if(listeners.get(activity) != null) {
            listeners.get(activity).onAdClicked();
        }
    }

    private class InterstitialAdListener implements AdListener {
        private Activity activity;
        InterstitialAdListener(Activity activity){
            this.activity = activity;
        }
        @Override
        public void onAdError(AdError error) {
            LogUtil.error("InterstitialAdService", String.format("InterstitialAd onAdFailedToLoad (%s)", error.toString()));
            // The listener hears not-loaded before the retry decision is made.
            adLoaded = false;
            notifyAdState(activity);
            // Trace: startLoading sets retryCount to 0; the first error sees 0, raises it to 1 and
            // reloads; a second error sees 1 and clears requesting.
            if(retryCount <= 0) {
                LogUtil.log("InterstitialAdService 加载重试");
                retryCount++;
                loadAdIfNeeded(activity);
            }else{
                LogUtil.log("InterstitialAdService 重试完成,没有请求道广告");
                requesting = false;
            }
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            try{
                // Only types 1 and 2 are forwarded. Exceptions thrown from listener callbacks are
                // caught here and printed.
                switch (adEvent.mType) {
                    case 1: // click
                        Log.e(TAG, "ad click!");
                        notifyAdClicked(activity);
                        break;
                    case 2: // skip / close
                        Log.e(TAG, "ad skip!");
                        notifyAdSkipped(activity);
                        break;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        @Override
        public void onAdLoaded() {
            // This only logs; onViewCreated is what marks the ad ready.
            LogUtil.debug("InterstitialAdService", "onAdLoaded");
        }

        @Override
        public void onViewCreated(View view) {
            LogUtil.info("InterstitialAdService", "ad is ready : ");
            // Marking the ad ready before notifying lets notifyAdState carry out a pending show.
            adLoaded = true;
            requesting = false;
            notifyAdState(activity);
        }
    }
}
