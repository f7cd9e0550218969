/*
 * Base screen that wires each activity into the shared ad controller and sometimes prompts for a
 * store rating or a pro upgrade. onCreate preloads ads and registers the ad callback, and
 * onDestroy releases both. On a fresh session start flagged by the application, onResume counts
 * toward the rate prompt and reports the session with its background time. The upgrade prompt runs
 * only from the ad-dismissed callback on MainActivity. Prompt counters live in one private
 * preferences file, and the two showing flags keep the dialogs from stacking.
 */
package com.lordavia.ringtonemaker.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lordavia.core.service.AdBaseService;
import com.lordavia.core.service.impl.Analytics;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.ads.AdDisplayController;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.widget.OptionDialog;
import com.lordavia.store.StoreLinks;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Count of session starts needed before the rate dialog is scheduled; the stored counter is
     * compared against it with >=.
     */
    public static int showRateDialogThreshold = 1;
    public static final int MAX_RATE_DIALOG_COUNT = 3;
    private SharedPreferences prefs;

    /**
     * True while the upgrade dialog is visible: set after show() and cleared by its dismiss
     * listener. scheduleRateDialog checks it so the rate dialog is not stacked on top of the
     * upgrade dialog.
     */
    protected boolean proDialogShowing;
    private boolean rateDialogShowing;

    private PermissionListener permissionListener;

    // Delay before the rate dialog is shown
    private final int delayMillis = 1000;

    private boolean canShowDialog = true;
    /**
     * Set in onDestroy so that dialog code which runs later, such as the delayed rate runnable,
     * skips showing a dialog on a finished screen.
     */
    public boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);

        canShowDialog = true;

        // The splash screen gets no preload, and both splash and main skip onScreenOpened. Every
        // activity registers serviceListener, which onDestroy hands back to releaseAd.
        if (!(this instanceof SplashActivity)) {
            AdDisplayController.getInstance().preloadAd(this);
        }

        AdDisplayController.getInstance().registerAdCallback(this, serviceListener);
        if (!(this instanceof SplashActivity) && !(this instanceof MainActivity)){
            AdDisplayController.getInstance().onScreenOpened(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this instanceof SplashActivity){
            //闪屏不做统计
        }else if(((RingtoneMakerApp)getApplication()).shouldShowAdOnStart()){
            scheduleRateDialog();
            AdDisplayController.getInstance().onSessionStart(this, ((RingtoneMakerApp)getApplication()).getBackgroundDuration());
            ((RingtoneMakerApp)getApplication()).clearShowAdOnStart();
        }
    }


    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        // The screen's ad and the callback registered in onCreate are released with it.
        AdDisplayController.getInstance().releaseAd(this,serviceListener);
    }

    public boolean isRateDialogShowing() {
        return rateDialogShowing;
    }

    private boolean isAppInBackground() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            runningTaskInfos = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (runningTaskInfos == null) {
            BaseActivity.showRateDialogThreshold = 6;
            return true;
        } else {
            return !runningTaskInfos.isEmpty()
                    && !runningTaskInfos.get(0).topActivity.getPackageName()
                    .equals(this.getPackageName());
        }
    }

    /**
     * Counts a session start and, once the stored counter reaches the threshold, posts the rate
     * dialog after delayMillis. With threshold 1 the counter defaults to 0, so the first start
     * stores 1 and shows nothing. Each later start reads 1, schedules the dialog and writes 1
     * back, so the prompt recurs on every start until the commented flag is set.
     */
    private void scheduleRateDialog() {
        if (rateDialogShowing) {
            return;
        }
        if (!prefs.getBoolean(PrefKeys.PREF_IS_COMMENTED, false)) {
            //购买专业版对话框显示了, 就不显示评论的对话框了
            if (proDialogShowing) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            int count = prefs.getInt(
                    PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, showRateDialogThreshold - 1);

            if (count >= showRateDialogThreshold) {
                // if user has not comment than show rate dialog
                editor.putInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, 1)
                        .apply();

                // delay show rate dialog
                Runnable showDialog = new Runnable() {

                    @Override
                    public void run() {
                        showRateDialog(BaseActivity.this);
                    }
                };
                // Posted on the main looper, so it fires about a second later even if the screen
                // has closed in the meantime; showRateDialog re-checks its state for that reason.
                new Handler(Looper.getMainLooper()).postDelayed(showDialog, delayMillis);
            } else {
                editor.putInt(PrefKeys.PREF_REMAIN_NO_COMMENT_COUNT, count + 1)
                        .apply();
            }
        }
    }
    /**
     * 显示评分对话框
     */
    private void showRateDialog(final Activity activity) {
        // Runs one delay after scheduling, so the screen may already be destroyed or the user may
        // have rated meanwhile; pro builds never show the dialog.
        if (destroyed) {
            return;
        }
        if (RingtoneMakerApp.isProBuild()) {
            return;
        }
        //已经评论过了, 就直接返回了
        if (prefs.getBoolean(PrefKeys.PREF_IS_COMMENTED, false)) {
            return;
        }

        OptionDialog dialog = new OptionDialog(activity);
        // Back presses and outside touches cannot close it; whatever does dismiss it resets
        // rateDialogShowing through the listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showFiveStar();
        dialog.setTitle(R.string.dlg_rate_notification);
        dialog.setOkButton(R.string.goto_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreLinks.rateApp(activity);
                Analytics.getInstance().logEventWithParams("点击", "去评论-弹窗", "");
            }
        });
        dialog.setCancelButton(R.string.no_thanks, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                rateDialogShowing = false;
            }
        });
        dialog.show();
        // Set after show() so that onAdDismissed sees the rate dialog as up and holds back the
        // upgrade prompt.
        rateDialogShowing = true;
    }

    /**
     * Uses its own counter, which starts at 2. The first call stores 3 without a dialog, and the
     * second shows the upgrade dialog and resets the counter to 1. After that the dialog appears
     * on every third call (1→2, 2→3, then show).
     */
    private void checkBuyProDialog(BaseActivity activity) {
        if (RingtoneMakerApp.isProBuild()) {
            return;
        }
        //购买专业版对话框已经显示了, 就直接返回
        if (proDialogShowing) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        String key = "KEY_SHOW_BUY_PRO_DIALG_RATE";
        int count = prefs.getInt(key, 2);
        if (count >= 3) {
            showBuyProDialog(activity);
            editor.putInt(key, 1).apply();
        } else {
            editor.putInt(key, count + 1).apply();
        }
    }

    // 显示购买专业版提示对话框
    protected void showBuyProDialog(final BaseActivity activity) {
        // Checks the flag of the activity it was given, which may differ from this instance when a
        // subclass passes another one.
        if (activity.destroyed) {
            return;
        }
        OptionDialog dialog = new OptionDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.go_buy_pro_tip);
        dialog.setOkButton(R.string.menu_goto_no_ads, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logEventWithParams("点击", "关闭广告-Pro下载", "");
                // Opens the store page of the separate pro package, not this app's rating page.
                StoreLinks.openAppDetails(activity, "com.lordavia.ringtonemaker.pro");
            }
        });
        dialog.setCancelButton(R.string.no_thanks, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                proDialogShowing = false;
            }
        });
        dialog.show();
        proDialogShowing = true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the listener's answer, or false when none is set. Only one listener is held, and
     * each setPermissionListener call replaces the previous one.
     */
    public boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null) {
            return permissionListener.onPermissionResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public interface PermissionListener {
        boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Registered in onCreate and released in onDestroy; of its three callbacks, only dismissal
     * triggers any action.
     */
    private AdBaseService.AdCallback serviceListener=new AdBaseService.AdCallback() {
        @Override
        public void onAdLoaded(boolean loaded) {
        }
        @Override
        public void onAdDismissed() {
            //判断不是评论已经显示了, 购买专业版对话框
            if (!isRateDialogShowing()) {
                // The upgrade prompt is offered only from the main screen and never while the rate
                // dialog is up, so the two dialogs do not overlap.
                if (BaseActivity.this instanceof MainActivity) {
                    checkBuyProDialog(BaseActivity.this);
                }
            }
        }
        @Override
        public void onAdClicked() {
        }
    };
}
