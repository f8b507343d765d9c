/*
 * Adapts a Callable into the project's ListenableFuture. ThreadPool.submitTask runs it as a
 * Runnable on its scheduler and passes back the executor's Future through setFuture, which
 * doCancel relies on.
 */
package com.mivira.appservice.util;

import com.mivira.spi.util.AbstractFuture;
import com.mivira.spi.util.Callback;
import com.mivira.spi.util.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 使用Java自带的Future接口来实现ListenableFuture接口
 *
 */
final class CallableFuture<V> extends AbstractFuture<V> implements Runnable {

	private Future<?> future;
	private final Callable<V> callable;

	protected CallableFuture(Callable<V> callable) {
		this.callable = callable;
	}

	@Override
	protected boolean doCancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	@Override
	public ListenableFuture<V> addCallback(Callback<V> listener) {
		return super.addCallback(ThreadPool.wrapListener(listener));
	}

	@Override
	public void run() {
		try{
			// Catching Throwable routes errors as well as exceptions to setException, so a failing
			// call still completes the future.
			setResult(callable.call());
		}catch (Throwable e){
			setException(e);
		}
	}

	public void setFuture(Future<?> future) {
		this.future = future;
	}
}
