/*
 * Runnable carrying a result; it calls onSuccess on the wrapped listener's delegate on whichever
 * thread runs it.
 */
package com.mivira.appservice.util;

class ValueNotifier<V> implements Runnable {
    final MainThreadListener wrapper;
    final V value;

    ValueNotifier(MainThreadListener wrapper, V value) {
        this.wrapper = wrapper;
        this.value = value;
    }

    @Override
    public void run() {
        wrapper.delegate.onSuccess(value);
    }
}
