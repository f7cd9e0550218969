/*
 * A progress-style dialog that can show a message and, on each show, asks AdRouter for an ad view
 * under the reward ad config. Each show hides and empties the ad container first. The container is
 * then filled from the view getAdView returns at once, or from one handed to the listener later,
 * but only while the dialog is still showing. The message view keeps the visibility the layout
 * gives it until either showMessage overload makes it visible.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavia.core.service.NativeAdService;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.xiaomi.ringtonemaker.R;

public class AdProgressDialog extends Dialog {
    private TextView messageView;
    private LinearLayout adContainer;
    public AdProgressDialog(Context context) {
        this(context, R.style.default_dialog);
    }

    public AdProgressDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ad_progerss_layout);

        // The message id comes from another package's R class, so the inflated layout must hold a
        // view with that id or both showMessage overloads fail on a null field.
        messageView = findViewById(com.lordavia.ad.service.tuiaad.R.id.message);
        adContainer = findViewById(R.id.lvAds);
    }

    public void showMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void showMessage(@StringRes int message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // super.show() runs before the ad request, so isShowing() is already true if the listener
        // fires during getAdView.
        super.show();
        // Emptying on every show drops an ad left from an earlier showing, so repeated show calls
        // do not stack ad views.
        adContainer.setVisibility(View.GONE);
        adContainer.removeAllViews();
        // The ad view is either returned at once or delivered later through the listener
        View adView = AdRouter.getInstance().getAdView(AdRouter.rewardAdConfig, new NativeAdService.NativeAdListener() {
            @Override
            public void onAdLoadFail() {

            }

            @Override
            public boolean onAdLoaded(View view) {
                // If the dialog was dismissed before the ad arrived, this returns false and leaves
                // the container alone; it returns true once the view is attached.
                if(!isShowing()) return false;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
                return true;
            }

            @Override
            public void onAdsLoaded(View... views) {

            }
        });
        // A null return leaves the container hidden until onAdLoaded supplies a view.
        if (adView != null) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
        }
    }
}
