/*
 * Shows one record's report in a JS-bridge WebView next to a ReportLeftFragment that holds the
 * same record. afterContentViewSet reads the RecordResponse extra and builds the report URL from
 * DOMAIN_NAME and the record id. It then configures and loads the WebView and puts the fragment
 * into report_ll under the tag "report_fragment". Print and share are handed to that fragment
 * through a lookup by tag. Back, from the button or the system, opens FamilyActivity with the
 * fragment's record, or with this activity's own record if the fragment is not found, and then
 * finishes.
 */
package com.quarovan.rfc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quarovan.rfc.R;
import com.quarovan.rfc.adapter.ReportAdapter;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.fragment.ReportLeftFragment;
import com.quarovan.rfc.model.LoseFocusEvent;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.model.ReportBean;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.UmengUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PreviewReportActivity extends BaseActivity {

    /**
     * Set by the ButterKnife binding and looked up again by id in setupWebView.
     */
    @BindView(R.id.bridge_web_views)
     BridgeWebView bridgeWebView;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    private RecordResponse recordResponse;
    /**
     * Public and static, so every instance shares it, and any change made before
     * afterContentViewSet runs alters the report URL.
     */
    public static String DOMAIN_NAME="https://report.example";
    String url;
    /**
     * Stays true until the first layout in which the visible frame's bottom differs from the
     * layout's bottom; until then the keyboard listener ignores layout changes.
     */
    private boolean block=true;
    private int screenHeight=0;
    private int keyHeight=0;
    private ArrayList<ReportBean> reportBeanList;
    private ReportAdapter adapter;
    private View.OnLayoutChangeListener onLayoutChangeListener;

    @Override
    protected void afterContentViewSet() {
        // The launching intent must carry a RecordResponse under this key; without it, getId on
        // the next line throws.
        recordResponse = getIntent().getParcelableExtra(IntentUtil.RECORD_RESPONSE);
        // Example: for a record with id 42 the URL is DOMAIN_NAME followed by "/rfc/report/42".
        url=DOMAIN_NAME+"/rfc/report/"+recordResponse.getId();
        setupWebView();
        Timber.e("有执行到");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag given here is what onClick, onBackPressed and printOrShare use to find the
        // fragment again; replace drops whatever report_ll held before.
        fragmentTransaction.replace(R.id.report_ll, ReportLeftFragment.newInstance(recordResponse),"report_fragment");
        fragmentTransaction.commit();
    }

    private void setupWebView() {
        bridgeWebView = findViewById(R.id.bridge_web_views);
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode fits the page width to the screen on load, and zoom
        // support lets the user enlarge it.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 up, an HTTPS page may not load HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Returning true consumes long presses, so the WebView starts no text selection or context
        // menu.
        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }

        });

        // 忽略页面发来的默认消息
        bridgeWebView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            // Shows the page's alert as a native dialog; returning true tells the WebView the
            // alert is handled, and the page waits until result.confirm runs from the only button,
            // which is why the dialog cannot be cancelled.
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreviewReportActivity.this)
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

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: a value of 40 shows the bar 40% full, and only
                // exactly 100 hides it.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Subclassing BridgeWebViewClient keeps the bridge's own URL handling; both overrides call
        // super so that handling still runs.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Timber.e("接收错误数据:errorcode="+errorCode+",description="+description+",failingUrl:"+failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        loadUrlClearCache(url);
        // Sends the string to the page over the bridge's default channel, right after the load has
        // been started.
        bridgeWebView.send("luck one");
    }
    /**
     * Logs and loads the URL; the WebView's cache is cleared only in onDestroy.
     */
    private void loadUrlClearCache(String targetUrl) {
        Timber.e("url:"+targetUrl);
        bridgeWebView.loadUrl(targetUrl);
    }
    @Override
    public int getContentViewID() {
        return R.layout.activity_preview_report;
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's memory and disk cache before the activity is torn down.
        bridgeWebView.clearCache(true);
        super.onDestroy();
    }

    /**
     * All three buttons share this handler and are told apart by id.
     */
    @OnClick({R.id.tv_share, R.id.tv_print, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Passes the fragment's record when the fragment is found, otherwise the record
                // from the launching intent; either way FamilyActivity is started fresh and this
                // activity finishes.
                ReportLeftFragment fragment = (ReportLeftFragment) getSupportFragmentManager().findFragmentByTag("report_fragment");
                if (fragment != null) {
                    startActivity(IntentUtil.getIntent(FamilyActivity.class, fragment.recordResponse));
                    finish();
                } else {
                    startActivity(IntentUtil.getIntent(FamilyActivity.class, recordResponse));
                    finish();
                }
                break;
            case R.id.tv_print:
                printOrShare(ReportLeftFragment.TYPE_PRINT);
                // The analytics event is sent after the fragment has been asked to print.
                UmengUtil.onEvent("print", "打印信息");
                break;
            case R.id.tv_share:
                printOrShare(ReportLeftFragment.TYPE_SHARE);
                UmengUtil.onEvent("share", "分享信息");
                break;
        }
    }
    /**
     * Opens the URL in whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public void toBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        ReportLeftFragment fragment = (ReportLeftFragment) getSupportFragmentManager().findFragmentByTag("report_fragment");
        if (fragment != null) {
            startActivity(IntentUtil.getIntent(FamilyActivity.class, fragment.recordResponse));
            finish();
        } else {
            startActivity(IntentUtil.getIntent(FamilyActivity.class, recordResponse));
            finish();
        }
    }
    protected void registerKeyboard(){
        //根布局的监听
        onLayoutChangeListener=new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int leftPostion, int topPostion, int rightPostion, int bottomPostion, int oldLeftPostion, int oldTopPostion, int oldRightPostion, int oldBottomPostion) {
                // rect receives the part of the window not covered by system UI such as the soft
                // keyboard.
                Rect rect=new Rect();
                //获取界面可视部分的距离
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // block only goes from true to false here and is never set back, so once cleared
                // the listener stays active.
                if (rect.bottom!=bottomPostion){
                   block=false;
                }
                if (block){
                    return;
                }
                //可视区域底部不高于布局底部时，视为键盘已收起
                if (bottomPostion!=0&&oldBottomPostion!=0&&bottomPostion-rect.bottom<=0) {
                    Timber.e("隐藏bottom:"+bottomPostion+",oldBotton:"+oldBottomPostion+",rect.bottom:"+rect.bottom);
                    EventBus.getDefault().post(new LoseFocusEvent(0));
                }
            }
        };
        //添加监听
        getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
    }
    public void refreshUrl(String id){
        // Example: id "7" loads the report URL with "?id=7" appended, which assumes the URL has no
        // query yet.
        loadUrlClearCache(url+"?id="+id);
    }
    /**
     * Does nothing if the fragment is not found, for example before the commit from
     * afterContentViewSet has run.
     */
    private void printOrShare(int type){
        ReportLeftFragment fragment = (ReportLeftFragment) getSupportFragmentManager().findFragmentByTag("report_fragment");
        if (fragment != null) {
            fragment.printOrShare(type);
        }
    }
}
