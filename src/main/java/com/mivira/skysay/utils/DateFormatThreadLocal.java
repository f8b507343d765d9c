/*
 * Gives each thread its own SimpleDateFormat for yyyy-MM-dd HH:mm:ss, made lazily on that thread's
 * first get(), so threads calling DateUtils.parseDate never share one formatter.
 */
package com.mivira.skysay.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 针对SimpleDateFormat的线程本地变量
 */
final class DateFormatThreadLocal extends ThreadLocal {
    @Override
    @SuppressLint("SimpleDateFormat")
    protected Object initialValue() {
        return createDateFormat();
    }

    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat createDateFormat(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
