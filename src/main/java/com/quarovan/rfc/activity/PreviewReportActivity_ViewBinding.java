/*
 * Binds PreviewReportActivity's web view and progress bar fields and routes clicks on share, print
 * and back to the activity's onClick through debouncing listeners. The three clickable views are
 * kept here so that unbind can detach their listeners. unbind then nulls everything, and a second
 * call throws.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quarovan.rfc.R;

public class PreviewReportActivity_ViewBinding<T extends PreviewReportActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are held only so unbind can clear their listeners, because the activity
     * has no fields for them.
     */
    private View shareView;
    private View printView;
    private View backView;

    @UiThread
    public PreviewReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails with the quoted description if the id is missing or the view is not a
        // BridgeWebView.
        target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_views, "field 'bridgeWebView'", BridgeWebView.class);
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        shareView = view;
        // Debouncing lets a quick double tap start print or share only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print, "method 'onClick'");
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.bridgeWebView = null;
        target.progressBar1 = null;

        // The listeners capture the target, so clearing them drops the views' link to the
        // activity.
        shareView.setOnClickListener(null);
        shareView = null;
        printView.setOnClickListener(null);
        printView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
