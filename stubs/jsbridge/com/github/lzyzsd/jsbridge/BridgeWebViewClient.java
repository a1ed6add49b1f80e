// Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd:jsbridge), written from this app's calls.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells its BridgeWebView when a page starts and finishes loading, so messages given to
 * BridgeWebView.send() before the page is ready are delivered once it is. Subclasses that
 * override onPageStarted/onPageFinished must call super.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageFinished();
    }
}
