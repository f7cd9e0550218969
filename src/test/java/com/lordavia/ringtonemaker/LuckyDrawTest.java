/*
 * Drives the lucky-draw screen under Robolectric against a local prize server. Each prize is
 * handed straight to the fragment and the dialog it opens is checked. AdManager's draw and coupon
 * fetch are also exercised on prize lists of the test's own. The server starts once for the class
 * and its URL is published as a system property. Each test builds a fresh LuckyRollerAct after
 * granting phone-state access, and drops the singletons afterwards so that the next AdManager and
 * AdRouter start anew. The main looper's clock only moves when Robo.idle is called, so dialogs and
 * animations advance only then.
 */
package com.lordavia.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.core.service.ad.AdGroup;
import com.lordavia.core.service.ad.AdItem;
import com.lordavia.core.service.ad.DeferredAdItem;
import com.lordavia.core.service.ad.StaticAdItem;
import com.lordavia.core.service.ad.TextAdItem;
import com.lordavia.core.service.ad.TimedAdItem;
import com.lordavia.core.service.impl.AdManager;
import com.lordavia.ringtonemaker.activity.LuckyRollerAct;
import com.lordavia.ringtonemaker.activity.LuckyRollerFragment;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.xiaomi.ringtonemaker.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import prizeserver.PrizeServer;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    /**
     * Shared by all tests and by the static helpers that point AdManager at its URL.
     */
    private static PrizeServer server;
    private LuckyRollerAct activity;
    private LuckyRollerFragment fragment;
    private SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class; its URL is set as the prize.server.url system
        // property before any test builds the activity.
        server = new PrizeServer(0);
        server.start();
        System.setProperty("prize.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server and removes the property, so later test classes do not read its URL.
        server.stop();
        System.clearProperty("prize.server.url");
    }

    @Before
    public void setUp() {
        // Granted before the activity is built, so that the device id the coupon fetch uses can be
        // read.
        shadowOf(Robo.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The same preferences file that managerWith hands to AdManager.init; the no-ad expiry and
        // the coupon code are read back from it.
        prefs = Robo.app().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        activity = Robolectric.buildActivity(LuckyRollerAct.class).setup().get();
        // Looked up by the tag it is registered under; win needs this instance to call onPrizeWon.
        fragment = (LuckyRollerFragment) activity.getSupportFragmentManager().findFragmentByTag(LuckyRollerFragment.LUCKY_ROLLER_TAG);
    }

    @After
    public void tearDown() throws Exception {
        Robo.resetSingletons();
    }

    /**
     * Finds the first prize of exactly the given class in AdManager's list. An AdGroup answers
     * only a TextAdItem request, and then yields its first item. Subclasses do not match, and a
     * type that is absent fails the test with an AssertionError naming it.
     */
    private <T> T prize(Class<T> type) {
        for (AdItem item : AdManager.getInstance().getAdInfos()) {
            if (item instanceof AdGroup && type == TextAdItem.class) {
                return type.cast(((AdGroup) item).getItems().get(0));
            }
            if (item.getClass() == type) {
                return type.cast(item);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Hands the prize to the fragment as the end of the wheel's animation does.
     */
    private Dialog win(AdItem prize, String tag) throws Exception {
        // onPrizeWon is private, so it is reached by reflection. The 100 ms idle lets the fragment
        // transaction run and the dialog show before it is looked up by tag.
        Method onPrizeWon = LuckyRollerFragment.class.getDeclaredMethod("onPrizeWon", AdItem.class);
        onPrizeWon.setAccessible(true);
        onPrizeWon.invoke(fragment, prize);
        Robo.idle(100);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void tapOnPointerSpinsTheWheelAndOpensThePrizeDialog() {
        // Clicking the pointer starts the spin, and 20 seconds of looper time let the animation
        // finish and pick a prize. Which prize wins is not fixed, so any showing DialogFragment
        // dialog passes.
        activity.findViewById(R.id.point).performClick();
        Robo.idle(20000);
        boolean dialogShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialogShown |= f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing();
        }
        assertTrue(dialogShown);
    }

    @Test
    public void appPrizeShowsTheAppAndInstallOpensItsStorePage() throws Exception {
        TextAdItem app = prize(TextAdItem.class);
        Dialog dialog = win(app, "AwardMoreAppDlg");
        // The dialog shows the prize's label, description and icon, and the label is the music-pad
        // app name string.
        assertEquals(app.getLabel(activity), ((TextView) dialog.findViewById(R.id.app_name)).getText().toString());
        assertEquals(activity.getString(R.string.app_name_music_pad), app.getLabel(activity));
        assertEquals(app.getText(activity), ((TextView) dialog.findViewById(R.id.app_desc)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.app_icon)).getDrawable());
        // Install opens an ACTION_VIEW on a market URI whose id is the prize's action.
        dialog.findViewById(R.id.btn_install).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getAction(), store.getDataString());
    }

    @Test
    public void thankYouPrizeShowsNativeAdAndClosesOnlyWithOk() throws Exception {
        // The StaticAdItem prize's dialog holds exactly one ad view in frame_ad.
        Dialog dialog = win(prize(StaticAdItem.class), "AwardNativeAdDlg");
        FrameLayout frame = dialog.findViewById(R.id.frame_ad);
        assertEquals(1, frame.getChildCount());
        // Back is ignored, so only OK closes the dialog, and that dismissal needs 100 ms of looper
        // time.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        Robo.idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noAdPrizeStoresItsExpiryNamesItAndKeepsAdsAway() throws Exception {
        // Every TimedAdItem is won in list order, and its timeout is recorded in whole days of
        // 86400000 ms.
        List<Long> days = new ArrayList<>();
        for (AdItem item : AdManager.getInstance().getAdInfos()) {
            if (!(item instanceof TimedAdItem)) {
                continue;
            }
            TimedAdItem noAd = (TimedAdItem) item;
            days.add(noAd.getTimeout() / 86400000L);
            long before = System.currentTimeMillis();
            Dialog dialog = win(noAd, "AwardNoAdDlg");
            // The stored expiry must lie between the win's start and end, each plus the timeout,
            // so it is the moment of winning plus the timeout. The default of -1 fails the lower
            // bound.
            long expiry = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
            assertTrue(expiry >= before + noAd.getTimeout() && expiry <= System.currentTimeMillis() + noAd.getTimeout());
            assertEquals(activity.getString(R.string.note_congratulation, noAd.getTitle(activity)),
                    ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
            // While the expiry lies ahead, AdRouter gives no ad view for the current config.
            assertNull(AdRouter.getInstance().getAdView(AdRouter.currentAdConfig, null));
            // OK closes this dialog before the next no-ad prize is won.
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        // A day, a week and a month of 28 days.
        assertEquals(List.of(1L, 7L, 28L), days);
    }

    @Test
    public void noAdExpiryLetsAdsBackOncePassed() {
        // An expiry one millisecond in the past counts as passed.
        prefs.edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() - 1).commit();
        Robo.AdViews ads = new Robo.AdViews();
        // With no block in place, the listener receives exactly one view once 100 ms of looper
        // time have run.
        AdRouter.getInstance().getAdView(AdRouter.currentAdConfig, ads);
        Robo.idle(100);
        assertEquals(1, ads.views.size());
    }

    @Test
    public void couponPrizeFetchesOnceThenShowsAndCopiesTheIssuedCode() throws Exception {
        // Draws until the coupon code appears, at most 20000 times. It pauses 200 ms after every
        // 1000th draw so the fetch has time to store its result, and stops as soon as the code is
        // there.
        for (int i = 0; i < 20000 && prefs.getString("KEY_COUPON_CODE", null) == null; i++) {
            AdManager.getInstance().getSelectedIndex();
            if (i % 1000 == 999) {
                Thread.sleep(200);
            }
        }
        String code = prefs.getString("KEY_COUPON_CODE", null);
        // Asked directly with this device's code appended to its URL, the server returns the
        // stored code with status ok, so the stored code is the one issued for this device.
        String deviceCode = AdManager.getDeviceCode(activity, prefs);
        assertEquals("{\"status\":\"ok\",\"code\":\"" + code + "\"}", get(server.url() + deviceCode));

        // The coupon dialog shows that code, and its copy button puts it on the clipboard as the
        // first clip item.
        Dialog dialog = win(prize(DeferredAdItem.class), "AwardCouponDlg");
        assertEquals(code, ((TextView) dialog.findViewById(R.id.coupon_code)).getText().toString());
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Where the device id may not be read, the fetch still runs and stores a coupon.
        shadowOf((TelephonyManager) Robo.app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // AdManager caches the device code in a static field. Clearing it makes the next fetch
        // work it out again with the permission now off.
        Field cachedDeviceCode = AdManager.class.getDeclaredField("deviceCode");
        cachedDeviceCode.setAccessible(true);
        cachedDeviceCode.set(null, null);
        // The old code is removed, so only a new fetch can satisfy the check below.
        prefs.edit().remove("KEY_COUPON_CODE").commit();
        // A one-item list makes the draw pick the coupon. The result is then polled for up to 5 s,
        // 50 times 100 ms.
        managerWith(server.url(), new DeferredAdItem(0, "coupon", 0)).getSelectedIndex();
        for (int i = 0; i < 50 && prefs.getString("KEY_COUPON_CODE", null) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(prefs.getString("KEY_COUPON_CODE", null));
    }

    @Test
    public void leavingTheScreenStopsTheBlinkingLightsTimer() throws Exception {
        // Threads that exist before the screen is built are left out, so only timers the screen
        // starts are counted; java.util.Timer names its threads starting with Timer.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<LuckyRollerAct> screen = Robolectric.buildActivity(LuckyRollerAct.class).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
                timers.add(thread);
            }
        }
        // Exactly one new timer thread must run while the screen is up.
        assertEquals(1, timers.size());
        // After pause, stop and destroy, the timer thread must end within 2 s.
        screen.pause().stop().destroy();
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    /**
     * Reads the whole response body in the platform charset; an HTTP error status makes
     * getInputStream throw.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        return new String(conn.getInputStream().readAllBytes());
    }

    /**
     * AdManager set up on its own list, as the app sets it up on the prize list.
     */
    private static AdManager managerWith(String url, AdItem... items) throws Exception {
        // Dropping the singletons first makes getInstance build a fresh AdManager. It is then set
        // up on the shared preferences file, the coupon key, the given URL and a mutable copy of
        // the items.
        Robo.resetSingletons();
        AdManager.getInstance().init(Robo.app(), PrefKeys.PREF_VOICE_CHANGER_DEFAULT, "KEY_COUPON_CODE", url,
                new ArrayList<>(Arrays.asList(items)));
        return AdManager.getInstance();
    }

    /**
     * Each draw adds 1/draws to the slot it picks, so the shares sum to about 1; an index outside
     * the array throws.
     */
    private static double[] shares(AdManager manager, int items, int draws) {
        double[] shares = new double[items];
        for (int i = 0; i < draws; i++) {
            shares[manager.getSelectedIndex()] += 1.0 / draws;
        }
        return shares;
    }

    @Test
    public void weightedSlotsGiveSmallerShareToBiggerWeightAndShareTheRestAmongZeroWeights() throws Exception {
        // The assertions expect a share of 1/weight, so weight 2 gets 0.5 and weight 4 gets 0.25.
        // The remaining 0.25 is split between the two zero weights, 0.125 each. 20000 draws keep
        // each share within 0.03.
        AdManager manager = managerWith(server.url(), new StaticAdItem(0, "a", 2), new StaticAdItem(0, "b", 4),
                new StaticAdItem(0, "c", 0), new StaticAdItem(0, "d", 0));
        double[] shares = shares(manager, 4, 20000);
        assertEquals(0.5, shares[0], 0.03);
        assertEquals(0.25, shares[1], 0.03);
        assertEquals(0.125, shares[2], 0.03);
        assertEquals(0.125, shares[3], 0.03);
    }

    @Test
    public void groupPrizeIsOneOfItsItemsPickedByTheirWeights() throws Exception {
        // A group of two equal-weight items is the only prize, so every draw lands on the group.
        AdGroup group = new AdGroup(0, "group", 0);
        StaticAdItem first = new StaticAdItem(0, "first", 1);
        StaticAdItem second = new StaticAdItem(0, "second", 1);
        group.addItem(first);
        group.addItem(second);
        AdManager manager = managerWith(server.url(), group);
        List<AdItem> won = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            // getAdInfo resolves the group to one of its items, so the item itself is collected
            // rather than the group.
            won.add(manager.getAdInfo(manager.getSelectedIndex()));
        }
        // Weight 1 takes the whole cycle, so the first item always wins.
        assertTrue(won.stream().allMatch(item -> item == first));
    }

    @Test
    public void fetchStoresNothingWhenStatusIsNotOkOrServerIsUnreachable() throws Exception {
        // A local server that answers every path with status error and records each request path.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new ArrayList<>();
        refusing.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "{\"status\":\"error\",\"code\":\"X\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        int port = refusing.getAddress().getPort();
        try {
            // The first URL reaches the server and gets the error status. The second is used only
            // after the server has stopped, so it cannot be reached.
            String[] urls = {"http://127.0.0.1:" + port + "/draw?userId=", "http://127.0.0.1:" + port + "/gone?userId="};
            for (String url : urls) {
                if (url.contains("gone")) {
                    refusing.stop(0);
                }
                AdManager manager = managerWith(url, new DeferredAdItem(0, "coupon", 0));
                // The only item is index 0, whether or not the fetch succeeds.
                assertEquals(0, manager.getSelectedIndex());
                // Half a second lets any fetch finish before the check that no code was stored.
                Thread.sleep(500);
                // The draw goes on, with nothing stored.
                assertEquals(0, manager.getSelectedIndex());
                assertNull(prefs.getString("KEY_COUPON_CODE", null));
            }
            // Across both URLs and four draws, the live server was asked only once.
            assertEquals(1, asked.size());
        } finally {
            // Stops the server even when an assertion fails before the second URL.
            refusing.stop(0);
        }
    }
}
