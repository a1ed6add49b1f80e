/*
 * Shows a titled web page described by a WebMoudel extra. afterContentViewSet shows the toolbar
 * with the model's title and makes its navigation icon finish the activity. It then configures the
 * bridge WebView and loads the model's URL after clearing the cache. Page start and page finish
 * toggle the progress bar, and JS alerts become blocking dialogs. The lifecycle callbacks pause
 * and reload the WebView, resume it, and finally destroy it.
 */
package com.quarovan.rfc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.model.WebMoudel;
import com.quarovan.rfc.util.IntentUtil;

import timber.log.Timber;

public class PrivacPolicyActivity extends BaseActivity {

    private WebMoudel mWebMoudel;
    @BindView(R.id.webView_aboutus)
    BridgeWebView mWebViewAboutus;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.ll_toolbar)
    Toolbar mLayoutToolbar;

    @Override
    public int getContentViewID() {
        return R.layout.activity_privacy_agreement;
    }


    @Override
    protected void afterContentViewSet() {
        // The extra is read under the RECORD_RESPONSE key but must be a WebMoudel: any other type
        // makes the cast throw, and a missing extra makes getTitle throw.
        mWebMoudel = (WebMoudel) getIntent().getSerializableExtra(IntentUtil.RECORD_RESPONSE);
        mLayoutToolbar.setVisibility(View.VISIBLE);
        mLayoutToolbar.setTitle(mWebMoudel.getTitle());
        mLayoutToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacPolicyActivity.this.finish();
            }
        });
        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = mWebViewAboutus.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, an HTTPS page may not load plain HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Consumes long presses so the page shows no selection or context menu.
        mWebViewAboutus.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }

        });

        mWebViewAboutus.setWebChromeClient(new WebChromeClient() {
            // Turns the page's alert into a dialog that cannot be cancelled; the page waits until
            // the button calls result.confirm.
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivacPolicyActivity.this)
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });

                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });

        mWebViewAboutus.setWebViewClient(new BridgeWebViewClient(mWebViewAboutus) {

            @Override
            public void onLoadResource(WebView view, String url) {
                Timber.e("加载的资源:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null checks skip the progress bar update when the field has already been
                // cleared.
                if (null != progressbar) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != progressbar) {
                    progressbar.setVisibility(View.GONE);
                }

            }
        });
        loadUrlClearCache(mWebMoudel.getUrl());
        // Sends the string over the bridge's default channel right after the load starts.
        mWebViewAboutus.send("luck one");
    }

    private void loadUrlClearCache(String targetUrl) {
        // Clearing with true also drops disk-cached files, so the page is fetched again rather
        // than served from cache.
        mWebViewAboutus.clearCache(true);
        mWebViewAboutus.loadUrl(targetUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist from API 11, hence the version guard in both
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebViewAboutus.onPause();
            // Reloads on every pause, so the page comes back freshly loaded, without its earlier
            // page state, when the activity resumes.
            mWebViewAboutus.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebViewAboutus.onResume();

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // super.onDestroy runs first, so the WebView is checked for null before it is used.
        if (null != mWebViewAboutus) {
            mWebViewAboutus.clearCache(true);
            // Timers are shared by all WebViews in the process, so resumeTimers undoes any
            // pauseTimers before destroy releases this one.
            mWebViewAboutus.resumeTimers();
            mWebViewAboutus.destroy();
        }
    }
}
