/*
 * Writes the date picked in the registration date dialog into the activity's date text field.
 */
package com.mivira.skysay.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RegisterActivity activity;

    RegisterDateSetListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // 显示选中的日期
        StringBuffer sb = new StringBuffer();
        // monthOfYear counts from zero, hence the +1. Month and day are zero-padded, so
        // monthOfYear 0 with day 5 gives -01-05 after the year.
        sb.append(String.format("%d-%02d-%02d", year,
                monthOfYear + 1, dayOfMonth));
        activity.dateText.setText(sb);
    }
}
