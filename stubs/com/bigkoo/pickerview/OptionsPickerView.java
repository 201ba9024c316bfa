// A small replacement for Android-PickerView 3.x's OptionsPickerView, written for this project from its
// callers; not the library itself. show() opens a dialog with one NumberPicker over the items given to
// setPicker; its confirm button hands the chosen index to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one NumberPicker wheel in an AlertDialog, so only options1 carries a choice and options2
 * and options3 always arrive as 0, whereas the library's picker can link up to three wheels.
 */
public class OptionsPickerView<T> {
    private final Builder b;
    private List<T> items = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void show() {
        LinearLayout row = new LinearLayout(b.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker picker = new NumberPicker(b.context);
        int count = items.size();
        if (count > 0) {
            String[] shown = new String[count];
            for (int i = 0; i < count; i++) shown[i] = String.valueOf(items.get(i));
            picker.setMinValue(0);
            picker.setMaxValue(count - 1);
            picker.setDisplayedValues(shown);
            picker.setValue(Math.max(0, Math.min(b.selectOption, count - 1)));
        }
        picker.setWrapSelectorWheel(false);
        row.addView(picker);
        // Only the first label is shown, and label2 and label3 are dropped because there is one
        // wheel.
        String label = b.labels != null ? b.labels[0] : null;
        if (label != null && !label.isEmpty()) {
            TextView t = new TextView(b.context);
            t.setText(label);
            if (b.contentTextSize > 0) t.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize);
            row.addView(t);
        }
        AlertDialog.Builder db = new AlertDialog.Builder(b.context)
                .setView(row)
                .setPositiveButton(b.submitText != null ? b.submitText : "确定", (d, which) -> {
                    // When the item list is empty, confirm closes the dialog without calling the
                    // listener. The view passed on is the row that holds the wheel.
                    if (count > 0 && b.listener != null) b.listener.onOptionsSelect(picker.getValue(), 0, 0, row);
                })
                .setNegativeButton(b.cancelText != null ? b.cancelText : "取消", null);
        if (b.title != null) {
            TextView titleView = new TextView(b.context);
            titleView.setText(b.title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(b.titleColor != 0 ? b.titleColor : Color.BLACK);
            if (b.titleSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
            int pad = (int) (12 * b.context.getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            db.setCustomTitle(titleView);
        }
        dialog = db.create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
        TimePickerView.styleButtons(dialog, b.submitColor, b.cancelColor, b.subCalSize);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String[] labels;
        private String title;
        private String submitText;
        private String cancelText;
        private int titleColor;
        private int submitColor;
        private int cancelColor;
        private int titleSize;
        private int subCalSize;
        private int contentTextSize;
        private int selectOption;
        private boolean centerLabel = true;
        private boolean dialogMode;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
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

        public Builder setTitleColor(int color) {
            titleColor = color;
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

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        /** Text size (sp) of the confirm and cancel buttons. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** The row selected when the picker opens. */
        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        /** Kept; the label always stands beside the wheel here. */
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

        /** Raw, so a caller may hold it as OptionsPickerView of any item type. */
        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
