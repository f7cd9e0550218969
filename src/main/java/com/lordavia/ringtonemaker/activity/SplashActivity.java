/*
 * Splash screen that decides when to open MainActivity. If isAdEnabled is true, Android M and
 * later first ask for runtime permissions, then a splash ad is loaded. The jump waits until
 * permissionsGranted and adFinished are both set, whether the ad is dismissed, fails or is closed.
 * Otherwise a native ad is loaded with a ten-second countdown and a skip button. A fallback
 * timeout ends the wait if no ad arrives. MainHandler drives the timeout, jump and countdown
 * messages. scheduleGoToMain combines splashReady, adFinished and permissionsGranted, and
 * goToMain's skipped flag lets only one launch through.
 */
package com.lordavia.ringtonemaker.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.core.service.CountdownAdView;
import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.NativeAdService;
import com.lordavia.core.service.SplashAdService2;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.ringtonemaker.ads.SplashAdController;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.widget.PermissionTipDialog;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 启动页：处理运行时权限并展示广告，结束后进入主界面
public class SplashActivity extends BaseActivity {
    /**
     * Fallback wait in native-ad mode before the timeout marks the ad finished; pro builds wait
     * 500 ms instead.
     */
    private static final long SPLASH_DELAY_MS = 3000;
    /**
     * Native-ad window: the timeout is re-armed to this when an ad is shown, and the countdown
     * text is derived from it.
     */
    private static final long AD_TIMEOUT_MS = 10000;
    /**
     * Kept so a later permission check can dismiss it, and so a second denial result does not open
     * another one.
     */
    PermissionTipDialog permissionDialog;
    private View root, skipView,loadingLayout;
    private TextView tvAppName, countTimeView;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private MainHandler handler;
    private static final int MSG_AD_TIMEOUT = 1;//广告超时
    private static final int MSG_SKIP = 2;//跳转
    private static final int MSG_COUNTDOWN = 3;//计时
    /**
     * Set when a native ad is shown; the countdown measures elapsed whole seconds from here.
     */
    long startTimeMillis = 0;
    boolean screenDestroyed=false;
    boolean skipped = false;//防止重复跳转到主界面
    boolean launched = false;
    private ViewGroup adContainer;//开屏广告容器
    /**
     * Set on failure, dismissal, completion or MSG_AD_TIMEOUT. Once set, scheduleGoToMain queues
     * the jump to the main screen.
     */
    private boolean adFinished = false;//广告结束（失败、关闭或超时）标记
    private boolean splashReady = false;//启动界面就绪标记
    private boolean permissionsGranted = false;//运行时权限处理完成标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvAppName = findViewById(R.id.app_name);
        ImageView imgIcon = findViewById(android.support.v4.R.id.icon);
        root = findViewById(R.id.root);
        if (RingtoneMakerApp.isProBuild()) {
            imgIcon.setImageResource(R.drawable.splash_ic_launcher_pro);
        } else {
            imgIcon.setImageResource(R.drawable.splash_ic_launcher);
        }

