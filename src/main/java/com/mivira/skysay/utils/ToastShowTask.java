/*
 * Shows a new Toast with the stored text and duration; ToastUtils posts it to the main-thread
 * handler when the caller has no Looper.
 */
package com.mivira.skysay.utils;

import android.widget.Toast;

/**
 * 展示Toast任务；该任务通知UI线程更新Toast
 */
final class ToastShowTask implements Runnable{
    final String message;
    final int duration;

    ToastShowTask(String message,int duration){
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(ToastUtils.getContext(),message,duration).show();
    }
}
