/*
 * Creates banner views for an Activity. It returns a Banner2AdView when useBanner2 was set at
 * construction, and a BannerAdView otherwise, each with this service's posId and the AppId given
 * per call. Any other Context yields null.
 */
package com.lordavia.ad.service.gdtunion;

import android.app.Activity;
import android.content.Context;

import com.lordavia.core.service.ILordaViaBannerAdView;

public class BannerAdService implements com.lordavia.core.service.BannerAdService {
    private Context context;
    private boolean enabled;
    private String posId;

    /**
     * Only the four-argument constructor sets this; the three-argument one keeps the classic
     * banner.
     */
    private boolean useBanner2=false;

    public BannerAdService(Boolean enabled, Context context, String posID) {
        this.context = context;
        this.enabled = enabled;
        this.posId=posID;
    }

    public BannerAdService(Boolean enabled, Context context, String posID,boolean b_useBanner2) {
        this.context = context;
        this.enabled = enabled;
        this.posId=posID;
        useBanner2=b_useBanner2;
    }

    @Override
    public ILordaViaBannerAdView createBannerView(Context context, AdSize size,String AppId) {
        if (context instanceof Activity) {
            if (useBanner2){
                // This overload always turns the close label on; the other takes it as an
                // argument.
                return new Banner2AdView((Activity) context, size,AppId,posId,true);
            }
            return new BannerAdView((Activity) context, size,AppId,posId,true);
        }
        return null;
    }

    @Override
    public ILordaViaBannerAdView createBannerView(Context context, AdSize size, String AppId, boolean closeEnabled) {
        if (context instanceof Activity) {
            if (useBanner2){
                return new Banner2AdView((Activity) context, size, AppId, posId, closeEnabled);
            }
            return new BannerAdView((Activity) context, size,AppId,posId,closeEnabled);
        }
        return null;
    }

}
