/*
 * Opens a web address in a full-screen WebView with JavaScript turned on. Callers go through
 * openWebview, which puts the address into the launch intent that onCreate reads back.
 */
package com.lordavia.ad.service.kuyinyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a ringtone web page in a WebView.
 */
public class RingWebActivity extends Activity {
    /**
     * Intent extra key shared by openWebview, which writes the address, and onCreate, which reads
     * it.
     */
    private static final String EXTRA_URL = "EXTRA_URL";

    public static void openWebview(Context context, String url) {
        Intent intent = new Intent(context, RingWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
