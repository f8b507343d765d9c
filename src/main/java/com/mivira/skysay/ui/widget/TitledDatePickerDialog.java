/*
 * Date picker dialog whose title shows the selected date in year, month and day form and is
 * rewritten on every change.
 */
package com.mivira.skysay.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 带有标题的日期选择控件
 */
public class TitledDatePickerDialog extends DatePickerDialog {

    public TitledDatePickerDialog(final Context context, final OnDateSetListener listener, final int year, final int month, final int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    /**
     * The picker reports months from 0, so the title adds 1; month 0 is shown as 1. The title is
     * set only once the date changes, not at construction.
     */
    @Override
    public void onDateChanged(final DatePicker view, final int year, final int month, final int day) {
        super.onDateChanged(view, year, month, day);
        // 设置头部标题
        setTitle(year + "年" + (month + 1) + "月" + day + "日");
    }
}
