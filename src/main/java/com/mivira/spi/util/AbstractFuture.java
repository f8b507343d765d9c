/*
 * Holds the single outcome of an asynchronous task and the callbacks waiting for it. Each of the
 * three completers takes the object's lock and returns false once done is set. Otherwise it
 * records the outcome and calls complete, which sets done, wakes threads blocked in get and hands
 * back a copy of the pending callbacks. Those callbacks then run after the lock is released.
 * Subclasses supply doCancel to stop the underlying work.
 */
package com.mivira.spi.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link ListenableFuture} completed once, by {@link #setResult}, {@link #setException} or
 * {@link #cancel}; later completions are ignored. Callbacks run on the completing thread, or at
 * once when added after completion.
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {

    /**
     * Changed only under the lock and emptied on completion, so each registered callback is handed
     * out once.
     */
    private final List<Callback<V>> callbacks = new ArrayList<Callback<V>>();
    private boolean done;
    private boolean cancelled;
    private V result;
    /**
     * A non-null exception marks failure or cancellation; result counts only when exception is
     * null.
     */
    private Throwable exception;

    /**
     * Cancels the running work; returning false leaves the future running.
     */
    protected abstract boolean doCancel(boolean mayInterruptIfRunning);

    public boolean setResult(V value) {
        List<Callback<V>> list;
        synchronized (this) {
            if (done) {
                return false;
            }
            // A null value is stored like any other and reported as success.
            result = value;
            list = complete();
        }
        // This runs after the lock is released. A callback that throws stops the remaining ones,
        // and the exception reaches the caller of setResult.
        for (Callback<V> callback : list) {
            callback.onSuccess(value);
        }
        return true;
    }

    public boolean setException(Throwable throwable) {
        List<Callback<V>> list;
        synchronized (this) {
            if (done) {
                return false;
            }
            exception = throwable;
            list = complete();
        }
        for (Callback<V> callback : list) {
            callback.onFailure(throwable);
        }
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Created once, so the same instance is stored as the exception and passed to every
        // callback.
        CancellationException e = new CancellationException();
        List<Callback<V>> list;
        synchronized (this) {
            // doCancel runs while the lock is held; if it returns false the future stays pending
            // and no callback runs.
            if (done || !doCancel(mayInterruptIfRunning)) {
                return false;
            }
            cancelled = true;
            exception = e;
            list = complete();
        }
        for (Callback<V> callback : list) {
            callback.onFailure(e);
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            // The loop guards against spurious wakeups; notifyAll in complete ends the wait.
            wait();
        }
        return getDone();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Example: a timeout of 2 SECONDS puts the deadline 2,000,000,000 ns ahead, and each
        // wakeup works out again what time is left.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            // A zero or negative timeout on an unfinished future throws at once.
            if (left <= 0) {
                throw new TimeoutException();
            }
            // timedWait releases the lock while it waits, like Object.wait.
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return getDone();
    }

    @Override
    public ListenableFuture<V> addCallback(Callback<V> callback) {
        synchronized (this) {
            if (!done) {
                callbacks.add(callback);
                return this;
            }
        }
        // Reached only after done is set, so the outcome fields no longer change; failures and
        // cancellations both go to onFailure.
        if (exception != null) {
            callback.onFailure(exception);
        } else {
            callback.onSuccess(result);
        }
        return this;
    }

    private List<Callback<V>> complete() {
        // Called only with the lock held, which notifyAll requires.
        done = true;
        notifyAll();
        // The copy lets callbacks run after the lock is released, while the live list is cleared.
        List<Callback<V>> list = new ArrayList<Callback<V>>(callbacks);
        callbacks.clear();
        return list;
    }

    private V getDone() throws ExecutionException {
        // Cancellation is checked before exception, so get throws CancellationException directly
        // rather than wrapping it.
        if (cancelled) {
            throw new CancellationException();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }
}
