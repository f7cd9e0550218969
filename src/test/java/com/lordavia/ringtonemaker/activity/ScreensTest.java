/*
 * Checks the main, help, get-more, lucky-draw and audio-edit screens under Robolectric. It clicks
 * their views and reads back the intent each click asks to start; the target activity is built
 * only where a test builds it itself. Every test first sets the bought-ad-removal flag in the
 * app's preferences and drops the app's singletons afterwards. The rate-dialog tests move from
 * session to session by sending MainActivity to the background with Robo.awayFor and then
 * advancing the main looper's clock.
 */
package com.lordavia.ringtonemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordavia.ad.service.kuyinyun.RingWebActivity;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.Robo;
import com.lordavia.ringtonemaker.widget.CirclePageIndicator;
import com.lordavia.ringtonemaker.widget.OptionDialog;
import com.lordavia.xiaomi.ringtonemaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The application id of this build, used in the store and share links.
     */
    private static final String PACKAGE = "com.lordavia.xiaomi.ringtonemaker";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = Robo.app().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        // Keeps interstitials out of these screens' tests.
        prefs.edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        Robo.resetSingletons();
    }

    /**
     * Takes the next activity the app asked to start off the queue, or null when none is left.
     */
    private static Intent next() {
        return shadowOf(Robo.app()).getNextStartedActivity();
    }

    @Test
    public void mainButtonsOpenHelpGetMoreAndLuckyDraw() {
        // Each button click only queues an intent, and the intents are read back in click order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_edit_help).performClick();
        Intent help = next();
        assertEquals(EditHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is opened in help mode, not as the step before editing.
        assertTrue(help.getBooleanExtra(EditHelpActivity.EXTRA_IS_HELP, false));
        main.findViewById(R.id.btn_get_more).performClick();
        assertEquals(GetMoreActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.btn_lucky_draw).performClick();
        assertEquals(LuckyRollerAct.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void helpHasFourPagesFollowedByTheIndicatorAndItsLastButtonClosesIt() throws Exception {
        EditHelpActivity help = Robolectric.buildActivity(EditHelpActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        // The pager has four help pages. Reading CirclePageIndicator's private currentPage shows
        // that the indicator follows the pager to the last page, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        Field current = CirclePageIndicator.class.getDeclaredField("currentPage");
        current.setAccessible(true);
        pager.setCurrentItem(3);
        assertEquals(3, current.get(help.findViewById(R.id.indicator)));
        // The last page's button reads OK and, in help mode, only finishes the screen without
        // starting anything.
        TextView last = pager.findViewById(R.id.butNoTipCompleted);
        assertEquals(help.getString(R.string.ok), last.getText().toString());
        last.performClick();
        assertTrue(help.isFinishing());
        assertEquals(null, next());
    }

    @Test
    public void helpBeforeEditingOpensTheEditorWithTheSameFileFromButtonAndBackKey() {
        // Editing mode with was_get_content_intent set; the same intent is reused for both ways
        // out.
        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        Intent intent = new Intent(Robo.app(), EditHelpActivity.class).setData(song)
                .putExtra(EditHelpActivity.EXTRA_IS_HELP, false).putExtra("was_get_content_intent", true);
        for (int way = 0; way < 2; way++) {
            EditHelpActivity help = Robolectric.buildActivity(EditHelpActivity.class, intent).setup().get();
            // Opening this screen records that the edit tip has been seen.
            assertTrue(prefs.getBoolean("KEY_IS_TIP_EDIT", false));
            // Way 0 leaves by the last page's button and way 1 by the back key; both must lead to
            // the editor.
            if (way == 0) {
                ViewPager pager = help.findViewById(R.id.viewpager);
                pager.setCurrentItem(3);
                pager.findViewById(R.id.butNoTipCompleted).performClick();
            } else {
                help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(help.isFinishing());
            Intent edit = next();
            // The editor intent is ACTION_EDIT on the same URI and keeps was_get_content_intent
            // on.
            assertEquals(AudioEditActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals(Intent.ACTION_EDIT, edit.getAction());
            assertEquals(song, edit.getData());
            assertTrue(edit.getBooleanExtra("was_get_content_intent", false));
            // The editor, built from that intent, shows song.mp3 among its visible texts.
            AudioEditActivity editor = Robolectric.buildActivity(AudioEditActivity.class, edit).setup().get();
            assertTrue(Robo.texts(editor.getWindow().getDecorView()).contains("song.mp3"));
        }
    }

    @Test
    public void getMoreLinksShareAndRingtonePage() {
        GetMoreActivity getMore = Robolectric.buildActivity(GetMoreActivity.class).setup().get();
        getMore.findViewById(R.id.tv_comment).performClick();
        // The comment link opens this app's store page.
        assertEquals("market://details?id=" + PACKAGE, next().getDataString());

        // Hidden in this build, but their click handler still does what it says.
        int[] hidden = {R.id.tv_getpro, R.id.tv_moreapp, R.id.tv_protips, R.id.tvShareApp};
        for (int id : hidden) {
            assertEquals(View.GONE, getMore.findViewById(id).getVisibility());
        }
        getMore.onClick(getMore.findViewById(R.id.tv_getpro));
        // The pro link names the pro package, more-apps opens a view intent, and pro tips opens an
        // https page.
        assertEquals("market://details?id=com.lordavia.ringtonemaker.pro", next().getDataString());
        getMore.onClick(getMore.findViewById(R.id.tv_moreapp));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        getMore.onClick(getMore.findViewById(R.id.tv_protips));
        assertTrue(next().getDataString().startsWith("https://"));
        getMore.onClick(getMore.findViewById(R.id.tvShareApp));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app name, the cutter description and a store link for this
        // package, one per line.
        assertEquals(getMore.getString(R.string.app_name) + "\n" + getMore.getString(R.string.app_desc_ringtone_cutter)
                + "\nhttps://appstore.example/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        getMore.findViewById(R.id.tv_setRing).performClick();
        Intent ringPage = next();
        assertEquals(RingWebActivity.class.getName(), ringPage.getComponent().getClassName());
        // The ring page is a RingWebActivity, and its WebView, the first child of the content
        // view, has loaded the partner URL.
        RingWebActivity web = Robolectric.buildActivity(RingWebActivity.class, ringPage).setup().get();
        assertEquals("https://iring.diyring.cc/friend/YOUR_PARTNER_ID",
                shadowOf((WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void getMoreMenuHidesItsAdItemOutsideFreeBuildsAndUpCloses() {
        GetMoreActivity getMore = Robolectric.buildActivity(GetMoreActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(getMore);
        // The menu is filled outside the normal lifecycle; after 100 ms of looper time the ad item
        // is still hidden.
        getMore.onCreateOptionsMenu(menu);
        Robo.idle(100);
        assertFalse(menu.findItem(R.id.action_ad).isVisible());
        // Up, android.R.id.home, finishes the screen.
        shadowOf(getMore).clickMenuItem(android.R.id.home);
        assertTrue(getMore.isFinishing());
    }

    @Test
    public void luckyDrawHasItsTitleAndUpCloses() {
        LuckyRollerAct lucky = Robolectric.buildActivity(LuckyRollerAct.class).setup().get();
        // The action bar title is the try-your-luck label.
        assertEquals(lucky.getString(R.string.label_try_your_luck), lucky.getActionBar().getTitle());
        shadowOf(lucky).clickMenuItem(android.R.id.home);
        assertTrue(lucky.isFinishing());
    }

    @Test
    public void rateDialogShowsOnTheSecondNewSessionUntilRated() throws Exception {
        // First session: after 1.1 s of looper time no dialog is up and the counter stands at 1.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Robo.idle(1100);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, 0));

        // awayFor moves the stored stop time 1 s back and restarts the screen, which counts as a
        // new session. This second session shows the rate dialog with its five-star image.
        Robo.awayFor(main, 1000);
        Robo.idle(1100);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof OptionDialog && rate.isShowing());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.dlgIvFiveStar).getVisibility());
        // The count restarts at 1, so the next new session asks again.
        assertEquals(1, prefs.getInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, 0));
        // OK closes the dialog and opens this app's store page.
        rate.findViewById(R.id.butOK).performClick();
        Robo.idle(100);
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=" + PACKAGE, next().getDataString());

        // Third session: a new dialog appears, and Cancel closes it without starting any activity.
        Robo.awayFor(main, 1000);
        Robo.idle(1100);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != rate && again.isShowing());
        again.findViewById(R.id.butCancel).performClick();
        Robo.idle(100);
        assertFalse(again.isShowing());
        assertEquals(null, next());

        // Once the rating is marked as done, a further session shows no new dialog, so the latest
        // dialog is still the cancelled one.
        prefs.edit().putBoolean(PrefKeys.PREF_IS_COMMENTED, true).commit();
        Robo.awayFor(main, 1000);
        Robo.idle(1100);
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void noRateDialogWhileBuyProDialogIsUp() throws Exception {
        // A count of 1 means the next session would ask for a rating. The buy-pro dialog is shown
        // between create and start.
        prefs.edit().putInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, 1).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        main.create();
        main.get().showBuyProDialog(main.get());
        Dialog buyPro = ShadowDialog.getLatestDialog();
        main.start().resume();
        Robo.idle(1100);
        // The buy-pro dialog stays the latest and the count is unchanged, so the rating prompt was
        // skipped.
        assertTrue(ShadowDialog.getLatestDialog() == buyPro);
        assertEquals(1, prefs.getInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, 0));
    }
}
