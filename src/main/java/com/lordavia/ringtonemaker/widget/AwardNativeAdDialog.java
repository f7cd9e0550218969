/*
 * Shows an award dialog that the user cannot cancel. It hosts a native ad obtained from AdRouter
 * under the current ad config inside a frame, plus an OK button that closes it. The static helper
 * removes any instance under TAG and shows a fresh one in a single transaction. The ad reaches the
 * frame either directly from getAdView or later through the listener. Both paths clear the frame
 * first, so it holds one ad at a time.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordavia.core.service.NativeAdService;
import com.lordavia.core.service.ad.StaticAdItem;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.xiaomi.ringtonemaker.R;

public class AwardNativeAdDialog extends DialogFragment {
    public static final String TAG = "AwardNativeAdDlg";

    public static AwardNativeAdDialog showAwardNativeAd(FragmentManager fm, StaticAdItem adItem) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        AwardNativeAdDialog fragment = (AwardNativeAdDialog) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragment = createInstance();
        fragment.show(fragmentTransaction, TAG);
        return fragment;
    }

    private static AwardNativeAdDialog createInstance() {
        AwardNativeAdDialog fragment = new AwardNativeAdDialog();
        fragment.setStyle(R.style.ContextMenuDialog, 0);
        return fragment;
    }

    private Button okButton;

    public AwardNativeAdDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press or an outside touch does not close the dialog; the OK button does.
        setCancelable(false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rlView = View.inflate(getContext(), R.layout.dlg_award_native_ad, null);
        // Declared final so the anonymous listener can add a late-arriving ad to it.
        final FrameLayout adFrame = rlView.findViewById(R.id.frame_ad);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The ad view is either returned at once or delivered later through the listener
        View adView = AdRouter.getInstance().getAdView(AdRouter.currentAdConfig, new NativeAdService.NativeAdListener() {
            @Override
            public void onAdLoadFail() {

            }

            @Override
            public boolean onAdLoaded(View view) {
                // After the fragment is detached, a late ad is left out of the frame and false is
                // returned; otherwise the view is attached and true is returned.
                if(isDetached()) return false;
                // Clearing before adding keeps a single ad in the frame even if both the direct
                // return and the callback deliver a view.
                adFrame.removeAllViews();
                adFrame.addView(view);
                return true;
            }

            @Override
            public void onAdsLoaded(View... views) {

            }
        });

        // Null means the ad will arrive later through onAdLoaded, if at all; until then the
        // frame keeps its layout content.
        if (adView != null) {
            adFrame.removeAllViews();
            adFrame.addView(adView);
        }

        okButton = rlView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The style goes on this hand-built Dialog; the style given to setStyle in createInstance
        // does not reach it.
        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(rlView);
        return dlg;
    }
}
