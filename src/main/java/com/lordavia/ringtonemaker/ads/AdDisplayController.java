/*
 * Decides when full-screen ads run and forwards each request to one ad delegate picked at
 * construction. Screen openings bump a counter stored in shared preferences, and returns to the
 * foreground bump an in-memory session counter; when either reaches its limit, an ad is attempted.
 * Every show path first checks the purchase flag and the no-ad expiry timestamp in preferences.
 * The delegate's runtime type chooses the branch: full-screen video services get the activity, and
 * any other delegate is treated as an interstitial service.
 */
package com.lordavia.ringtonemaker.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.core.service.AdBaseService;
import com.lordavia.core.service.InterstitialAdService;
import com.lordavia.core.service.FullScreenVideoService;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.activity.BaseActivity;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.PrefKeys;

/**
 * 广告展示控制器，插页式广告和视频广告
 */
public class AdDisplayController implements AdBaseService {
    private static AdDisplayController instance = null;
    /**
     * Lives only in memory, so it restarts at 1 with the process, unlike the page counter kept in
     * preferences.
     */
    private int sessionCount = 1;
    public static int sessionThreshold = 2;      //切换两次界面加载广告，
    /**
     * Read on each onScreenOpened call: a negative value turns page ads off, and 0 or 1 makes
     * every opening try an ad, since the stored count starts at 1.
     */
    public static int adInterval = 12;          //设置默认切换12个窗口加载
    private AdBaseService adDelegate;
    private SharedPreferences prefs;

    private AdDisplayController() {
        // The first getInstance call runs this, so the application context and ad service provider
        // must be ready by then; the delegate may be null, which makes the ad calls no-ops and
        // isAdLoaded return false.
        prefs = RingtoneMakerApp.getAppContext().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        adDelegate = RingtoneMakerApp.getAdServiceProvider().getInterstitialService(AdType.Default);
    }

    public static final synchronized AdDisplayController getInstance() {
        if (instance == null) {
            instance = new AdDisplayController();
        }
        return instance;
    }

    public void preloadAd(Activity context) {
        // Only full-screen video delegates make an ad per screen; other types are left alone.
        if (adDelegate instanceof FullScreenVideoService) {
            ((FullScreenVideoService) adDelegate).initAd(context);
        }
    }

    public void showAdIfDue(Activity context) {
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }

        // -1 is the default for a missing key; otherwise ads stay off while the current time is
        // before the stored epoch-millisecond value, e.g. a value one hour ahead blocks ads for
        // that hour.
        long timeInterval = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        if (timeInterval != -1 && System.currentTimeMillis() < timeInterval) {
            return;
        }
        if (adDelegate != null) {
            // Video delegates show directly; interstitial delegates get load() here, with no
            // separate show call in this class.
            if (adDelegate instanceof FullScreenVideoService) {
                ((FullScreenVideoService) adDelegate).showAd(context);
            } else {
                ((InterstitialAdService) adDelegate).load();
            }
        }
    }

    /**
     * Same gates as showAdIfDue, but a video delegate shows an ad that was already loaded;
     * onScreenOpened picks this path when preloading is on.
     */
    private void showLoadedAd(Activity context) {
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }

        long timeInterval = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        if (timeInterval != -1 && System.currentTimeMillis() < timeInterval) {
            return;
        }
        if (adDelegate != null) {
            if (adDelegate instanceof FullScreenVideoService) {
                // Showing needs an activity, so a null context skips it silently.
                if (context != null)
                    ((FullScreenVideoService) adDelegate).showLoadedAd(context);
            } else {
                ((InterstitialAdService) adDelegate).load();
            }
        }
    }

    /**
     * Whether the delegate has an ad ready; false without a delegate.
     */
    public boolean isAdLoaded(Activity context) {
        if (adDelegate != null) {
            if (adDelegate instanceof FullScreenVideoService) {
                return ((FullScreenVideoService) adDelegate).isAvailable(context);
            } else {
                return ((InterstitialAdService) adDelegate).isReady();
            }
        }
        return false;
    }

    public void registerAdCallback(Activity context, AdCallback callback) {
        if (adDelegate != null) {
            if (adDelegate instanceof FullScreenVideoService) {
                ((FullScreenVideoService) adDelegate).registerAdCallback(context, callback);
            } else {
                ((InterstitialAdService) adDelegate).addCallback(callback);
            }
        }
    }

    /**
     * Counterpart of registerAdCallback: video delegates destroy their state for the activity and
     * ignore the callback, while interstitial delegates drop the given callback.
     */
    public void releaseAd(Activity context, AdCallback callback) {
        if (adDelegate != null) {
            if (adDelegate instanceof FullScreenVideoService) {
                ((FullScreenVideoService) adDelegate).destroy(context);
            } else {
                ((InterstitialAdService) adDelegate).removeCallback(callback);
            }
        }
    }

    public void onScreenOpened(BaseActivity context) {
        if (RingtoneMakerApp.isProBuild()) {
            return;
        }
        if (adInterval < 0)
            return;
        // Trace with adInterval 12: a missing key reads as 1, successive calls store 2, 3 and so
        // on up to 12, and the twelfth call finds 12, tries an ad and stores 1, so every twelfth
        // opening counts, even across restarts.
        int count = prefs.getInt(PrefKeys.SHOW_PAGE_AD_COUNTS, 1);
        SharedPreferences.Editor editor = prefs.edit();
        if (count >= adInterval) {
            if (PrestrainManager.getInstance().isPrestrain()) {
                showLoadedAd(context);
            } else {
                showAdIfDue(context);
            }
            // The reset happens even when the show method returned early for the purchase flag or
            // the expiry window, so a skipped turn is not retried on the next screen.
            editor.putInt(PrefKeys.SHOW_PAGE_AD_COUNTS, 1);
        } else {
            editor.putInt(PrefKeys.SHOW_PAGE_AD_COUNTS, ++count);
        }
        editor.apply();
    }

    public void onSessionStart(BaseActivity context, long backgroundDuration) {
        // Counts sessions up to sessionThreshold only after at most 60 seconds in the background;
        // otherwise an ad is attempted and the counter restarts at 1. With threshold 2, every
        // second short absence.
        if (sessionCount < sessionThreshold && backgroundDuration <= 60000) {//and the session end time is less than 60 seconds
            sessionCount++;
        } else {
            showAdIfDue(context);
            sessionCount = 1;
        }
    }
}
