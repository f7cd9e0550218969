/*
 * Shows interstitial ads from the SDK, one UnifiedInterstitialAD per Activity, created by initAd.
 * Per-activity state lives in maps keyed by the Activity, while adLoaded, showWhenLoaded, loading
 * and retryCount are shared by all activities. showAd either shows a loaded ad, or marks it to
 * show on load and, outside prestrain mode, starts a load. SDK events arrive through
 * InterstitialAdListener, which updates that state and calls notifyAdLoaded, and notifyAdLoaded
 * may trigger the pending show. In prestrain mode initAd loads at once, a failure reloads after
 * 8000 ms and a close reloads.
 */
package com.lordavia.ad.service.gdtunion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.FullScreenVideoService;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdService implements FullScreenVideoService  {

    private static String TAG = "InterstitialAd";
    private final String posId;
    private final String appId;
    /**
     * Filled by initAd and emptied by destroy; the show and load paths look up the ad here first.
     */
    private Map<Activity,UnifiedInterstitialAD> interstitialAds = new HashMap<>();
    private boolean adLoaded = false;
    /**
     * Set when showAd finds nothing loaded; notifyAdLoaded clears it and shows once an ad arrives.
     */
    private boolean showWhenLoaded = false;
    private boolean loading = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Map<Activity,AdCallback> listenerMap = new HashMap<>();
    private Map<Activity,Boolean> loadedMap=new HashMap<>();
    /**
     * An entry of true blocks further shows for that activity until onADClosed removes it.
     */
    private Map<Activity,Boolean> shownMap=new HashMap<>();

    /**
     * startLoad resets this to 0; outside prestrain mode the first failure retries and raises it
     * to 1, and the second failure stops.
     */
    private int retryCount=1;
    public InterstitialAdService(Context context, String AppId, String posId) {
        this.posId = posId;
        this.appId=AppId;
    }

    @Override
    public void showLoadedAd(Activity activity) {
        if(interstitialAds.get(activity)==null) return;
        Boolean sb=shownMap.get(activity);
        if(sb!=null&&sb) return;
        UnifiedInterstitialAD iad=interstitialAds.get(activity);
        Boolean b=loadedMap.get(activity);
        if(b!=null&&b){
            iad.show();
            shownMap.put(activity,true);
        }
        // Cleared even when nothing was shown, so notifyAdLoaded reports false and cannot call
        // back into showLoadedAd, which keeps the two from recursing.
        adLoaded = false;
        notifyAdLoaded(activity);
    }

    @Override
    public void showAd(Activity activity) {
        Boolean b=shownMap.get(activity);
        if(b!=null&&b) return;
        // adLoaded is shared, so an ad received for another activity also leads here; showLoadedAd
        // then checks this activity's own loaded flag.
        if (adLoaded) {
            showLoadedAd(activity);
        } else {
            showWhenLoaded = true;
            // In prestrain mode initAd or a retry has already started the load, so only the
            // pending flag is set.
            if(!AdService.IsPrestrain) {//不是预加载广告
                startLoad(activity);
            }
        }
    }

    @Override
    public void initAd(Activity activity) {
        // A repeat call builds a new SDK ad and replaces the earlier one in the map.
        createAd(activity);
        if (AdService.IsPrestrain) {
            startLoad(activity);
        }
    }

    @Override
    public boolean isAvailable(Activity activity) {
        if(interstitialAds.get(activity)==null) return false;
        Boolean b=loadedMap.get(activity);
        return b!=null?b:false;
    }

    @Override
    public void registerAdCallback(Activity activity,AdCallback adListener) {
        // One callback per activity; a later registration replaces the earlier one.
        listenerMap.put(activity,adListener);
    }
    @Override
    public void destroy(Activity activity){
        UnifiedInterstitialAD ad=interstitialAds.remove(activity);
        if(ad!=null){
            loadedMap.remove(activity);
            ad.destroy();
            // A destroyed ad reports no more, so a load it was running ends here.
            loading = false;
        }

        listenerMap.remove(activity);

    }

    private void startLoad(Activity activity) {
        // Only one load runs at a time across all activities. The flag is cleared by onADReceive,
        // on the onNoAD paths, by destroy, or when the activity has no ad to load.
        if (loading) return;
        loading = true;
        retryCount=0;
        requestAd(activity);
    }

    private void requestAd(Activity activity) {

        // No ad was created for this activity, so the load ends here and releases the flag.
        if(interstitialAds.get(activity)==null) {
            loading = false;
            return;
        }
        Boolean b =loadedMap.get(interstitialAds.get(activity));//如果已经加载好广告了，则不用再次加载
        if(b!=null&&b){
            adLoaded=true;

            listenerMap.get(activity).onAdLoaded(adLoaded);
            return;
        }

        interstitialAds.get(activity).loadAD();
    }

    private void createAd(Activity activity) {
        // The listener is bound to this activity, so its callbacks update this activity's entries.
        UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity,appId,  posId, new InterstitialAdListener(activity));
        interstitialAds.put(activity,interstitialAd);
    }

    private void notifyAdLoaded(Activity activity) {
        // With no callback registered, a pending show is not triggered even after a load.
        if(listenerMap.get(activity)==null) return;
        listenerMap.get(activity).onAdLoaded(adLoaded);
        // Example: showAd before any load sets showWhenLoaded; onADReceive then sets adLoaded and
        // calls here, which clears the flag and shows the ad.
        if (showWhenLoaded && adLoaded) {
            showWhenLoaded = false;
            showLoadedAd(activity);
        }
    }

    private void notifyAdClosed(Activity activity) {
        if(listenerMap.get(activity)==null) return;
        listenerMap.get(activity).onAdDismissed();
    }

    private void notifyAdClicked(Activity activity) {
        if(listenerMap.get(activity)==null) return;
        listenerMap.get(activity).onAdClicked();
    }


    private class InterstitialAdListener implements UnifiedInterstitialADListener{
        private Activity activity;
        InterstitialAdListener(Activity activity){
            this.activity=activity;
        }
        @Override
        public void onADReceive() {
            LordaViaLog.debug("GDT InterstitialAdService  onADReceive");
            adLoaded = true;
            loading = false;
            loadedMap.put(activity,true);
            notifyAdLoaded(activity);
        }

        @Override
        public void onNoAD(AdError adError) {
            LordaViaLog.error("GDT InterstitialAdService  onNoAD，eCode = " + adError.getErrorCode() + ", eMsg = " + adError.getErrorMsg());
            adLoaded = false;
            notifyAdLoaded(activity);
            // Prestrain mode releases the load and restarts it after 8000 ms on the main-thread
            // handler, again after each failure.
            if (AdService.IsPrestrain) {
                loading = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoad(activity);
                    }
                }, 8000L);
            }else{
                // After startLoad the count is 0, so the first failure retries at once with
                // loading still set; the second failure finds 1 and releases the load.
                if(retryCount<=0){
                    LordaViaLog.debug("GDT InterstitialAdService  加载重试");
                    retryCount++;
                    requestAd(activity);
                }else{
                    LordaViaLog.debug("GDT InterstitialAdService  重试完成,没有请求道广告");
                    loading = false;
                }
            }
        }

        @Override
        public void onADOpened() {
            LordaViaLog.debug("GDT InterstitialAdService onADOpened");
        }

        @Override
        public void onADExposure() {
            LordaViaLog.debug("GDT InterstitialAdService onADExposure");
        }

        @Override
        public void onADClicked() {
            LordaViaLog.debug("GDT InterstitialAdService onADClicked");
            notifyAdClicked(activity);
        }

        @Override
        public void onADLeftApplication() {
            LordaViaLog.debug("GDT InterstitialAdService IonADLeftApplication");
        }

        @Override
        public void onADClosed() {
            LordaViaLog.debug("GDT InterstitialAdService onADClosed");
            shownMap.remove(activity);
            if (AdService.IsPrestrain) {
                // The next ad is requested before the caller hears of the dismissal.
                startLoad(activity);
            }
            notifyAdClosed(activity);
        }
    }

}
