/*
 * Runnable carrying a failure; it calls onFailure on the wrapped listener's delegate on whichever
 * thread runs it.
 */
package com.mivira.appservice.util;

class ErrorNotifier implements Runnable{
    final MainThreadListener wrapper;
    final Throwable throwable;

    ErrorNotifier(MainThreadListener wrapper, Throwable throwable) {
        this.wrapper = wrapper;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        wrapper.delegate.onFailure(throwable);
    }
}
