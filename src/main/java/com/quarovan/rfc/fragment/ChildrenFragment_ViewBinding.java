/*
 * Connects a ChildrenFragment to its layout: the constructor looks up fifteen text and edit fields
 * by id and stores them in the fragment's fields. It also wires four row views so that each click
 * goes to the fragment's injectOnClick. It keeps the fragment and those four rows so that unbind
 * can later remove the listeners and null every reference it set. The constructor needs the
 * layout's root view, and unbind may run only once after it.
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

public class ChildrenFragment_ViewBinding<T extends ChildrenFragment> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * The four row views are kept only so unbind can remove the click listeners installed on them;
   * the fragment holds no field for them.
   */
  private View rlEducationDegreeView;

  private View rlGraduateView;

  private View rlSexView;

  private View rlRelationView;

  /**
   * source is the root the ids are looked up in. Each required lookup throws an exception quoting
   * its description string when the id is absent or the view has another type, so a layout missing
   * one of these ids cannot be bound.
   */
  @UiThread
  public ChildrenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etMyselfName = Utils.findRequiredViewAsType(source, R.id.et_myself_name, "field 'etMyselfName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_myself_age, "field 'birthTv'", TextView.class);
    target.tvRelatiolnShip = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelatiolnShip'", TextView.class);
    target.tvEducationDegree = Utils.findRequiredViewAsType(source, R.id.tv_education_degree, "field 'tvEducationDegree'", TextView.class);
    target.tvGraduate = Utils.findRequiredViewAsType(source, R.id.tv_graduate, "field 'tvGraduate'", TextView.class);
    target.etEducationPlanningYear = Utils.findRequiredViewAsType(source, R.id.et_education_planning_year, "field 'etEducationPlanningYear'", EditText.class);
    target.childrenMedicaPrepareEt = Utils.findRequiredViewAsType(source, R.id.children_medica_prepare_et, "field 'childrenMedicaPrepareEt'", EditText.class);
    target.etEducation0 = Utils.findRequiredViewAsType(source, R.id.et_education_0, "field 'etEducation0'", EditText.class);
    target.etEducation1 = Utils.findRequiredViewAsType(source, R.id.et_education_1, "field 'etEducation1'", EditText.class);
    target.etLivingFree1 = Utils.findRequiredViewAsType(source, R.id.et_living_free_1, "field 'etLivingFree1'", EditText.class);
    target.etEducation2 = Utils.findRequiredViewAsType(source, R.id.et_education_2, "field 'etEducation2'", EditText.class);
    target.etLivingFree2 = Utils.findRequiredViewAsType(source, R.id.et_living_free_2, "field 'etLivingFree2'", EditText.class);
    target.etDegreeYear = Utils.findRequiredViewAsType(source, R.id.et_degree_year, "field 'etDegreeYear'", EditText.class);
    target.etGraduateYear = Utils.findRequiredViewAsType(source, R.id.et_graduate_year, "field 'etGraduateYear'", EditText.class);
    // The same local is reused for each clickable row. The description names injectOnClick because
    // that is where the click is routed.
    view = Utils.findRequiredView(source, R.id.rl_education_degree, "method 'injectOnClick'");
    rlEducationDegreeView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a quick double tap calls injectOnClick once. The view passed on lets the fragment
    // tell the four rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.injectOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_graduate, "method 'injectOnClick'");
    rlGraduateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.injectOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'injectOnClick'");
    rlSexView = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the view tree be released while the fragment object
    // lives on.
    target.etMyselfName = null;
    target.tvSex = null;
    target.birthTv = null;
    target.tvRelatiolnShip = null;
    target.tvEducationDegree = null;
    target.tvGraduate = null;
    target.etEducationPlanningYear = null;
    target.childrenMedicaPrepareEt = null;
    target.etEducation0 = null;
    target.etEducation1 = null;
    target.etLivingFree1 = null;
    target.etEducation2 = null;
    target.etLivingFree2 = null;
    target.etDegreeYear = null;
    target.etGraduateYear = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the fragment. All four fields are non-null here, since the constructor set every one.
    rlEducationDegreeView.setOnClickListener(null);
    rlEducationDegreeView = null;
    rlGraduateView.setOnClickListener(null);
    rlGraduateView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlRelationView.setOnClickListener(null);
    rlRelationView = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
