/*
 * Shared executors: a scheduled pool for background and periodic work, and mainExecutor, to which
 * MainThreadListener reposts callbacks.
 */
package com.mivira.appservice.util;

import com.mivira.spi.util.Callback;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
	/**
	 * Ten core threads serve both periodic tasks and submitted work, so long tasks delay scheduled
	 * ones once all ten are busy.
	 */
	static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
	
    static final Executor mainExecutor = new MainThreadExecutor();


    /**
     * Wrapping makes every success or failure call on the returned callback run on mainExecutor.
     */
    public static final <V> Callback<V> wrapListener(Callback<V> listener) {
        Preconditions.checkNotNull(listener, "listener");
        return new MainThreadListener<V>(listener);
    }
    
	public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit){
		return scheduler.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
	}
	
	public static void runOnMainThread(Runnable runnable) {
		mainExecutor.execute(runnable);
	}
	
	public static Future<?> submit(Runnable runnable) {
		return scheduler.submit(runnable);
	}
	
	/**
	 * The CallableFuture is submitted as a Runnable and then given the executor's Future, so that
	 * doCancel can cancel the running task.
	 */
	public static <V> ListenableFuture<V> submitTask(Callable<V> callable) {
		CallableFuture<V> future = new CallableFuture<V>(callable);
		future.setFuture(submit(future));
		return future;
    }
}
