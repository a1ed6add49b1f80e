/*
 * Common base for the app's fragments: it inflates and binds the subclass layout, subscribes to
 * the event bus for the lifetime of the view, and reports resume and pause to analytics.
 * Subclasses get a year-only birth picker, which reports the chosen year through
 * selectBirthdatyFinish. They can also register an input field in etLosefocus, and it loses focus
 * when a LoseFocusEvent with height 0 arrives while isvisit is true. setUserVisibleHint records
 * the visibility state in two flags.
 */
package com.quarovan.rfc.base;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarovan.rfc.R;
import com.quarovan.rfc.model.LoseFocusEvent;
import com.quarovan.rfc.util.UmengUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {
    /**
     * Written from setUserVisibleHint on each visibility change; the code shown never reads it.
     */
    private boolean mVisiable;
    protected final String TAG = this.getClass().getSimpleName();
    private Unbinder unbinder;
    /**
     * Assigned by subclasses; onLoseFocusEvent clears its focus when the conditions there hold.
     */
    protected EditText etLosefocus;//输入框失焦

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(contentViewID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the view exists, and unregistered with it in onDestroyView, so a
        // recreated view registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding releases the bound view references once the view is gone; a later onCreateView
        // binds afresh.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.onEvent("fragment", UmengUtil.getTitle(TAG));
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.onEvent("fragment", UmengUtil.getTitle(TAG));
    }
    protected String startText = "";
    /**
     * Must be set true by a subclass before lose-focus events have any effect.
     */
    protected boolean isvisit = false;

    protected abstract int contentViewID();

    /**
     * startbirth is a year as text: when empty or null the picker opens 40 years before the
     * current year, otherwise it is parsed with Integer.parseInt, so non-numeric text throws
     * NumberFormatException. Selectable dates run from 120 years ago up to now.
     */
    protected void selectBirthday(String startbirth) {
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Same month and day as today, 120 years back, used below as the picker's minimum date.
        startDate.set(c.get(Calendar.YEAR) - 120, c.get(Calendar.MONTH), c.get(Calendar.DATE));

        int startbirthyear = year - 40;
        if (!TextUtils.isEmpty(startbirth)) {
            startbirthyear = Integer.parseInt(startbirth);
        }
        // The picker opens on the chosen year with today's month and day.
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R
                .style.DialogTheme), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int bh, int bm, int bd) {
                selectBirthdatyFinish(bh);
            }
        }, startbirthyear, month, day) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The framework's picker container is looked up by resource name; getIdentifier
                // gives 0 when no such id exists, and findViewById then returns null, so each
                // lookup is null-checked.
                LinearLayout llday = this.findViewById(this.getContext()
                        .getResources().getIdentifier("android:id/pickers", null, null));


                if (llday != null) {
                    NumberPicker yearNumberPicker = this.findViewById(getContext()
                            .getResources().getIdentifier("android:id/year", null, null));
                    // All pickers are removed from the container and only the year picker is put
                    // back, leaving a year-only selector.
                    llday.removeAllViews();
                    if (yearNumberPicker != null)
                        llday.addView(yearNumberPicker);//把年添加进来
                }
                View numberPicker = this.findViewById(getContext()
                        .getResources().getIdentifier("android:id/day", null, null));
                if (numberPicker != null) {
                    numberPicker.setVisibility(View.GONE);

                }

                numberPicker = this.findViewById(getContext()
                        .getResources().getIdentifier("android:id/month", null, null));

                if (numberPicker != null) {
                    llday.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDateChanged(DatePicker picker, int year, int month, int day) {
                super.onDateChanged(picker, year, month, day);
                setTitle("请选择出生年");
            }
        };
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.setTitle("请选择出生年");
        dialog.show();
    }

    /**
     * Hook for subclasses; receives only the year, since month and day are hidden and ignored.
     */
    protected void selectBirthdatyFinish(int year) {
    }

    /**
     * POSTING delivers on the poster's thread, so clearFocus runs on whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLoseFocusEvent(LoseFocusEvent loseFocusEvent) {
        // Height 0 is the only value that triggers it, and only for a focused field on a fragment
        // with isvisit set.
        if (loseFocusEvent.height == 0 && etLosefocus != null && etLosefocus.isFocused() && isvisit) {
            etLosefocus.clearFocus();
            Timber.e(this.getClass().getSimpleName() + "接收到事件" + loseFocusEvent.height);
        }
    }


    /**
     * True after the fragment becomes visible and false after it is hidden again; the code shown
     * never reads it.
     */
    private boolean hasStarted;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, this + "----setUserVisibleHint----" + isVisibleToUser);
        mVisiable = isVisibleToUser;

        if (isVisibleToUser) {
            hasStarted = true;
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }
}
