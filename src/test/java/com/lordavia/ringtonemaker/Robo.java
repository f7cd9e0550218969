package com.lordavia.ringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.core.service.impl.AdManager;
import com.lordavia.ringtonemaker.ads.AdDisplayController;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.ringtonemaker.ads.BannerAdManager;
import com.lordavia.ringtonemaker.ads.PrestrainManager;
import com.lordavia.ringtonemaker.ads.SplashAdController;
import com.lordavia.ringtonemaker.ads.SplashAdManager;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helpers: the app started as Android starts it, the main looper's clock, and the app's
 * singletons, which outlive one test's application.
 */
public final class Robo {
    private Robo() {
    }

    public static void idle(long millis) {
        // Moves only the main looper's clock, running the tasks that fall due;
        // System.currentTimeMillis does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the manifest's launcher activity, grants what it asks for as a user would, and runs
     * the splash until it opens the next screen, which is started and returned.
     */
    public static Activity launchToMain() throws Exception {
        launch();
        // Five seconds of looper time for the splash to open the next screen.
        idle(5000);
        return startNext(Activity.class);
    }

    /**
     * Starts the manifest's launcher activity and grants what it asks for as a user would.
     */
    public static Activity launch() throws Exception {
        Application app = app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Only the last permission request is answered, and every permission in it is granted.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Delivered by hand, as Robolectric records the request but does not answer it.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return splash;
    }

    /**
     * Sends the app to the background through the given screen and brings it back as if it had
     * been away for the given time (the app reads the wall clock, which tests cannot move).
     */
    public static void awayFor(ActivityController<? extends Activity> screen, long millis) throws Exception {
        screen.pause().stop();
        Field lastStopped = RingtoneMakerApp.class.getDeclaredField("lastStoppedTime");
        lastStopped.setAccessible(true);
        // Moves the recorded stop time back instead of the clock; the field must hold a long for
        // this cast.
        lastStopped.set(app(), (long) lastStopped.get(app()) - millis);
        screen.restart().resume();
    }

    /**
     * Starts, as Android would, the activity that the app last asked to open.
     */
    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Null when nothing was started or the intent names no component.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return type.cast(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views not visible are skipped together with their children; texts come in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * A native ad listener that takes every view it is offered.
     */
    public static class AdViews implements com.lordavia.core.service.NativeAdService.NativeAdListener {
        public final List<View> views = new ArrayList<>();
        public int failures;

        @Override
        public void onAdLoadFail() {
            failures++;
        }

        @Override
        public boolean onAdLoaded(View view) {
            views.add(view);
            return true;
        }

        @Override
        public void onAdsLoaded(View... views) {
            this.views.addAll(Arrays.asList(views));
        }
    }

    /**
     * Drops the app's singletons, so that the next test's application builds them anew.
     */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{AdManager.class, AdRouter.class, AdDisplayController.class,
                BannerAdManager.class, PrestrainManager.class, SplashAdController.class, SplashAdManager.class}) {
            // Each listed class must keep its singleton in a static field named "instance", or
            // NoSuchFieldException stops the reset.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
