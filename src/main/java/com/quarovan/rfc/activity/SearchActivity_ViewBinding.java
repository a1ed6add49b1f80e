/*
 * Connects SearchActivity to its layout. The constructor looks up the list, toolbar, search field
 * and delete icon in the source view, then sends clicks on the delete icon and the cancel text to
 * SearchActivity.onClick. unbind clears those fields and listeners and can run only once.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the delete icon view so unbind can detach its listener.
   */
  private View view2131231005;

  private View view2131231243;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'listView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // A single lookup serves both the ivDelete field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131231005 = view;
    // ButterKnife's debouncing listener ignores a click that follows too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel text has no field; it only gets a click route.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131231243 = view;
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
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.toolbar = null;
    target.etSearch = null;
    target.ivDelete = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;

    this.target = null;
  }
}
