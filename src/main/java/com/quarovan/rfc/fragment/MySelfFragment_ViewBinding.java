/*
 * Connects MySelfFragment to its layout. The constructor looks up each required view by id and
 * writes it into the fragment's fields, then routes clicks on the gender row to the fragment's
 * onClick() through a debouncing listener. unbind reverses all of this and may run only once,
 * after which the fragment's view fields are null.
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

public class MySelfFragment_ViewBinding<T extends MySelfFragment> implements Unbinder {
  protected T target;

  private View rlSexView;

  @UiThread
  public MySelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type; the quoted string
    // names the field in that error.
    target.etMyselfName = Utils.findRequiredViewAsType(source, R.id.et_myself_name, "field 'etMyselfName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etMyselfJob = Utils.findRequiredViewAsType(source, R.id.et_myself_job, "field 'etMyselfJob'", EditText.class);
    target.etMyselfIncome = Utils.findRequiredViewAsType(source, R.id.et_myself_income, "field 'etMyselfIncome'", EditText.class);
    target.etMyselfMedicaPrepare = Utils.findRequiredViewAsType(source, R.id.et_myself_medica_prepare, "field 'etMyselfMedicaPrepare'", EditText.class);
    target.etMyselfSocialSecurity = Utils.findRequiredViewAsType(source, R.id.et_myself_social_security, "field 'etMyselfSocialSecurity'", EditText.class);
    target.etMyselfSocialSecurityYear = Utils.findRequiredViewAsType(source, R.id.et_myself_social_security_year, "field 'etMyselfSocialSecurityYear'", EditText.class);
    target.etMyselfRetiredYear = Utils.findRequiredViewAsType(source, R.id.et_myself_retired_year, "field 'etMyselfRetiredYear'", EditText.class);
    target.etMyselfRetiredExpensed = Utils.findRequiredViewAsType(source, R.id.et_myself_retired_expensed, "field 'etMyselfRetiredExpensed'", EditText.class);
    target.etMyselfRetiredPlanningYear = Utils.findRequiredViewAsType(source, R.id.et_myself_retired_planning_year, "field 'etMyselfRetiredPlanningYear'", EditText.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_myself_age, "field 'birthTv'", TextView.class);
    View rl_sex = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = rl_sex;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so the gender dialog is not opened twice.
    rl_sex.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMyselfName = null;
    target.tvSex = null;
    target.etMyselfJob = null;
    target.etMyselfIncome = null;
    target.etMyselfMedicaPrepare = null;
    target.etMyselfSocialSecurity = null;
    target.etMyselfSocialSecurityYear = null;
    target.etMyselfRetiredYear = null;
    target.etMyselfRetiredExpensed = null;
    target.etMyselfRetiredPlanningYear = null;
    target.birthTv = null;

    // Removing the listener drops the row view's reference back to the target.
    rlSexView.setOnClickListener(null);
    rlSexView = null;

    this.target = null;
  }
}
