package com.lordavia.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store and web links for this app, another app, the maker's apps and the maker's site. The
 * addresses are placeholders.
 */
public class StoreLinks {
    private static final String STORE_DETAILS = "market://details?id=";
    private static final String STORE_WEB_DETAILS = "https://appstore.example/details?id=";
    private static final String MAKER_APPS = "market://search?q=pub:Lordavia";
    private static final String MAKER_WEBSITE = "https://lordavia.example/";

    /**
     * Opens this app's store page, where it can be rated.
     */
    public static void rateApp(Context context) {
        openAppDetails(context, context.getPackageName());
    }

    public static void openAppDetails(Context context, String packageName) {
        open(context, STORE_DETAILS + packageName);
    }

    /**
     * Opens a store search listing the maker's apps.
     */
    public static void openMiKiteStore(Context context) {
        open(context, MAKER_APPS);
    }

    public static void openWebsite(Context context) {
        open(context, MAKER_WEBSITE);
    }

    /**
     * Web address of this app's store page, for sharing.
     */
    public static String getStoreUrl(Context context) {
        return STORE_WEB_DETAILS + context.getPackageName();
    }

    private static void open(Context context, String url) {
        // ACTION_VIEW throws ActivityNotFoundException when no app handles the scheme, and nothing
        // here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
