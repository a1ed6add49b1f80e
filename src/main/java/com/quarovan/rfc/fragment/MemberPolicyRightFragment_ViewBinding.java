/*
 * Binds and releases the fragment's two views. The constructor finds both views by id in the
 * inflated layout and assigns them to the target's fields, failing if either view is missing or
 * has another type. unbind sets those fields and the target to null, and throws if it is called a
 * second time.
 */
package com.quarovan.rfc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarovan.rfc.R;

public class MemberPolicyRightFragment_ViewBinding<T extends MemberPolicyRightFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberPolicyRightFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvPolicy = Utils.findRequiredViewAsType(source, R.id.lv_policy, "field 'lvPolicy'", SwipeMenuListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvPolicy = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
