// Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd:jsbridge), written from this app's calls.
package com.github.lzyzsd.jsbridge;

/**
 * Receives the messages the page sends to the app. This default ignores them and gives no
 * answer; override handler() and call function.onCallBack(answer) to reply.
 */
public class DefaultHandler {
    public void handler(String data, CallBackFunction function) {
    }
}
