/*
 * Shows text through the one shared ToastUtils.toast: the first run creates it, and later runs
 * cancel it, swap in this task's text and duration and show it again, all while holding
 * ToastUtils.toastLock.
 */
package com.mivira.skysay.utils;

import android.widget.Toast;

/**
 * 更新Toast任务，建议在UI线程中执行
 */
class ToastUpdateTask implements Runnable{
    final ToastThreadTask task;

    ToastUpdateTask(ToastThreadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (ToastUtils.toastLock) {
            if (ToastUtils.toast != null)
            {
                ToastUtils.toast.cancel();
                ToastUtils.toast.setText(task.message);
                ToastUtils.toast.setDuration(task.duration);
            }
            else
            {
                ToastUtils.toast = Toast.makeText(ToastUtils.getContext(), task.message, task.duration);
            }

            ToastUtils.toast.show();
        }
    }
}
