// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge), written from this app's calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView with a small message channel to its page (JavaScript enabled on construction).
 * <ul>
 * <li>App to page: {@link #send(String)} calls {@code window.onBridgeMessage(data)} if the page
 * defines it. Messages sent before the page has finished loading are queued and delivered after
 * onPageFinished (needs a BridgeWebViewClient, which is installed by default).</li>
 * <li>Page to app: {@code AndroidBridge.send(data, callbackId)} hands data to the default handler
 * on the main thread; its answer comes back as {@code window.onBridgeAnswer(callbackId, answer)}
 * if the page defines it.</li>
 * </ul>
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "AndroidBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DefaultHandler defaultHandler = new DefaultHandler();
    private final List<String> pending = new ArrayList<>();
    private boolean pageReady;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageReceiver(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(DefaultHandler handler) {
        defaultHandler = handler == null ? new DefaultHandler() : handler;
    }

    /** Hands data to the page's window.onBridgeMessage, now or once the page has loaded. */
    public void send(String data) {
        if (pageReady) {
            deliver(data);
        } else {
            pending.add(data);
        }
    }

    void onPageStarted() {
        pageReady = false;
    }

    void onPageFinished() {
        pageReady = true;
        List<String> queued = new ArrayList<>(pending);
        pending.clear();
        for (String data : queued) {
            deliver(data);
        }
    }

    private void deliver(String data) {
        runScript("window.onBridgeMessage && window.onBridgeMessage(" + quote(data) + ");");
    }

    private void runScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** Called by the page on a JavaBridge thread; work is moved to the main thread. */
    public final class PageReceiver {
        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    defaultHandler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            runScript("window.onBridgeAnswer && window.onBridgeAnswer("
                                    + quote(callbackId) + ", " + quote(answer) + ");");
                        }
                    });
                }
            });
        }
    }
}
