/*
 * Application subclass that fills process-wide statics when the process starts: a main-thread
 * Handler, the app context, the ad service provider, analytics and a four-thread pool. It builds
 * the prize items and registers them with AdManager, along with the preferences name that
 * LuckyRollerFragment also opens. The build-flavor checks compare a fixed "huawei" literal against
 * names, so their results never change at runtime. A lifecycle tracker counts started activities
 * to detect moves to the background and back. It records how long the app was away and raises a
 * flag that callers read and then clear.
 */
package com.lordavia.ringtonemaker.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.lordavia.ad.config.AdAppConfig;
import com.lordavia.core.service.ad.AdGroup;
import com.lordavia.core.service.ad.AdItem;
import com.lordavia.core.service.ad.DeferredAdItem;
import com.lordavia.core.service.ad.TextAdItem;
import com.lordavia.core.service.ad.StaticAdItem;
import com.lordavia.core.service.ad.TimedAdItem;
import com.lordavia.core.service.impl.AdManager;
import com.lordavia.core.service.impl.Analytics;
import com.lordavia.core.service.AdServiceProvider;
import com.lordavia.core.service.LordaViaLog;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RingtoneMakerApp extends Application {

    public static int VERSION_CODE = 1;
    /**
     * These three stay null until onCreate, so getAdServiceProvider, getAppContext and
     * postToMainThread rely on it having run.
     */
    private static AdServiceProvider adServiceProvider;
    private static Context appContext;
    private static Handler mainHandler;
    /**
     * Four fixed threads, created when the class loads and handed out through getThreadPool.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(4);
    /**
     * Default for whether a banner gets its close label.
     */
    private static boolean hasTitleBar = true;

    /**
     * Milliseconds between the last move to the background and the latest return; 0 until the app
     * has been backgrounded once.
     */
    private long backgroundDuration;
    /**
     * Starts true, so the very first activity start counts as coming to the foreground and sets
     * showAdOnStart.
     */
    private boolean inBackground = true;
    private boolean showAdOnStart = false;
    private long lastStoppedTime = 0;

    public static AdServiceProvider getAdServiceProvider() {
        return adServiceProvider;
    }

    /**
     * Replaces the provider built in onCreate; the cast needs appContext, so onCreate must have
     * run.
     */
    public static void initAdsService() {
        adServiceProvider = new AdAppConfig((Application) appContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here on the main thread, so tasks given to postToMainThread run there.
        mainHandler = new Handler();
        appContext = this;
        LordaViaLog.setEnabled(false);
        adServiceProvider = new AdAppConfig(this);
        String appName = getAppName();
        Analytics.getInstance().init(this, "YOUR_GA_TRACKING_ID", "huawei", appName);

        this.initPrizeList();
        this.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    private void initPrizeList() {
        List<AdItem> allAdItems = new ArrayList<>();
        // This group holds the seven TextAdItem entries below but counts as one entry in
        // allAdItems.
        AdGroup thankGroup = new AdGroup(0, R.string.label_thank_you_in, 0);
        allAdItems.add(thankGroup);

        {
            TextAdItem musicPad = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_music_pad, 0);
            musicPad.setLabelRes(R.string.app_name_music_pad);
            musicPad.setTextRes(R.string.app_desc_music_pad);
            musicPad.setAppIconRes(R.drawable.app_electro_drum_pad);
            musicPad.setAction("com.lordavia.electrodrumpad");
            thankGroup.addItem(musicPad);

            TextAdItem screenCatcher = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_screen_catcher, 0);
            screenCatcher.setLabelRes(R.string.app_name_screen_catcher);
            screenCatcher.setTextRes(R.string.app_desc_screen_catcher);
            screenCatcher.setAppIconRes(R.drawable.app_screen_catcher);
            screenCatcher.setAction("com.lordavia.screencatcher");
            thankGroup.addItem(screenCatcher);

            TextAdItem reverseVideoMaker = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_reverse_video_maker, 0);
            reverseVideoMaker.setLabelRes(R.string.app_name_reverse_video_maker);
            reverseVideoMaker.setTextRes(R.string.app_desc_reverse_video_maker);
            reverseVideoMaker.setAppIconRes(R.drawable.app_reverse_video_maker);
            reverseVideoMaker.setAction("com.lordavia.reversevideomaker");
            thankGroup.addItem(reverseVideoMaker);

            TextAdItem quickToucher = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_quick_toucher, 0);
            quickToucher.setLabelRes(R.string.app_name_quick_toucher);
            quickToucher.setTextRes(R.string.app_desc_quick_toucher);
            quickToucher.setAppIconRes(R.drawable.app_quick_toucher);
            quickToucher.setAction("lordavia.com.quicktoucher");
            thankGroup.addItem(quickToucher);

            TextAdItem rateExchange = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_rate_exchange, 0);
            rateExchange.setLabelRes(R.string.app_name_rate_exchange);
            rateExchange.setTextRes(R.string.app_desc_rate_exchange);
            rateExchange.setAppIconRes(R.drawable.app_rate_exchange);
            rateExchange.setAction("lordavia.calculator.rateexchange");
            thankGroup.addItem(rateExchange);

            TextAdItem videoToMp3 = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_video_to_mp3, 0);
            videoToMp3.setLabelRes(R.string.app_name_video_to_mp3);
            videoToMp3.setTextRes(R.string.app_desc_video_to_mp3);
            videoToMp3.setAppIconRes(R.drawable.app_video_to_mp3);
            videoToMp3.setAction("com.lordavia.videotomp3converter");
            thankGroup.addItem(videoToMp3);

            TextAdItem djmixerPlayer = new TextAdItem(R.drawable.ic_action_achievement, R.string.app_name_dj_mixer_player, 0);
            djmixerPlayer.setLabelRes(R.string.app_name_dj_mixer_player);
            djmixerPlayer.setTextRes(R.string.app_desc_dj_mixer_player);
            djmixerPlayer.setAppIconRes(R.drawable.app_dj_mixer_player);
            djmixerPlayer.setAction("com.lordavia.djmixerplayer");
            thankGroup.addItem(djmixerPlayer);
        }

        // allAdItems ends up in this order: group, coupon, 1-day, 7-day, static thank-you, 28-day.
        DeferredAdItem deferredItem = new DeferredAdItem(R.drawable.ic_action_achievement, R.string.label_free_coupon, 300);
        allAdItems.add(deferredItem);

        TimedAdItem timedAdItem1d = new TimedAdItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_day, 30);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, well within int range.
        timedAdItem1d.setTimeout(1000 * 60 * 60 * 24);
        allAdItems.add(timedAdItem1d);

        TimedAdItem timedAdItem7d = new TimedAdItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_week, 300);
        // 604,800,000 ms, still below Integer.MAX_VALUE (2,147,483,647), so int arithmetic is
        // enough here.
        timedAdItem7d.setTimeout(1000 * 60 * 60 * 24 * 7);
        allAdItems.add(timedAdItem7d);

        StaticAdItem staticAdItem = new StaticAdItem(0, R.string.label_thank_you_in, 5);
        allAdItems.add(staticAdItem);

        TimedAdItem timedAdItem28d = new TimedAdItem(R.drawable.ic_action_achievement, R.string.label_no_ad_one_month, 1000);
        // Computed in long: 28 days, 2,419,200,000 ms, is past Integer.MAX_VALUE.
        timedAdItem28d.setTimeout(1000L * 60 * 60 * 24 * 28);
        allAdItems.add(timedAdItem28d);

        // The coupon server base URL comes from the prize.server.url system property, with a
        // built-in fallback when it is unset.
        AdManager.getInstance().init(getAppContext(), PrefKeys.PREF_VOICE_CHANGER_DEFAULT, "KEY_COUPON_CODE", System.getProperty("prize.server.url", "http://prize-server.example/coupon/draw?userId="), allAdItems);
    }

    private String getAppName() {
        // Reads app_name from the ad library's R class, not this app's R.
        return getString(com.lordavia.ad.service.tuiaad.R.string.app_name);
    }

    /**
     * Each flavor check compares the literal "huawei" with a name, so isHuaweiBuild returns true
     * and the other single-flavor checks return false.
     */
    public static boolean isFreeBuild() {
        return "huawei".equals("google_free");
    }

    public static boolean isProBuild() {
        return "huawei".equals("google_pro");

    }

    public static boolean isHuaweiBuild() {
        return "huawei".equals("huawei");
    }

    public static boolean isOppoBuild() {
        return "huawei".equals("oppo");
    }

    /**
     * Same comparison as isOppoBuild, so the two always agree.
     */
    public static boolean isOppoLegacyBuild() {
        return "huawei".equals("oppo");
    }

    public static boolean isHuaweiDomesticBuild() {
        return "huawei".equals("huawei_domestic");
    }

    public static boolean isHuaweiIntlBuild() {
        return "huawei".equals("huawei_intl");
    }

    public static boolean isGdtUnionBuild() {
        return "huawei".equals("gdtunion");
    }

    public static boolean isXiaomiBuild() {
        return "huawei".equals("xiaomi");
    }

    public static boolean isThirdMarketProBuild() {
        return "huawei".equals("thirdMarketPro");
    }

    public static boolean isSamsungBuild() {
        return "huawei".equals("samsung");
    }

    public static boolean isAdHubBuild() {
        return "huawei".equals("adHub");
    }

    public static boolean isVivoBuild() {
        return "huawei".equals("vivo");
    }

    /**
     * True whenever neither the free check nor the pro check matches, which holds for the "huawei"
     * literal.
     */
    public static boolean isPlainBuild() {
        return !isFreeBuild() && !isProBuild();
    }

    /**
     * contains matches any name with "google" in it; for "huawei" all three parts are false.
     */
    public static boolean isGlobalBuild() {
        return "huawei".contains("google") || isSamsungBuild() || isHuaweiIntlBuild();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean hasTitleBar() {
        return hasTitleBar;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Set by ForegroundTracker on each return from the background and cleared only by
     * clearShowAdOnStart, so it stays true until a caller consumes it.
     */
    public boolean shouldShowAdOnStart() {
        return showAdOnStart;
    }

    public void clearShowAdOnStart() {
        this.showAdOnStart = false;
    }

    public long getBackgroundDuration() {
        return backgroundDuration;
    }

    /**
     * Needs onCreate to have set mainHandler; the task runs later on the main thread.
     */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Counts started minus stopped activities. Going from 0 to 1 marks the foreground and from 1
     * to 0 the background, so moving between this app's activities, where the next starts before
     * the previous stops, triggers neither.
     */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        private int startedActivities = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            LordaViaLog.debug("onActivityStarted:" + activity.toString());
            if (startedActivities == 0) {
                // going to foreground
                if (RingtoneMakerApp.this.inBackground) {
                    RingtoneMakerApp.this.showAdOnStart = true;
                }
                RingtoneMakerApp.this.inBackground = false;
                // Example: stopped at t and started again at t + 30,000 gives 30,000; on first
                // launch lastStoppedTime is 0, so the duration is 0.
                RingtoneMakerApp.this.backgroundDuration = (lastStoppedTime > 0 ? (System.currentTimeMillis() - lastStoppedTime) : lastStoppedTime);
            }
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LordaViaLog.debug("onActivityStopped:" + activity.toString());
            startedActivities--;
            if (startedActivities == 0) {
                // going to background
                RingtoneMakerApp.this.inBackground = true;
                // Time of the move to the background, read on the next foreground start.
                RingtoneMakerApp.this.lastStoppedTime = System.currentTimeMillis();

            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LordaViaLog.debug("onActivityCreated:" + activity.toString());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LordaViaLog.debug("onActivityResumed:" + activity.toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LordaViaLog.debug("onActivityPaused:" + activity.toString());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LordaViaLog.debug("onActivitySaveInstanceState:" + activity.toString());
        }


        @Override
        public void onActivityDestroyed(Activity activity) {
            LordaViaLog.debug("onActivityDestroyed:" + activity.toString());
        }
    }

}
