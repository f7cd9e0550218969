/*
 * Factory for Xiaomi banners: each createBannerAdView call builds a new BannerAdView from the
 * passed context, size and ad id.
 */
package com.lordavia.ad.service.xiaomi;

import android.content.Context;

import com.lordavia.adbase.api.BaseBannerAdView;
import com.lordavia.adbase.api.IBannerAdService;

public class BannerAdService implements IBannerAdService {
    private Context context;
    private boolean debug;

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws.
     */
    public BannerAdService(Boolean debug, Context context) {
        this.context = context;
        this.debug = debug;
    }

    @Override
    public BaseBannerAdView createBannerAdView(Context context, AdSize adSize, String adId) {
        return new BannerAdView(context,adSize,adId);
    }
}
