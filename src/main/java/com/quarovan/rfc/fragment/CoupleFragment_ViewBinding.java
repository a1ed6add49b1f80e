/*
 * Connects a CoupleFragment to the views of its inflated layout. The constructor looks up twelve
 * views by id and writes each into a field of the fragment, then wires two rows to the fragment's
 * single injectOnClick handler. unbind undoes this: it nulls those fields and detaches both
 * listeners, so the fragment no longer reaches the old views. The constructor runs on the UI
 * thread with a source view that holds every id, and unbind may run only once per binding.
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

public class CoupleFragment_ViewBinding<T extends CoupleFragment> implements Unbinder {
    protected T target;

    /**
     * The two click rows are kept here, since the fragment has no fields for them, so that unbind
     * can remove their listeners.
     */
    private View rlSexView;
    private View rlRelationView;

    @UiThread
    public CoupleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException if the id is missing from source or the view
        // is not of the given class; the quoted text names the field in that error.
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
        // birthTv is bound to the tv_myself_age id, so this field name and its id differ.
        target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_myself_age, "field 'birthTv'", TextView.class);

        target.tvRelatiolnShip = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelatiolnShip'", TextView.class);
        rlSexView = Utils.findRequiredView(source, R.id.rl_sex, "method 'injectOnClick'");
        // Both rows pass the clicked view to the same handler, so injectOnClick has to tell them
        // apart by the view's id; the debouncing listener drops a repeat click that arrives before
        // the first has been handled.
        rlSexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.injectOnClick(v);
            }
        });
        rlRelationView = Utils.findRequiredView(source, R.id.rl_relation, "method 'injectOnClick'");
        rlRelationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.injectOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and stops here instead of touching views that
        // were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.tvRelatiolnShip = null;

        // The listeners are removed because each anonymous listener captures the fragment, which
        // the views would otherwise keep reachable.
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlRelationView.setOnClickListener(null);
        rlRelationView = null;

        this.target = null;
    }
}
