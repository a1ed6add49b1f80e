/*
 * Looks up PrivacPolicyActivity's web view, progress bar and toolbar in the source view and stores
 * them on the activity; it sets no click bindings. unbind nulls the three fields and the target,
 * and throws IllegalStateException if it runs again.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quarovan.rfc.R;

public class PrivacPolicyActivity_ViewBinding<T extends PrivacPolicyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacPolicyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has a
    // different class.
    target.mWebViewAboutus = Utils.findRequiredViewAsType(source, R.id.webView_aboutus, "field 'mWebViewAboutus'", BridgeWebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLayoutToolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebViewAboutus = null;
    target.progressbar = null;
    target.mLayoutToolbar = null;

    this.target = null;
  }
}
