/*
 * Binds a PolicyActivity's views and click handling through ButterKnife. The constructor looks up
 * each required view in the source layout and stores it in the target's fields. It also attaches
 * debouncing click listeners to four views, and each of them forwards to the target's single
 * onClick. This object keeps those four views in its own fields so that unbind can detach their
 * listeners later. unbind nulls the target's fields, then this object's own references, and it
 * throws if it is called a second time.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class PolicyActivity_ViewBinding<T extends PolicyActivity> implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, and that is how unbind detects a
     * repeated call.
     */
    protected T target;

    /**
     * This view and the three below are kept only so unbind can remove their listeners; of the
     * four, only rl_buyer also has a field on the target.
     */
    private View rlBuyerView;
    private View tvSaveView;
    private View rlPolicyDateView;
    private View rlInsuranceTypeView;

    @UiThread
    public PolicyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view is not of the given class, so the layout ids and the field types must
        // match.
        target.etPolicyCompany = Utils.findRequiredViewAsType(source, R.id.ed_policy_company, "field 'etPolicyCompany'", EditText.class);
        target.etBuyer = Utils.findRequiredViewAsType(source, R.id.et_buyer, "field 'etBuyer'", EditText.class);
        target.etInsured = Utils.findRequiredViewAsType(source, R.id.et_insured, "field 'etInsured'", EditText.class);
        target.etPolicyNumber = Utils.findRequiredViewAsType(source, R.id.et_policy_number, "field 'etPolicyNumber'", EditText.class);
        target.policyDateTv = Utils.findRequiredViewAsType(source, R.id.policy_date_tv, "field 'policyDateTv'", TextView.class);
        target.tvInsuranceType = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'tvInsuranceType'", TextView.class);
        target.etPolicyLifeinsurance = Utils.findRequiredViewAsType(source, R.id.et_policy_lifeinsurance, "field 'etPolicyLifeinsurance'", EditText.class);
        target.etPolicyLifetime = Utils.findRequiredViewAsType(source, R.id.et_policy_lifetime, "field 'etPolicyLifetime'", EditText.class);
        target.etPolicyAnnuity = Utils.findRequiredViewAsType(source, R.id.et_policy_annuity, "field 'etPolicyAnnuity'", EditText.class);
        target.etPolicyShareoutbounts = Utils.findRequiredViewAsType(source, R.id.et_policy_shareoutbounts, "field 'etPolicyShareoutbounts'", EditText.class);
        target.etV4 = Utils.findRequiredViewAsType(source, R.id.et_v4, "field 'etV4'", EditText.class);
        target.etV5 = Utils.findRequiredViewAsType(source, R.id.et_v5, "field 'etV5'", EditText.class);
        target.etV6 = Utils.findRequiredViewAsType(source, R.id.et_v6, "field 'etV6'", EditText.class);
        target.etV7 = Utils.findRequiredViewAsType(source, R.id.et_v7, "field 'etV7'", EditText.class);
        target.etV8 = Utils.findRequiredViewAsType(source, R.id.et_v8, "field 'etV8'", EditText.class);
        target.etV9 = Utils.findRequiredViewAsType(source, R.id.et_v9, "field 'etV9'", EditText.class);
        target.etV10 = Utils.findRequiredViewAsType(source, R.id.et_v10, "field 'etV10'", EditText.class);
        target.etV11 = Utils.findRequiredViewAsType(source, R.id.et_v11, "field 'etV11'", EditText.class);
        View view;
        // rl_buyer is both a target field and a click source, so it is fetched once as a plain
        // View and then cast, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_buyer, "field 'rlBuyer' and method 'onClick'");
        target.rlBuyer = Utils.castView(view, R.id.rl_buyer, "field 'rlBuyer'", RelativeLayout.class);
        rlBuyerView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just passed
        // on, so a double tap reaches onClick once; the target tells the views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_save, rl_policy_date and rl_insurance_type are only click sources and have no field
        // on the target.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_policy_date, "method 'onClick'");
        rlPolicyDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_insurance_type, "method 'onClick'");
        rlInsuranceTypeView = view;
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
        // Reading the target into a local first lets the null check reject a second unbind before
        // anything is touched.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etPolicyCompany = null;
        target.etBuyer = null;
        target.etInsured = null;
        target.etPolicyNumber = null;
        target.policyDateTv = null;
        target.tvInsuranceType = null;
        target.etPolicyLifeinsurance = null;
        target.etPolicyLifetime = null;
        target.etPolicyAnnuity = null;
        target.etPolicyShareoutbounts = null;
        target.etV4 = null;
        target.etV5 = null;
        target.etV6 = null;
        target.etV7 = null;
        target.etV8 = null;
        target.etV9 = null;
        target.etV10 = null;
        target.etV11 = null;
        target.rlBuyer = null;

        // Each listener captures the target, so clearing it first leaves the views with no link
        // back to the activity.
        rlBuyerView.setOnClickListener(null);
        rlBuyerView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        rlPolicyDateView.setOnClickListener(null);
        rlPolicyDateView = null;
        rlInsuranceTypeView.setOnClickListener(null);
        rlInsuranceTypeView = null;

        // Clearing target last marks the binding as spent, so any later unbind throws.
        this.target = null;
    }
}
