/*
 * Loads small icon ads through an icon ad service taken once from the app's ad provider, and
 * reports failure to the listener when no service exists. loadAdRandomly and attachAdToMenuItem
 * add a coin flip, so roughly half of those requests do nothing at all.
 */
package com.lordavia.ringtonemaker.ads;

import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordavia.core.service.AdListener;
import com.lordavia.core.service.bitmap.DensityUtil;
import com.lordavia.core.service.AdIconService;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;

import java.util.Random;

public class SplashAdManager implements AdIconService {
    private static SplashAdManager instance = null;
    private AdIconService delegate;
    private Random random = new Random();

    private SplashAdManager() {
        delegate = RingtoneMakerApp.getAdServiceProvider().getAdIconService(AdType.Default);
    }

    public static final synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    @Override
    public void loadAd(ViewGroup container, AdListener l) {
        if (delegate == null) {
            if (l != null)
                l.onAdFailed("no splash ad service");
        } else delegate.loadAd(container, l);
    }

    @Override
    public void setAdIcVisibility(int visibility) {
        if (delegate != null)
            delegate.setAdIcVisibility(visibility);
    }

    public void loadAdRandomly(ViewGroup container, AdListener l) {
        // nextInt(2) yields 0 or 1, and only a 1 continues; on a 0 the listener hears nothing.
        if (random.nextInt(2) != 1) return;
        if (delegate == null) {
            if (l != null)
                l.onAdFailed("no splash ad service");
        } else delegate.loadAd(container, l);
    }

    public void attachAdToMenuItem(MenuItem item, Context context, AdListener l) {
        // Builds a 50 by 40 dp holder with 5 dp side padding and sets it as the menu item's action
        // view before loading, so the slot exists even when the coin flip skips the ad.
        RelativeLayout container = new RelativeLayout(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DensityUtil.dp2px(context, 50), DensityUtil.dp2px(context, 40));
        container.setPadding(DensityUtil.dp2px(context, 5), 0, DensityUtil.dp2px(context, 5), 0);
        container.setLayoutParams(layoutParams);
        item.setActionView(container);
        SplashAdManager.getInstance().loadAdRandomly(container, l);
    }
}
