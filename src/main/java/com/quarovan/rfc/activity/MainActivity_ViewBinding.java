/*
 * Connects MainActivity's layout to its fields and its click handler. The constructor looks up
 * each required view in source, stores tvSort and swipeLayout on the target, and routes clicks
 * from six views to target.onClick through debouncing listeners. unbind undoes this: it clears the
 * target's fields, detaches each listener and drops the view references. It then nulls target, so
 * a second call throws IllegalStateException.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The views are kept only so that unbind can remove their click listeners.
   */
  private View tvSortView;

  private View addRecordIvView;

  private View tvSearchView;

  private View tvIndexView;

  private View ivIndexView;

  private View ivSettingView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_sort is both an injected field and a click source, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_record_iv, "method 'onClick'");
    addRecordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index, "method 'onClick'");
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_index, "method 'onClick'");
    ivIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSort = null;
    target.swipeLayout = null;

    tvSortView.setOnClickListener(null);
    tvSortView = null;
    addRecordIvView.setOnClickListener(null);
    addRecordIvView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
    ivIndexView.setOnClickListener(null);
    ivIndexView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;

    this.target = null;
  }
}
