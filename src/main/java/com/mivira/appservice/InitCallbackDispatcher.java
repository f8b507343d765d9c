/*
 * Wraps an InitCallback that may be null, so InitRunner can report progress, step errors,
 * readiness and failure without its own null checks. Each notify method returns at once when no
 * callback is set. Otherwise it builds the matching task object and hands it to
 * ThreadPool.runOnMainThread, so the callback runs there and not on the init worker thread. Each
 * task reads the callback field when it runs.
 */
package com.mivira.appservice;

import com.mivira.appservice.util.ThreadPool;

final class InitCallbackDispatcher {
	InitCallback callback;
	/**
	 * 创建分发器.
	 * @param callback 被分发的实例. 可以为null(保证接口可以被安全的调用)
	 */
	public InitCallbackDispatcher(InitCallback callback) {
		this.callback = callback;
	}

	public void notifyError(Throwable error) {
		if (!hasCallback()) {
			return;
		}
		postToMainThread(new ErrorNotifyTask(this, error));
	}

	public void notifyProgress(String name, int progressIndex, int progressTotal) {
		if (!hasCallback()) {
			return;
		}
		postToMainThread(new ProgressNotifyTask(this, name, progressIndex, progressTotal));
	}

	public void notifyReady(AppContext appContext) {
		if (!hasCallback()) {
			return;
		}
		postToMainThread(new ReadyNotifyTask(this, appContext));
	}

	public void notifyProgressError(String name, int progressIndex, int progressTotal, Throwable error) {
		if (!hasCallback()) {
			return;
		}
		postToMainThread(new ProgressErrorNotifyTask(this, name, progressIndex, progressTotal, error));
	}

	/**
	 * 向主线程执行任务.
	 * @param runnable 要被执行的任务.
	 */
	private void postToMainThread(final Runnable runnable) {
		ThreadPool.runOnMainThread(runnable);
	}

	private boolean hasCallback() {
		return callback != null;
	}

}
