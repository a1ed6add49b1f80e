/*
 * Connects FamilyActivity to its views for the binding library. The constructor looks up the
 * record-name text view and assigns it into the activity. It also wires the add icon and the
 * report text so their clicks reach the activity's onClick through debouncing listeners. unbind
 * undoes all of this, clearing the field and both listeners, and may be called only once.
 */
package com.quarovan.rfc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarovan.rfc.R;

public class FamilyActivity_ViewBinding<T extends FamilyActivity> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept only so unbind can detach their listeners.
     */
    private View view2131230754;

    private View view2131231134;

    @UiThread
    public FamilyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_record_iv, "method 'onClick'");
        view2131230754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_tv, "method 'onClick'");
        view2131231134 = view;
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRecordName = null;

        // Detaching the listeners drops the anonymous classes that hold target, so the finished
        // activity is no longer referenced.
        view2131230754.setOnClickListener(null);
        view2131230754 = null;
        view2131231134.setOnClickListener(null);
        view2131231134 = null;

        this.target = null;
    }
}
