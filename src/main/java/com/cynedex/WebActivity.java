/*
 * Hosts a WebView made in code, with no layout file, and loads the url the caller put in the
 * intent; after consent, the splash screen starts it this way.
 */
package com.cynedex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page named by the intent extra "url"; the pages it opens stay in the same WebView.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // If the intent has no "url" extra, getStringExtra gives null here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
