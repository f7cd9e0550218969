/*
 * Builds the "more" screen: a column of entries that open store pages, a website, a share sheet or
 * an in-app web page, each logging an analytics event when tapped. onCreate sets up the action
 * bar, looks up the views, requests an ad for the native-ad row and attaches one click listener,
 * onClick, to every entry. It then hides entries by build type. The options menu adds an ad item
 * that the splash ad manager can reveal. screenDestroyed stops an ad that arrives late from being
 * added after the screen is gone.
 */
package com.lordavia.ringtonemaker.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavia.ad.service.kuyinyun.RingWebActivity;
import com.lordavia.store.StoreLinks;
import com.lordavia.core.service.AdListener;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.NativeAdService;
import com.lordavia.core.service.impl.Analytics;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.ads.AdDisplayController;
import com.lordavia.ringtonemaker.ads.AdRouter;
import com.lordavia.ringtonemaker.ads.SplashAdManager;
import com.lordavia.xiaomi.ringtonemaker.R;

/**
 * 更多页面
 */
public class GetMoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView commentView;
    private TextView getProView;
    private TextView protipsView;
    private TextView moreAppView;
    private TextView shareAppView;
    /**
     * Divider views, one per optional entry; each is hidden together with its entry so no
     * separator is left without its entry.
     */
    private View getProLine;
    private View protipsLine;
    private View moreAppLine;
    private View shareAppLine;
    private ILordaViaBannerAdView bannerAdView;

    private LinearLayout nativeAdsLayout;
    private View nativeAdsLine;
    /**
     * Set in onDestroy and read by the late onAdLoaded callback, which then returns false without
     * touching the layout.
     */
    private boolean screenDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate and setContentView because a window feature must be
        // requested before any content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        // The up arrow shown here reports android.R.id.home, which onOptionsItemSelected answers
        // by finishing the activity.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.layout_get_more);
        // initViews must run before the listeners below, since the entry fields are null until it
        // has looked them up.
        initViews();//初始化界面控件
        setupAd();//设置广告

        commentView.setOnClickListener(this);
        getProView.setOnClickListener(this);
        protipsView.setOnClickListener(this);
        moreAppView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        // The set-ring entry has no field, so it is looked up here and no build check below ever
        // hides it.
        findViewById(R.id.tv_setRing).setOnClickListener(this);

        // The two build checks are independent; the plain-build branch hides everything the pro
        // branch hides plus the more-apps and share entries.
        if (RingtoneMakerApp.isProBuild()) {//专业版时，隐藏提示和专业版入口
            protipsLine.setVisibility(View.GONE);
            getProLine.setVisibility(View.GONE);
            protipsView.setVisibility(View.GONE);
            getProView.setVisibility(View.GONE);
        }

        if (RingtoneMakerApp.isPlainBuild()) {//隐藏提示、专业版、更多应用和分享入口
            protipsLine.setVisibility(View.GONE);
            getProLine.setVisibility(View.GONE);
            protipsView.setVisibility(View.GONE);
            getProView.setVisibility(View.GONE);
            moreAppLine.setVisibility(View.GONE);
            moreAppView.setVisibility(View.GONE);
            shareAppView.setVisibility(View.GONE);
            shareAppLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from a store page or the share sheet logs the event
        // again.
        Analytics.getInstance().logEvent("更多界面");//统计收集
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenDestroyed=true;
    }

    /**
     * 设置广告
     */
    private void setupAd() {
        // The ad row and its divider stay as the layout defines them until an ad view arrives
        // through one of the two paths below.
        nativeAdsLayout = findViewById(R.id.lvNativeAds);
        nativeAdsLine = findViewById(R.id.lineNativeAds);

        // The ad view can come back from this call right away or arrive later through
        // onAdLoaded. Both paths show the ad row and add the view to nativeAdsLayout.
        View adView = AdRouter.getInstance().getAdView(AdRouter.splashAdConfig, new NativeAdService.NativeAdListener() {
            @Override
            public void onAdLoadFail() {

            }

            @Override
            public void onAdsLoaded(View... views) {

            }

            @Override
            public boolean onAdLoaded(View adView) {
                if(screenDestroyed){
                    return false;
                }

                nativeAdsLayout.setVisibility(View.VISIBLE);
                nativeAdsLine.setVisibility(View.VISIBLE);
                nativeAdsLayout.addView(adView);
                return true;
            }
        });

        if (adView != null) {
            nativeAdsLayout.setVisibility(View.VISIBLE);
            nativeAdsLine.setVisibility(View.VISIBLE);
            nativeAdsLayout.addView(adView);
        }


    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        commentView = findViewById(R.id.tv_comment);
        getProView = findViewById(R.id.tv_getpro);
        protipsView = findViewById(R.id.tv_protips);
        moreAppView = findViewById(R.id.tv_moreapp);
        shareAppView= findViewById(R.id.tvShareApp);
        getProLine = findViewById(R.id.lineGetpro);
        protipsLine = findViewById(R.id.lineProtips);
        moreAppLine=findViewById(R.id.lineMoreApp);
        shareAppLine=findViewById(R.id.lineShareApp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getpro://获取专业版
                Analytics.getInstance().logEventWithParams("点击", "更多-Pro下载", "");

                // Opens the store details page for the pro package, whose name is fixed here.
                StoreLinks.openAppDetails(GetMoreActivity.this, "com.lordavia.ringtonemaker.pro");
                break;

            case R.id.tv_moreapp://更多应用
                Analytics.getInstance().logEventWithParams("点击", "更多-其他APP", "");
                StoreLinks.openMiKiteStore(GetMoreActivity.this);

                break;

            case R.id.tv_comment://评论
                StoreLinks.rateApp(this);
                Analytics.getInstance().logEventWithParams("点击", "去评论-设置", "");
                break;

            case R.id.tv_protips://提示
                Analytics.getInstance().logEventWithParams("点击", "更多-获取优惠码", "");
                StoreLinks.openWebsite(GetMoreActivity.this);
                break;
            case R.id.tvShareApp://分享此应用
                Analytics.getInstance().logEventWithParams("点击", "分享此应用", "");
                Intent share= new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // Three lines: the app name (read from another module's resource class), the
                // cutter description and the store URL from StoreLinks.
                String shareText=getResources().getString(com.lordavia.ad.service.tuiaad.R.string.app_name)+"\n"+getResources().getString(R.string.app_desc_ringtone_cutter)+"\n"+StoreLinks.getStoreUrl(this);
                share.putExtra(Intent.EXTRA_TEXT,shareText);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(share);
                break;
            case R.id.tv_setRing:
                // Opens the fixed partner page in RingWebActivity's embedded web view.
                RingWebActivity.openWebview(this,"https://iring.diyring.cc/friend/YOUR_PARTNER_ID");
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_options, menu);
        final MenuItem itemAd = menu.findItem(R.id.action_ad);
        // Non-free builds start with the item hidden, but onAdLoaded below makes it visible
        // whenever the manager reports a loaded ad, without checking the build again.
        if (!RingtoneMakerApp.isFreeBuild()) {
            itemAd.setVisible(false);
        }
        SplashAdManager.getInstance().attachAdToMenuItem(itemAd, GetMoreActivity.this, new AdListener() {
            @Override
            public void onAdLoaded() {
                itemAd.setVisible(true);
            }

            @Override
            public void onAdFailed(String error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_ad:
                // AdDisplayController decides whether an ad is due; the item is consumed either
                // way.
                AdDisplayController.getInstance().showAdIfDue(GetMoreActivity.this);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
