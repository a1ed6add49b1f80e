/*
 * Connects ParentFragment's view fields and click handlers to a root view, then releases them. The
 * constructor finds each view by id and fails when one is absent or of the wrong type. Clicks on
 * the sex and relation rows go to injectOnClick through debouncing listeners. unbind reverses all
 * of this once, nulling the fields and listeners; a second call throws.
 */
package com.quarovan.rfc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class ParentFragment_ViewBinding<T extends ParentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rlSexView;

  private View rlRelationView;

  @UiThread
  public ParentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etMyselfName = Utils.findRequiredViewAsType(source, R.id.et_myself_name, "field 'etMyselfName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_myself_age, "field 'birthTv'", TextView.class);
    target.tvRelatiolnShip = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelatiolnShip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'injectOnClick'");
    rlSexView = view;
    // The debouncing listener ignores repeated rapid clicks, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.injectOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relation, "method 'injectOnClick'");
    rlRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.injectOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMyselfName = null;
    target.tvSex = null;
    target.birthTv = null;
    target.tvRelatiolnShip = null;

    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlRelationView.setOnClickListener(null);
    rlRelationView = null;

    this.target = null;
  }
}
