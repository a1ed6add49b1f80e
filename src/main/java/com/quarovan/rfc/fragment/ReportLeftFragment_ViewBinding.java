/*
 * Binds each of the fragment's eighteen EditText fields and three TextView fields to the view with
 * the matching id under a given root view, and later clears them. The constructor looks up every
 * id through findRequiredViewAsType, which throws if a view is missing or of another type. unbind
 * nulls each bound field and then its own target, so a second call throws. After unbind, the
 * fragment's null check on etDescription1 makes later saves return early.
 */
package com.quarovan.rfc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

/**
 * The type parameter lets the same binding serve ReportLeftFragment or a subclass of it.
 */
public class ReportLeftFragment_ViewBinding<T extends ReportLeftFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReportLeftFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only serves to build the error message if the view is missing or has
    // the wrong type.
    target.etDescription1 = Utils.findRequiredViewAsType(source, R.id.et_description1, "field 'etDescription1'", EditText.class);
    target.etDescription2 = Utils.findRequiredViewAsType(source, R.id.et_description2, "field 'etDescription2'", EditText.class);
    target.etDescription3 = Utils.findRequiredViewAsType(source, R.id.et_description3, "field 'etDescription3'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.etSummary1 = Utils.findRequiredViewAsType(source, R.id.et_summary1, "field 'etSummary1'", EditText.class);
    target.etSummary2 = Utils.findRequiredViewAsType(source, R.id.et_summary2, "field 'etSummary2'", EditText.class);
    target.etSummary3 = Utils.findRequiredViewAsType(source, R.id.et_summary3, "field 'etSummary3'", EditText.class);
    target.etSummary4 = Utils.findRequiredViewAsType(source, R.id.et_summary4, "field 'etSummary4'", EditText.class);
    target.etSummary5 = Utils.findRequiredViewAsType(source, R.id.et_summary5, "field 'etSummary5'", EditText.class);
    target.etSummary6 = Utils.findRequiredViewAsType(source, R.id.et_summary6, "field 'etSummary6'", EditText.class);
    target.etSummary7 = Utils.findRequiredViewAsType(source, R.id.et_summary7, "field 'etSummary7'", EditText.class);
    target.etSummary8 = Utils.findRequiredViewAsType(source, R.id.et_summary8, "field 'etSummary8'", EditText.class);
    target.etSummary9 = Utils.findRequiredViewAsType(source, R.id.et_summary9, "field 'etSummary9'", EditText.class);
    target.etConclusion1 = Utils.findRequiredViewAsType(source, R.id.et_conclusion1, "field 'etConclusion1'", EditText.class);
    target.etConclusion2 = Utils.findRequiredViewAsType(source, R.id.et_conclusion2, "field 'etConclusion2'", EditText.class);
    target.etConclusion3 = Utils.findRequiredViewAsType(source, R.id.et_conclusion3, "field 'etConclusion3'", EditText.class);
    target.etConclusion4 = Utils.findRequiredViewAsType(source, R.id.et_conclusion4, "field 'etConclusion4'", EditText.class);
    target.etConclusion5 = Utils.findRequiredViewAsType(source, R.id.et_conclusion5, "field 'etConclusion5'", EditText.class);
    target.tvSummary6 = Utils.findRequiredViewAsType(source, R.id.tv_summary6, "field 'tvSummary6'", TextView.class);
    target.tvSummary7 = Utils.findRequiredViewAsType(source, R.id.tv_summary7, "field 'tvSummary7'", TextView.class);
    target.tvSummary8 = Utils.findRequiredViewAsType(source, R.id.tv_summary8, "field 'tvSummary8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the views lets a save that runs after the view is gone, for example one sent from a
    // late reply, stop at the fragment's etDescription1 check.
    target.etDescription1 = null;
    target.etDescription2 = null;
    target.etDescription3 = null;
    target.etNotes = null;
    target.etSummary1 = null;
    target.etSummary2 = null;
    target.etSummary3 = null;
    target.etSummary4 = null;
    target.etSummary5 = null;
    target.etSummary6 = null;
    target.etSummary7 = null;
    target.etSummary8 = null;
    target.etSummary9 = null;
    target.etConclusion1 = null;
    target.etConclusion2 = null;
    target.etConclusion3 = null;
    target.etConclusion4 = null;
    target.etConclusion5 = null;
    target.tvSummary6 = null;
    target.tvSummary7 = null;
    target.tvSummary8 = null;

    // Dropping the target makes any further unbind fail fast.
    this.target = null;
  }
}
