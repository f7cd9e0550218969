/*
 * Shows a classic banner ad of the fixed ADSize.BANNER size from the SDK inside an
 * ILordaViaBannerAdView container. The constructor builds the SDK view, gives it a listener and
 * attaches it. loadAd requests an ad. On receipt, an optional close label is added that empties
 * this container and hides its parent when tapped. destroyAd releases the SDK view.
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
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class BannerAdView extends ILordaViaBannerAdView {
    private Activity activity;
    private BannerAdService.AdSize adSize;
    private String posId;
    private String appId;
    private BannerView bannerView;
    private boolean closeEnabled=false;

    public BannerAdView(Activity context, BannerAdService.AdSize adSize, String AppId, String posID, boolean _closeEnabled) {
        super(context);
        this.adSize = adSize;
        this.posId = posID;
        this.appId = AppId;
        this.activity = context;
        closeEnabled=_closeEnabled;
        // Called last, since the SDK view needs activity, posId and appId already set.
        initialize();
    }

    private void initialize() {
        createBannerView();
    }
    private void addCloseButton(){
        // No label is built when the caller turned the close control off.
        if(closeEnabled==false) return;
        TextView textView=new TextView(activity);
        textView.setText(R.string.close_ad);
        // The resource is read in pixels, so the pixel unit avoids scaling it again.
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
                // Clears the banner and the label, then collapses the parent with GONE; a parent
                // that is not a View stays as it is.
                removeAllViews();
                ViewParent parent=getParent();
                if(parent instanceof View){
                    ((View) parent).setVisibility(GONE);
                }
            }
        });
    }

    private void createBannerView() {
        if (bannerView == null) {
            // 创建Banner广告组件
            bannerView = new BannerView(activity, ADSize.BANNER, posId, appId);
            // The listener is attached right after construction, before any loadAd call can start
            // a request; only failure and receipt are handled.
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LordaViaLog.error("Banner onNoAD，eCode = " + adError.getErrorCode() + ", eMsg = " + adError.getErrorMsg());
                }

                @Override
                public void onADReceiv() {
                    LordaViaLog.debug("ONBannerReceive");
                    // An ad must have arrived before the close label appears.
                    addCloseButton();
                }
            });
            // Added first, so a later close label sits above the banner.
            addView(bannerView);
        }
    }

    @Override
    public void loadAd() {
        // bannerView is set in the constructor, so it is present here.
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
