/*
 * Shows a unified banner ad from the SDK inside an ILordaViaBannerAdView container. The
 * constructor builds the SDK view once and adds it as a child. loadAd asks that view for an ad.
 * When the SDK reports one, the listener adds an optional close label; tapping it empties this
 * container and hides its parent. destroyAd releases the SDK view, while pause and resume do
 * nothing.
 */
package com.lordavia.ad.service.gdtunion;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavia.common.R;
import com.lordavia.core.service.LordaViaLog;
import com.lordavia.core.service.BannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class Banner2AdView extends ILordaViaBannerAdView {
    private Activity activity;
    private BannerAdService.AdSize adSize;
    private String posId;
    private String appId;
    private UnifiedBannerView bannerView;
    /**
     * Fixed by the constructor; when false, a received ad gets no close label.
     */
    private boolean closeEnabled=false;

    public Banner2AdView(Activity context, BannerAdService.AdSize adSize, String AppId, String posID,boolean _closeEnabled) {
        super(context);
        this.adSize = adSize;
        this.posId = posID;
        this.appId = AppId;
        this.activity = context;
        closeEnabled=_closeEnabled;
        // Runs after every field is set, because the SDK view is built from activity, posId and
        // appId.
        initialize();
    }

    private void initialize() {
        createBannerView();
    }
    private void addCloseButton(){
        if(closeEnabled==false) return;
        TextView textView=new TextView(activity);
        textView.setText(R.string.close_ad);
        // getDimension already returns pixels, so the pixel unit stops the size from being scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ad_close_text_size));
        textView.setTextColor(getResources().getColor(R.color.cloase_ad));
        textView.setBackgroundResource(R.drawable.ad_close_bg);
        int pt=activity.getResources().getDimensionPixelOffset(R.dimen.ad_close_padding_top);
        int pl=activity.getResources().getDimensionPixelOffset(R.dimen.ad_close_padding_left);
        textView.setPadding(pl,pt,pl,pt);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(textView,lp);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the banner and the label, then hides the parent with GONE so it takes no
                // layout space; a parent that is not a View is left as it is.
                removeAllViews();
                ViewParent parent=getParent();
                if(parent instanceof View){
                    ((View) parent).setVisibility(GONE);
                }
            }
        });
    }

    private void createBannerView() {
        // The guard stops a second call from building another SDK view.
        if (bannerView == null) {
            // 创建Banner广告组件
            bannerView = new UnifiedBannerView(activity, posId, appId , new UnifiedBannerADListener() {
                @Override
                public void onADClicked() {
                }

                @Override
                public void onADCloseOverlay() {
                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADReceive() {
                    LordaViaLog.debug("ONBannerReceive");
                    // The label is added only after an ad arrives, so an empty banner shows no
                    // close control.
                    addCloseButton();

                }

                @Override
                public void onNoAD(AdError adError) {
                    // A failed request is only logged; nothing retries it.
                    LordaViaLog.error("Banner onNoAD，eCode = " + adError.getErrorCode() + ", eMsg = " + adError.getErrorMsg());
                }
            });
            // Added before any close label, so the label is drawn on top of the banner.
            addView(bannerView);
        }
    }

    @Override
    public void loadAd() {
        // The constructor always sets bannerView, so there is no null check before loading.
        bannerView.loadAD();
    }

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void pauseAd() {

    }

    @Override
    public void resumeAd() {

    }

    @Override
    public void setAdSize(BannerAdService.AdSize size) {
        this.adSize = size;
    }


}
