// Stand-in for Android-PickerView's TimePickerView (com.bigkoo:pickerview), written from this app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A year/month/day picker shown as a dialog around a spinner-mode android.widget.DatePicker.
 * setType, setLabel and the wheel colours are accepted and not used. The submit button
 * reports the chosen day (at 00:00:00.000 local time) to the OnTimeSelectListener, passing the
 * DatePicker as the view.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, android.view.View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private String titleText;
        private int bgColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private Integer cancelColor;
        private Integer submitColor;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored here. The library uses this array to choose which of the year, month, day, hour,
         * minute and second wheels appear, but this stub always shows only year, month and day.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /**
         * This setter, setTextColorCenter and setDividerColor are ignored here. The library uses
         * them to colour its wheels' text and divider lines.
         */
        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Ignored here. The library shows these strings as unit labels beside its wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public void show() {
        Context context = b.context;
        // The library draws its own wheel views. This stub instead shows the platform DatePicker
        // inside an AlertDialog.
        final DatePicker picker = createSpinnerDatePicker(context);
        picker.setBackgroundColor(b.bgColor);
        if (b.endDate != null) picker.setMaxDate(b.endDate.getTimeInMillis());
        if (b.startDate != null) picker.setMinDate(b.startDate.getTimeInMillis());
        Calendar start = b.date != null ? b.date : Calendar.getInstance();
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picker.clearFocus(); // commits a value being typed into a spinner
                        Calendar chosen = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (b.listener != null) b.listener.onTimeSelect(chosen.getTime(), picker);
                    }
                });
        if (b.titleText != null) {
            TextView title = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            title.setPadding(pad, pad, pad, pad);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setText(b.titleText);
            title.setTextColor(b.titleColor);
            title.setBackgroundColor(b.titleBgColor);
            dialogBuilder.setCustomTitle(title);
        }
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (b.submitColor != null && submit != null) submit.setTextColor(b.submitColor);
        if (b.cancelColor != null && cancel != null) cancel.setTextColor(b.cancelColor);
    }

    /** A DatePicker showing year/month/day spinners and no calendar, on every API level. */
    private static DatePicker createSpinnerDatePicker(Context context) {
        DatePicker picker;
        if (Build.VERSION.SDK_INT >= 21) {
            picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        } else {
            picker = new DatePicker(context);
        }
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        return picker;
    }
}
