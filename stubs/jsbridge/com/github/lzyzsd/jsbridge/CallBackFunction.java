// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge), written from this app's calls.
package com.github.lzyzsd.jsbridge;

/** Carries a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