        prefs = getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        handler = new MainHandler(this);
        loadingLayout = findViewById(R.id.loading_ll);
        skipView = findViewById(R.id.tv_skip);
        countTimeView = findViewById(R.id.tv_count_time);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });
        // splashReady is set before scheduleGoToMain, so native-ad mode arms its fallback timeout
        // right away. In splash-ad mode the call returns early, since permissionsGranted is still
        // false until setupAd or the permission flow sets it.
        splashReady = true;
        scheduleGoToMain();
        setupAd();
        // The first onResume after creation then skips the permission recheck, because setupAd has
        // already made the request.
        firstResume = true;
    }

    /**
     * 处理广告超时、跳转和倒计时消息
     */
    private static class MainHandler extends Handler {
        /**
         * A weak reference, so delayed messages still queued do not keep a finished activity in
         * memory.
         */
        private WeakReference<SplashActivity> activityRef;

        public MainHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity splashActivity = activityRef.get();
            // Messages that arrive after onDestroy are dropped, which is also what ends the
            // countdown loop.
            if (splashActivity == null||splashActivity.screenDestroyed) {
                return;
            }

            if (msg.what == MSG_AD_TIMEOUT) {
                // A timeout counts as the ad ending, so scheduleGoToMain queues MSG_SKIP 500 ms
                // later.
                splashActivity.adFinished = true;
                splashActivity.scheduleGoToMain();
            } else if (msg.what == MSG_SKIP) {
                splashActivity.goToMain();
            } else if (msg.what == MSG_COUNTDOWN) {
                // Whole seconds left of the ad timeout's ten-second window. For example, at 2.5 s
                // elapsed this gives 10 - 2 = 8, and from 10 s elapsed it gives 0, which swaps the
                // counter for the skip button.
                long time = AD_TIMEOUT_MS / 1000 - (System.currentTimeMillis() - splashActivity.startTimeMillis) / 1000;
                if (time >= 1) {
                    splashActivity.countTimeView.setText(splashActivity.getString(R.string.skip_time, time));
                } else {
                    splashActivity.countTimeView.setVisibility(View.GONE);
                    splashActivity.skipView.setVisibility(View.VISIBLE);
                }
                // This message reschedules itself every second, even after the counter is hidden.
                // The loop ends only through removeMessages or once screenDestroyed is set.
                splashActivity.handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the first back press; only repeated key events reach the superclass, so a
        // single press cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an ad load has started, or in native-ad mode, resuming changes nothing.
        if (adLoading || !isAdEnabled()) {
            return;
        }
        //从设置权限返回，或者回到进行权限请求的第一次Activity时进行运行时权限请求
        if (!firstResume&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions(false);
        }
        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenDestroyed=true;
    }

    /**
     * 设置广告
     */
    private void setupAd() {
        if (isAdEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestRuntimePermissions(true);
            } else {
                permissionsGranted = true;
                loadSplashAd();
            }
        } else {
            loadNativeAd();
        }
    }

    /**
     * 广告结束或超时后安排跳转
     */
    private void scheduleGoToMain() {
        // In splash-ad mode nothing is queued until the permission step ends, either by a grant or
        // by cancelling the tip dialog.
        if (isAdEnabled() && !permissionsGranted) {
            return;
        }
        // For example, onAdFailed sets adFinished, MSG_SKIP fires 500 ms later and goToMain runs.
        // Repeated calls can queue several MSG_SKIP messages, but goToMain's skipped flag admits
        // only the first.
        if (adFinished && splashReady) {//当广告结束且启动界面可用时，开启跳转
            handler.sendEmptyMessageDelayed(MSG_SKIP, 500);
        }
        if (!adFinished && splashReady) {//应用加载完成，广告还没有加载完
            LordaViaLog.debug("app已加载好，广告还没加载完成");
            // Only native-ad mode arms a fallback timeout here; splash-ad mode relies on the ad
            // listener alone to end the wait.
            if (!isAdEnabled()) {
                handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, RingtoneMakerApp.isProBuild() || RingtoneMakerApp.isThirdMarketProBuild() ? 500 : SPLASH_DELAY_MS);
            }
        }
    }

    private void goToMain() {
        // Skip taps, MSG_SKIP and a message handled after finish can all reach here; skipped and
        // screenDestroyed let only one MainActivity start through.
        if (!skipped && !screenDestroyed) {
            skipped = true;
            Intent intent = new Intent(this, MainActivity.class);
            LordaViaLog.debug("skip start MainActivity");
            startActivity(intent);
            finish();
        }
    }

    private void loadNativeAd() {
        // Makes onResume return early while this screen's ad flow is running.
        adLoading = true;
        View adView = AdRouter.getInstance().getAdView(AdRouter.bannerAdConfig, new NativeAdService.NativeAdListener() {
            @Override
            public void onAdLoadFail() {
                LordaViaLog.debug("showNativeAd onLoadFaildAdView");
                if (screenDestroyed) {
                    return;
                }
                // A failed load ends the wait at once, so the jump follows 500 ms later.
                adFinished = true;
                scheduleGoToMain();
            }

            @Override
            public void onAdsLoaded(View... views) {

            }

            @Override
            public boolean onAdLoaded(View adView) {
                LordaViaLog.debug("showNativeAd onLoadAdView");
                if (screenDestroyed) {
                    return false;
                }
                showNativeAd(adView);

                setAdInteractionListener(adView);

                return true;
            }
        });

        if (adView != null) {
            showNativeAd(adView);

            setAdInteractionListener(adView);
        }
    }

    private void setAdInteractionListener(View adView) {
        // Only countdown-capable ad views get this listener. On interaction it removes the
        // countdown, timeout and jump messages, so the screen stays until the user taps skip.
        if (adView instanceof CountdownAdView) {
            ((CountdownAdView) adView).setCountdownListener(new CountdownAdView.CountdownListener() {
                @Override
                public void onAdInteracted() {
                    skipView.setVisibility(View.VISIBLE);
                    countTimeView.setVisibility(View.GONE);
                    handler.removeMessages(MSG_COUNTDOWN);
                    handler.removeMessages(MSG_AD_TIMEOUT);
                    handler.removeMessages(MSG_SKIP);
                }

                @Override
                public void onAdAttached() {

                }

                @Override
                public void onAdDetached() {

                }
            });
        }
    }

    private void showNativeAd(View adView) {
        findViewById(R.id.ll_facebook_ad).setVisibility(View.VISIBLE);
        RelativeLayout fl = findViewById(R.id.fl_adplaceholder);
        // Clears the placeholder, because both the immediate return and the later callback may
        // deliver a view.
        fl.removeAllViews();
        fl.addView(adView);
        // Replaces the 500 ms or 3000 ms fallback timeout queued by scheduleGoToMain with the full
        // ten-second window.
        handler.removeMessages(MSG_AD_TIMEOUT);
        // 开启一个定时延迟Handler, 保证在10s之后必须至少跳转至下一页
        handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS);
        startTimeMillis = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        countTimeView.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.VISIBLE);
        // Starts at 10 to match AD_TIMEOUT_MS / 1000; the first MSG_COUNTDOWN tick one second
        // later shows 9.
        countTimeView.setText(getString(R.string.skip_time, 10L));
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 启动开屏广告
     */
    private void loadSplashAd() {
        adLoading = true;
        // The container depends on a build check; a full-screen container is used for that one
        // build.
        if (RingtoneMakerApp.isHuaweiBuild()) {
            adContainer = findViewById(R.id.ll_full_ad);
        } else {
            adContainer = findViewById(R.id.ll_ad);
        }
        adContainer.setVisibility(View.VISIBLE);
        // Dismissal, failure and closing all end the wait the same way; load, click and tick
        // callbacks only log.
        SplashAdController.getInstance().showSplashAd(adContainer, new SplashAdService2.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                LordaViaLog.debug("onAdPresent");
            }

            @Override
            public void onAdClicked() {
                LordaViaLog.debug("onAdClick");
            }

            @Override
            public void onSplashDismissed() {
                LordaViaLog.debug("onAdDismissed");
                adFinished = true;
                scheduleGoToMain();
            }

            @Override
            public void onAdFailed(String msg) {
                LordaViaLog.warn("onAdFailed :" + msg);
                adFinished = true;
                scheduleGoToMain();
            }

            @Override
            public void setTimeout(long millisUntilFinished) {
                LordaViaLog.debug("onADTick");
            }

            @Override
            public void onAdClosed() {
                adFinished = true;
                scheduleGoToMain();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRuntimePermissions(boolean firstLaunch) {
        // Collects only the permissions still missing; the calendar permission is added only for
        // one build.
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (RingtoneMakerApp.isOppoBuild()
                && checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CALENDAR);
        }
        // Nothing is missing, whether on the first launch or after a recheck from onResume, so any
        // open tip dialog is dismissed and the splash ad loads directly.
        if (permissions.size() == 0) {//所有权限都已经有了
            permissionsGranted = true;
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            loadSplashAd();
            return;
        }
        // Only the call from setupAd prompts the user; rechecks from onResume just wait for a
        // later grant.
        if (firstLaunch) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            // The request code 1024 is matched in onRequestPermissionsResult.
            requestPermissions(permissionArray, 1024);
        }
    }

    // 标记是否为第一次onResume
    private boolean firstResume = true;
    private boolean adLoading = false;

    /**
     * 判断是否全部通过
     *
     * @param grantResult PackageManager.PERMISSION_GRANTED
     * @return 全部授权时为true
     */
    private boolean allGranted(int[] grantResult) {
        // An empty result array counts as all granted.
        for (int result : grantResult) {
            if (result == PackageManager.PERMISSION_DENIED) return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from an interrupted request, returns without changing any state.
        if (permissions.length == 0) {
            return;
        }

        if (requestCode == 1024 && allGranted(grantResults)) {
            permissionsGranted = true;
            if (RingtoneMakerApp.isOppoBuild()) {
                // For one build the ad service is initialised only now, once permissions are
                // settled and before the ad loads.
                RingtoneMakerApp.initAdsService();
            }
            loadSplashAd();
        } else {

            // A dialog already on screen is kept rather than replaced.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }

            // Joins descriptions of the denied permissions with " <br> ", which Html.fromHtml
            // turns into line breaks. For example, if phone state and location are denied out of
            // three, the text is the phone text, " <br> ", then the location text.
            StringBuilder desc = new StringBuilder();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        desc.append(getString(R.string.desc_read_phone_state));
                    }
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        desc.append(getString(R.string.desc_write_external_storage));
                    }
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        desc.append(getString(R.string.desc_access_fine_location));
                    }

                    if (i < permissions.length - 1) {
                        desc.append(" <br> ");
                    }
                }
            }

            permissionDialog = new PermissionTipDialog(this);
            permissionDialog.setDescription(Html.fromHtml(desc.toString()));
            permissionDialog.setCallback(new PermissionTipDialog.PermissionCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // Cancelling is treated as finishing the permission step: the flag is set even
                    // though some permissions were denied, so the ad loads and the jump can
                    // proceed.
                    permissionsGranted = true;
                    if (RingtoneMakerApp.isOppoBuild()) {
                        RingtoneMakerApp.initAdsService();
                    }
                    loadSplashAd();
                }
            });
            permissionDialog.show();

        }
    }

    /**
     * Splash-ad mode is off for global and third-market pro builds; those use the native-ad path
     * instead.
     */
    private boolean isAdEnabled() {
        return !RingtoneMakerApp.isGlobalBuild()
                && !RingtoneMakerApp.isThirdMarketProBuild();
    }

}
