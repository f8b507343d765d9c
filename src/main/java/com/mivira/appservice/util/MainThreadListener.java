/*
 * Callback decorator that reposts success and failure to ThreadPool.mainExecutor as ValueNotifier
 * or ErrorNotifier tasks, which then call the delegate there.
 */
package com.mivira.appservice.util;

import com.mivira.spi.util.Callback;

/**
 * 将回调分派到 mainExecutor 上执行
 *
 */
final class MainThreadListener<V> implements Callback<V> {
    final Callback<V> delegate;

    MainThreadListener(Callback<V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(Throwable throwable) {
        ThreadPool.mainExecutor.execute(new ErrorNotifier(this,throwable));
    }

    @Override
    public void onSuccess(V value) {
        ThreadPool.mainExecutor.execute(new ValueNotifier<V>(this, value));
    }
}
