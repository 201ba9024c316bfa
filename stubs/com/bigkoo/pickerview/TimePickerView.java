// A small replacement for Android-PickerView 3.x's TimePickerView, written for this project from its
// callers; not the library itself. show() opens a dialog with one NumberPicker per field that setType
// turns on (year, month, day, hour, minute, second), starting at setDate; its confirm button hands the
// chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public void show() {
        Calendar start = Calendar.getInstance();
        if (b.date != null) start.setTimeInMillis(b.date.getTimeInMillis());
        LinearLayout row = new LinearLayout(b.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) continue;
            NumberPicker p = new NumberPicker(b.context);
            int value = start.get(FIELDS[i]);
            switch (FIELDS[i]) {
                // The year wheel always runs from 1970 to 2100 here, while the library's wheel
                // starts at 1900 by default and can be given another range.
                case Calendar.YEAR: p.setMinValue(1970); p.setMaxValue(2100); break;
                case Calendar.MONTH: p.setMinValue(1); p.setMaxValue(12); value += 1; break;
                // The day wheel always runs from 1 to 31 here and is clamped only on confirm,
                // while the library's day wheel follows the length of the chosen month as the
                // month and year wheels turn.
                case Calendar.DAY_OF_MONTH: p.setMinValue(1); p.setMaxValue(31); break;
                case Calendar.HOUR_OF_DAY: p.setMinValue(0); p.setMaxValue(23); break;
                default: p.setMinValue(0); p.setMaxValue(59); break;
            }
            p.setValue(value);
            p.setWrapSelectorWheel(b.cyclic);
            pickers[i] = p;
            row.addView(p);
            String label = b.labels != null && i < b.labels.length ? b.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView t = new TextView(b.context);
                t.setText(label);
                row.addView(t);
            }
        }
        final Calendar base = start;
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(row)
                .setPositiveButton(b.submitText != null ? b.submitText : "确定", (d, which) -> {
                    Calendar c = (Calendar) base.clone();
                    c.set(Calendar.MILLISECOND, 0);
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] == null) continue;
                        int v = pickers[i].getValue();
                        if (FIELDS[i] == Calendar.MONTH) {
                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.set(Calendar.MONTH, v - 1);
                        } else if (FIELDS[i] != Calendar.DAY_OF_MONTH) {
                            c.set(FIELDS[i], v);
                        }
                    }
                    // The day is set last and kept inside the chosen month (31 in April gives the 30th).
                    if (pickers[2] != null) c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    else c.set(Calendar.DAY_OF_MONTH, Math.min(base.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // The second argument is the row of wheels here, while in the library it is
                    // the view passed to show(View), which is null after a plain show().
                    if (b.listener != null) b.listener.onTimeSelect(c.getTime(), row);
                })
                .setNegativeButton(b.cancelText != null ? b.cancelText : "取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
        styleButtons(dialog, b.submitColor, b.cancelColor, b.subCalSize);
    }

    static void styleButtons(AlertDialog dialog, int submitColor, int cancelColor, int textSize) {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (ok != null && submitColor != 0) ok.setTextColor(submitColor);
        if (cancel != null && cancelColor != 0) cancel.setTextColor(cancelColor);
        if (textSize > 0) {
            if (ok != null) ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (cancel != null) cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels;
        private Calendar date;
        private String title;
        private String submitText;
        private String cancelText;
        private int submitColor;
        private int cancelColor;
        private int subCalSize;
        private boolean cyclic;
        private boolean centerLabel = true;
        private boolean dialogMode;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The wheels' start; now when null. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** Text size (sp) of the confirm and cancel buttons. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Kept; the labels always stand beside their wheel here. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Kept; the picker is always shown in a dialog here. */
        public Builder isDialog(boolean isDialog) {
            dialogMode = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
