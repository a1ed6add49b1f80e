/*
 * Connects SettingActivity to its layout. It looks up the settings list and the member-card image,
 * then sends clicks on the card, the back icon and the logout button to
 * SettingActivity.onViewClicked. unbind clears the fields and the three listeners and throws if it
 * is called a second time.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131231008;

  private View view2131231002;

  private View view2131230774;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerSetting = Utils.findRequiredViewAsType(source, R.id.recycler_setting, "field 'recyclerSetting'", RecyclerView.class);
    // The member card is both a bound field and a click source, so one lookup fills both.
    view = Utils.findRequiredView(source, R.id.iv_member_card, "field 'ivMemberCard' and method 'onViewClicked'");
    target.ivMemberCard = Utils.castView(view, R.id.iv_member_card, "field 'ivMemberCard'", ImageView.class);
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and the logout button get click routes only, with no fields on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onViewClicked'");
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSetting = null;
    target.ivMemberCard = null;

    // Each listener is removed before its reference is dropped, so no click can reach the activity
    // after unbinding.
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;

    this.target = null;
  }
}
