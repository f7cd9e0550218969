/*
 * Banner view that starts showing a Xiaomi banner as soon as it is constructed. Both constructors
 * set adId and adSize and then call setup, which creates the BannerAd if needed and shows it for
 * adId. destroy recycles the banner; setAdSize only records the size.
 */
package com.lordavia.ad.service.xiaomi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lordavia.adbase.api.BaseBannerAdView;
import com.lordavia.adbase.api.IBannerAdService;
import com.lordavia.common.R;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.common.pojo.AdEvent;

public class BannerAdView extends BaseBannerAdView {
    private BannerAd bannerAd;
    private String adId;
    private IBannerAdService.AdSize adSize;

    public BannerAdView(Context context, IBannerAdService.AdSize adSize, String adId){
        super(context);
        // Fields are assigned before setup() because showBannerAd reads adId right away.
        this.adSize = adSize;
        this.adId = adId;
        setup();
    }

    /**
     * Inflated from XML: adId is read from the layout's attributes before setup() runs; size falls
     * back to BANNER.
     */
    public BannerAdView(Context context, AttributeSet attrs){
        super(context,attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LordaViaBannerAdView);

        adId = a.getString(R.styleable.LordaViaBannerAdView_adId);
        adSize = IBannerAdService.AdSize.BANNER;	//Default

        // adId was already copied out as a String, so recycling the TypedArray here leaves it
        // valid.
        a.recycle();

        setup();
    }

    private void setup() {
        showBannerAd();
    }

    @Override
    public void loadAd() {

    }

    private void showBannerAd() {
        // The BannerAd is created only once per view, and its listener ignores every event.
        if (bannerAd == null)
            bannerAd = new BannerAd(getContext(), this, new BannerAd.BannerListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {

                }
            });
        bannerAd.show(adId);
    }

    @Override
    public void destroy() {
        // The null check covers a view whose banner was never created.
        if(bannerAd != null){
            bannerAd.recycle();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setAdSize(IBannerAdService.AdSize size) {
        this.adSize = size;
    }
}
