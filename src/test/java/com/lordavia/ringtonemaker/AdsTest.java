/*
 * Robolectric tests for how the app shows ads. They cover the splash ad and the hand-off to the
 * main screen, native ad rows, and the interstitial shown every twelfth screen and after a minute
 * away. They also cover the buy-pro dialog counter, the remove-ad and no-ad settings, reward
 * videos, banners with their close label, and which adapters the factory serves. Time is advanced
 * through Robo.idle, and dialogs are read through ShadowDialog. Ad counters and flags live in the
 * preferences file opened in setUp.
 */
package com.lordavia.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordavia.ad.service.gdtunion.Banner2AdView;
import com.lordavia.core.service.AdServiceProvider;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.core.service.BannerAdService;
import com.lordavia.core.service.FullScreenVideoService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.NativeAdService;
import com.lordavia.core.service.RewardVideoService;
import com.lordavia.core.service.ad.TimeoutPolicy;
import com.lordavia.ringtonemaker.activity.EditHelpActivity;
import com.lordavia.ringtonemaker.activity.GetMoreActivity;
import com.lordavia.ringtonemaker.activity.MainActivity;
import com.lordavia.ringtonemaker.ads.AdDisplayController;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.ringtonemaker.ads.BannerAdManager;
import com.lordavia.ringtonemaker.ads.PrestrainManager;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.widget.AdProgressDialog;
import com.lordavia.ringtonemaker.widget.OptionDialog;
import com.lordavia.xiaomi.ringtonemaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The preferences file named PREF_VOICE_CHANGER_DEFAULT, where the tests read and set the ad
     * counters and flags.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = Robo.app().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        Robo.resetSingletons();
    }

    private static AdServiceProvider provider() {
        return RingtoneMakerApp.getAdServiceProvider();
    }

    /**
     * True only while the latest dialog exists and is showing; null means no dialog has been
     * shown.
     */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void splashAdShowsInFullScreenSlotThenMainScreenFollows() throws Exception {
        Activity splash = Robo.launch();
        // After 100 ms the splash ad sits alone in the full screen slot. After 5000 ms more it is
        // removed, and the main screen is started next.
        Robo.idle(100);
        ViewGroup slot = splash.findViewById(R.id.ll_full_ad);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
        Robo.idle(5000);
        assertEquals(0, slot.getChildCount());
        assertTrue(Robo.startNext(Activity.class) instanceof MainActivity);
    }

    @Test
    public void splashWithoutAdGoesOnToMainScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Robo.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launching still ends on the main screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Robo.launchToMain() instanceof MainActivity);
    }

    @Test
    public void getMoreScreenShowsItsNativeAdRow() {
        GetMoreActivity getMore = Robolectric.buildActivity(GetMoreActivity.class).setup().get();
        Robo.idle(100);
        ViewGroup row = getMore.findViewById(R.id.lvNativeAds);
        // The native ad row and its divider line become visible, and the row holds one ad view.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, getMore.findViewById(R.id.lineNativeAds).getVisibility());
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void progressDialogPlacesTheAdItGets() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdProgressDialog dialog = new AdProgressDialog(main);
        dialog.show();
        Robo.idle(100);
        ViewGroup ads = dialog.findViewById(R.id.lvAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void everyTwelfthScreenShowsAnInterstitialThatCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is built first, then twelve EditHelpActivity screens; only the twelfth
        // shows the interstitial dialog.
        for (int screen = 1; screen <= 12; screen++) {
            Robolectric.buildActivity(EditHelpActivity.class).setup();
            Robo.idle(100);
            assertEquals(screen == 12, dialogShowing());
        }
        // Afterwards SHOW_PAGE_AD_COUNTS reads 1, and the dialog closes by itself within 3000 ms.
        assertEquals(1, prefs.getInt(PrefKeys.SHOW_PAGE_AD_COUNTS, 0));
        Robo.idle(3000);
        assertFalse(dialogShowing());
    }

    @Test
    public void screenClosedWhileItsInterstitialLoadsLeavesTheNextScreenFreeToLoad() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AdDisplayController.getInstance().showAdIfDue(first.get());
        // The first screen is destroyed while its interstitial is still loading, and the second
        // screen must still be able to load and show its own.
        first.pause().stop().destroy();
        Robo.idle(100);
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdDisplayController.getInstance().showAdIfDue(second);
        Robo.idle(100);
        assertTrue(dialogShowing());
    }

    @Test
    public void preloadSettingIsReportedBackByTheManager() {
        // The setting outlives the test, so the finally block turns it off even when the assertion
        // fails.
        try {
            PrestrainManager.getInstance().setPrestrain(true);
            assertTrue(PrestrainManager.getInstance().isPrestrain());
        } finally {
            PrestrainManager.getInstance().setPrestrain(false);
        }
        assertFalse(PrestrainManager.getInstance().isPrestrain());
    }

    @Test
    public void newSessionAfterAMinuteAwayShowsInterstitialAndBuyProDialogFollowsItsCounter() throws Exception {
        // With PREF_IS_COMMENTED set, no dialog shows in the first 100 ms after launch.
        prefs.edit().putBoolean(PrefKeys.PREF_IS_COMMENTED, true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Robo.idle(100);
        assertFalse(dialogShowing());

        // Being away for 61000 ms is over a minute, so returning starts a new session. The
        // interstitial shows and closes within 3000 ms, and KEY_SHOW_BUY_PRO_DIALG_RATE then reads
        // 3.
        Robo.awayFor(main, 61000);
        Robo.idle(100);
        assertTrue(dialogShowing());
        Robo.idle(3000);
        assertFalse(dialogShowing());
        assertEquals(3, prefs.getInt("KEY_SHOW_BUY_PRO_DIALG_RATE", 0));

        // A second minute away brings up the buy-pro OptionDialog with its tip as the title, and
        // the counter then reads 1.
        Robo.awayFor(main, 61000);
        Robo.idle(3100);
        Dialog buyPro = ShadowDialog.getLatestDialog();
        assertTrue(buyPro instanceof OptionDialog && buyPro.isShowing());
        assertEquals(main.get().getString(R.string.go_buy_pro_tip),
                ((TextView) buyPro.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, prefs.getInt("KEY_SHOW_BUY_PRO_DIALG_RATE", 0));
    }

    @Test
    public void adsStayAwayWhenRemovedOrWhileNoAdTimeRuns() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two settings are tried in turn: first the remove-ad purchase flag, then no flag but
        // a no-ad time ending an hour (3600000 ms) from now. Each is committed before its checks.
        SharedPreferences.Editor[] settings = {
                prefs.edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true),
                prefs.edit().remove("KEY_IS_BUY_REMOVE_AD").putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 3600000)};
        for (SharedPreferences.Editor setting : settings) {
            setting.commit();
            Robo.AdViews nativeAds = new Robo.AdViews();
            // Under either setting, the native and banner calls return null, no native view
            // reaches the listener and no interstitial dialog opens.
            assertNull(AdRouter.getInstance().getAdView(AdRouter.currentAdConfig, nativeAds));
            assertNull(BannerAdManager.getInstance().createBannerView(main, BannerAdService.AdSize.BANNER, "app"));
            AdDisplayController.getInstance().showAdIfDue(main);
            Robo.idle(100);
            assertTrue(nativeAds.views.isEmpty());
            assertFalse(dialogShowing());
        }
        // Only the splash's own banner config escapes the no-ad time.
        Robo.AdViews splashBanner = new Robo.AdViews();
        AdRouter.getInstance().getAdView(AdRouter.bannerAdConfig, splashBanner);
        Robo.idle(100);
        // The splash banner config still delivers one view while the no-ad time runs.
        assertEquals(1, splashBanner.views.size());
    }

    @Test
    public void rewardVideoLoadsShowsOnceAndReportsToItsListener() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RewardVideoService reward = provider().getRewardVideoService(AdType.Default);
        // Events are recorded in order, so the test can check which callbacks came and how often.
        List<String> events = new ArrayList<>();
        RewardVideoService.RewardVideoListener listener = new RewardVideoService.RewardVideoListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String reason) { events.add("failed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdError(String reason) { events.add("error"); }
            public void onReward() { events.add("rewarded"); }
        };
        // The options overload may come first.
        reward.loadAdWithConfig(listener, new TimeoutPolicy.Builder().build());
        Robo.idle(100);
        assertEquals(List.of("loaded"), events);
        // The ad is shown twice, yet only one reward arrives within 3100 ms; a later loadAd loads
        // again.
        reward.showAd(main);
        reward.showAd(main);
        Robo.idle(3100);
        assertEquals(List.of("loaded", "rewarded"), events);
        reward.loadAd(listener);
        Robo.idle(100);
        assertEquals(List.of("loaded", "rewarded", "loaded"), events);
    }

    /**
     * Returns the first TextView among the banner's direct children, which is the close label, or
     * null when there is none.
     */
    private static TextView closeLabel(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof TextView) {
                return (TextView) banner.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerFromManagerLoadsAndItsCloseLabelHidesTheSlot() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(main);
        ILordaViaBannerAdView banner = BannerAdManager.getInstance().createBannerView(main, BannerAdService.AdSize.BANNER, "app");
        slot.addView(banner);
        banner.loadAd();
        Robo.idle(100);
        TextView close = closeLabel(banner);
        assertEquals(main.getString(R.string.close_ad), close.getText().toString());
        // The label's size is the dimension's, scaled once.
        float labelSize = main.getResources().getDimension(R.dimen.ad_close_text_size);
        assertEquals(labelSize, close.getTextSize(), 0.01f);
        // Clicking the close label hides the slot the banner sits in and empties the banner.
        close.performClick();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, banner.getChildCount());

        // A Banner2AdView made directly, not through BannerAdManager, must size its close label
        // the same way.
        Banner2AdView banner2 = new Banner2AdView(main, BannerAdService.AdSize.BANNER, "app", "pos", true);
        banner2.loadAd();
        Robo.idle(100);
        assertEquals(labelSize, closeLabel(banner2).getTextSize(), 0.01f);
    }

    @Test
    public void factoryServesOnlyTheDefaultType() {
        for (AdType type : AdType.values()) {
            // Only AdType.Default gets services of the six kinds, and the ad icon service is null
            // for every type.
            boolean served = type == AdType.Default;
            assertEquals(served, provider().getPrestrainService(type) != null);
            assertEquals(served, provider().getInterstitialService(type) != null);
            assertEquals(served, provider().getSplashService(type) != null);
            assertEquals(served, provider().getBannerService(type) != null);
            assertEquals(served, provider().getNativeService(type) != null);
            assertEquals(served, provider().getRewardVideoService(type) != null);
            assertNull(provider().getAdIconService(type));
        }
    }

    @Test
    public void nativeAdapterCachesARefusedViewAndCallsEachListenerOnce() {
        NativeAdService nativeAds = provider().getNativeService(AdType.Default);
        // A listener that records the view but returns false, refusing it.
        Robo.AdViews refusing = new Robo.AdViews() {
            @Override
            public boolean onAdLoaded(View view) {
                super.onAdLoaded(view);
                return false;
            }
        };
        // The view arrives later by callback, so the first call returns null.
        assertNull(nativeAds.getAdView(AdRouter.currentAdConfig, refusing));
        Robo.idle(100);
        assertEquals(1, refusing.views.size());

        Robo.AdViews taking = new Robo.AdViews();
        // The refused view was cached and is now returned at once, and neither listener hears of
        // it again.
        assertSame(refusing.views.get(0), nativeAds.getAdView(AdRouter.currentAdConfig, taking));
        Robo.idle(100);
        assertEquals(1, refusing.views.size());
        assertTrue(taking.views.isEmpty());
    }

    @Test
    public void nativeAdapterReportsFailureOnceWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) Robo.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the native service reports one failure and delivers no view.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robo.AdViews listener = new Robo.AdViews();
        provider().getNativeService(AdType.Default).getAdView(AdRouter.splashAdConfig, listener);
        Robo.idle(100);
        assertEquals(1, listener.failures);
        assertTrue(listener.views.isEmpty());
    }

    @Test
    public void interstitialAdapterKeepsItsStatePerActivity() {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        FullScreenVideoService interstitial = (FullScreenVideoService) provider().getInterstitialService(AdType.Default);
        interstitial.showAd(first);
        Robo.idle(100);
        // Loaded state is kept per activity: only first counts as loaded, both in the service and
        // in AdDisplayController.
        assertTrue(interstitial.isAvailable(first));
        assertFalse(interstitial.isAvailable(second));
        assertTrue(AdDisplayController.getInstance().isAdLoaded(first));
        assertFalse(AdDisplayController.getInstance().isAdLoaded(second));
        // After destroy for first, nothing is available for it, and no dialog is left showing.
        interstitial.destroy(first);
        assertFalse(interstitial.isAvailable(first));
        assertFalse(dialogShowing());
    }
}
