/*
 * Runs on a worker thread started by ToastUtils.makeToast and only posts a ToastUpdateTask, which
 * reads this task's message and duration, to the main-thread handler.
 */
package com.mivira.skysay.utils;

/**
 * 产生Toast线程任务，并发往UI线程更新
 */
final class ToastThreadTask implements Runnable{
    final String message;
    final int duration;

    ToastThreadTask(String message,int duration){
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtils.handler.post(new ToastUpdateTask(this));
    }
}
