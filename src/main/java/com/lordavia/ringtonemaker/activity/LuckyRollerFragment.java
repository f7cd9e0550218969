/*
 * Builds a prize wheel from AdManager's item list, spins it to the index AdManager picks when the
 * pointer is tapped, and when the spin ends opens a dialog chosen by the won item's class.
 * onCreateView binds views and places one icon, label and divider per item around the wheel's
 * centre. It then starts a Timer whose ticks pass through a Handler that toggles the light image.
 * The click handler saves selectedIndex so the animation listener can fetch the same item later.
 * It also keeps currentRotation so each spin starts where the last one stopped, and onDestroyView
 * cancels the Timer made for that view.
 */
package com.lordavia.ringtonemaker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.core.service.ad.AdItem;
import com.lordavia.core.service.ad.DeferredAdItem;
import com.lordavia.core.service.ad.TextAdItem;
import com.lordavia.core.service.ad.StaticAdItem;
import com.lordavia.core.service.ad.TimedAdItem;
import com.lordavia.core.service.impl.AdManager;
import com.lordavia.core.service.impl.Analytics;
import com.lordavia.ringtonemaker.PrefKeys;
import com.lordavia.ringtonemaker.widget.AwardCouponDialog;
import com.lordavia.ringtonemaker.widget.AwardMoreAppDialog;
import com.lordavia.ringtonemaker.widget.AwardNativeAdDialog;
import com.lordavia.ringtonemaker.widget.AwardNoAdDialog;
import com.lordavia.xiaomi.ringtonemaker.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyRollerFragment extends Fragment {
    public static final String LUCKY_ROLLER_TAG = "LucyRollerFgt";
    /**
     * Base unit for both the spin time per full turn and the light's blink period.
     */
    private static final long SPIN_STEP_MS = 500L;
    /**
     * Set in onCreate; converts the dp radii 105, 87 and 94 into pixels when items are placed on
     * the wheel.
     */
    private float density;
    private SharedPreferences prefs;

    private ImageView lightView;
    private ImageView pointerView;
    private FrameLayout wheelLayout;
    private FrameLayout containerLayout;

    private List<AdItem> prizes;
    /**
     * Flipped only by blinkHandler; it starts true, so the first tick hides the light.
     */
    private boolean lightVisible = true;
    /**
     * Wheel angle in degrees, 0 to 359, left by the previous spin and used as the next animation's
     * start angle.
     */
    private int currentRotation = 0;
    private int selectedIndex;
    private Timer blinkTimer;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment; the Timer thread only sends message 0 and never touches the
     * view itself.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (lightVisible) {
                    lightView.setVisibility(View.INVISIBLE);
                    lightVisible = false;
                } else {
                    lightView.setVisibility(View.VISIBLE);
                    lightVisible = true;
                }
            }
        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Looks up the won item by the index saved at click time, not by reading the wheel's
            // final angle.
            AdItem won = AdManager.getInstance().getAdInfo(selectedIndex);
            onPrizeWon(won);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public static LuckyRollerFragment newInstance() {
        return new LuckyRollerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same preferences name that RingtoneMakerApp passes to AdManager.init; onPrizeWon stores
        // the no-ad expiry here.
        prefs = getContext().getSharedPreferences(PrefKeys.PREF_VOICE_CHANGER_DEFAULT, Context.MODE_PRIVATE);
        density = getContext().getResources().getDisplayMetrics().density;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_lucky_roller, container, false);
        // Must run before the click listener can fire, since the click handler divides by
        // prizes.size(), which bindViews fills.
        bindViews(view);
        startLightBlink();

        pointerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logEventWithParams("点击", "转动抽奖盘", "");
                int turns = AdManager.getInstance().getTurnCount();     // 旋转圈数
                int index = AdManager.getInstance().getSelectedIndex();      // 选中项目的索引
                selectedIndex = index;
                // Example: with 7 prizes and index 3, 3 * 360 / 7 gives 154 in integer division,
                // while bindViews placed that prize at 154.29 degrees.
                int revised = index * 360 / prizes.size();      // 中奖项目索引校正值，保证指针位于分隔符中间
                // Prize i sits i * 360 / n degrees clockwise from the top, so turning by 360 minus
                // that angle brings it to the top; index 0 gives 360, one extra full turn.
                int startAngle = 360 - revised;
                // Example: 5 turns and index 3 of 7 give 1800 + 206 = 2006 degrees of target.
                int rotate = turns * 360 + startAngle;

                RotateAnimation rotateAnimation = new RotateAnimation(currentRotation, rotate,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // With fill-after the wheel rests at rotate, which looks the same as rotate % 360,
                // so the next spin can start from the smaller value; 2006 becomes 206.
                currentRotation = rotate % 360;
                // startAngle / 360 is integer division, 1 only when startAngle is 360 (index 0)
                // and 0 otherwise; so 5 turns last 2500 ms, or 3000 ms for index 0.
                long duration = (turns + startAngle / 360) * SPIN_STEP_MS;
                rotateAnimation.setDuration(duration);
                // Keeps the wheel at its end angle; without it the wheel would jump back to its
                // start.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
                rotateAnimation.setAnimationListener(animationListener);

                wheelLayout.startAnimation(rotateAnimation);
            }
        });


        return view;
    }

    private void bindViews(View view) {
        lightView = view.findViewById(R.id.light);
        pointerView = view.findViewById(R.id.point);
        wheelLayout = view.findViewById(R.id.main_wheel);
        containerLayout = view.findViewById(R.id.fgt_lucky_roller);

        prizes = AdManager.getInstance().getAdInfos();
        // Equal slices: with 6 items step is 60, so items sit at 0, 60 and on up to 300, with
        // dividers at 30, 90 and on up to 330.
        float step = 360.0F / prizes.size();
        for (int i = 0; i < prizes.size(); i++) {
            AdItem item = prizes.get(i);
            float angle = i * step;
            addPrizeItem(item, angle);
            addDivider(angle + step / 2);
        }

    }

    /**
     * Both views are centred and then shifted r·sin(angle) right and r·cos(angle) up, so angles
     * run clockwise from the top, with r = 105 dp for icons and 87 dp for labels; at 90 degrees an
     * icon moves 105 dp right and 0 up. Rotating each view by the same angle keeps it radial.
     */
    private void addPrizeItem(AdItem item, float angle) {
        Drawable icon = item.getIcon(getContext());
        String title = item.getTitle(getContext());
        double angleRad = Math.toRadians(angle);

        // A null icon leaves the item with only its label.
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(icon);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            iconView.setRotation(angle);
            // For angle 0 the else branch gives the same spot as the formula, since sin 0 = 0 and
            // cos 0 = 1.
            if (angle > 0.0f) {
                iconView.setTranslationX((float) (105 * Math.sin(angleRad)) * density);
                iconView.setTranslationY(-(float) (105 * Math.cos(angleRad)) * density);
            } else {
                iconView.setTranslationY(-105 * density);
            }
            wheelLayout.addView(iconView, layoutParams);
        }

        TextView textView = new TextView(getContext());
        textView.setText(title);
        // Labels are 70 dp wide with at most two lines, so longer titles wrap and then get cut
        // off.
        int width = (int) (70 * density);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        wheelLayout.addView(textView, textLayoutParams);
        textView.setRotation(angle);
        textView.setTextSize(11f);
        textView.setTextColor(Color.WHITE);
        if (angle > 0.0f) {
            textView.setTranslationX((float) (87 * Math.sin(angleRad)) * density);
            textView.setTranslationY(-(float) (87 * Math.cos(angleRad)) * density);
        } else {
            textView.setTranslationY(-87 * density);
        }
    }

    /**
     * 绘制分隔线
     */
    private void addDivider(float angle) {
        // Dividers sit halfway between neighbouring items on a 94 dp circle, between the label and
        // icon radii, using the same clockwise placement as addPrizeItem.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.wheel_divider);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setRotation(angle);
        wheelLayout.addView(imageView, layoutParams);
        double angleRad = Math.toRadians(angle);
        if (angle > 0.0) {
            imageView.setTranslationX((float) (94.0 * Math.sin(angleRad)) * density);
            imageView.setTranslationY(-(float) (94.0 * Math.cos(angleRad)) * density);
        } else {
            imageView.setTranslationY(94 * -density);
        }
    }

    /**
     * Period reuses SPIN_STEP_MS, so the light toggles every 500 ms, until onDestroyView cancels it.
     */
    private void startLightBlink() {
        // A new Timer per onCreateView, paired with the cancel in onDestroyView.
        blinkTimer = new Timer();
        blinkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The delay is 0, so the first toggle happens at once.
                blinkHandler.sendEmptyMessage(0);
            }
        }, 0, SPIN_STEP_MS);
    }

    @Override
    public void onDestroyView() {
        blinkTimer.cancel();
        super.onDestroyView();
    }


    /**
     * Checks classes in order TextAdItem, StaticAdItem, TimedAdItem, DeferredAdItem; null or an
     * item of any other class shows nothing.
     */
    private void onPrizeWon(AdItem wonItem) {
        if (wonItem instanceof TextAdItem) {
            showAppPrize((TextAdItem) wonItem);
        } else if (wonItem instanceof StaticAdItem) {
            showThankYouPrize((StaticAdItem) wonItem);
        } else if (wonItem instanceof TimedAdItem) {
            TimedAdItem timedPrize = (TimedAdItem) wonItem;
            long timeOut = timedPrize.getTimeout();
            // Example: a one-day item of 86,400,000 ms won at time t stores t + 86,400,000.
            long expireTime = System.currentTimeMillis() + timeOut;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("KEY_NO_AD_EXPIRE", expireTime);
            // apply writes asynchronously, so the dialog opens without waiting for the disk write.
            editor.apply();

            showNoAdPrize(getContext(), timedPrize);
        } else if (wonItem instanceof DeferredAdItem) {
            showCouponPrize((DeferredAdItem) wonItem);
        }
    }

    /**
     * Each show method only hands the item and this fragment's manager to its dialog class.
     */
    private void showCouponPrize(DeferredAdItem wonItem) {
        AwardCouponDialog.showAwardCouponDialog(getFragmentManager(), wonItem);
    }

    private void showNoAdPrize(Context context, TimedAdItem timedAdWonItem) {
        AwardNoAdDialog.showAwardNoAd(context, getFragmentManager(), timedAdWonItem);
    }

    private void showThankYouPrize(StaticAdItem prize) {
        AwardNativeAdDialog.showAwardNativeAd(getFragmentManager(), prize);
    }

    private void showAppPrize(TextAdItem prize) {
        AwardMoreAppDialog.showAwardMoreApp(getContext(), getFragmentManager(), prize);
    }

}
