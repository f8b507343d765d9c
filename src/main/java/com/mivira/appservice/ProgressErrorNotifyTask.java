/*
 * Carries one failed step's name, zero-based index, step total and error, and passes them to
 * onProgressError when InitCallbackDispatcher runs it on the main thread.
 */
package com.mivira.appservice;

class ProgressErrorNotifyTask implements Runnable {
	final InitCallbackDispatcher dispatcher;
	final String name;
	final int progressIndex;
	final int progressTotal;
	final Throwable error;

	ProgressErrorNotifyTask(InitCallbackDispatcher dispatcher, String name, int progressIndex, int progressTotal, Throwable error) {
		this.dispatcher = dispatcher;
		this.name = name;
		this.progressIndex = progressIndex;
		this.progressTotal = progressTotal;
		this.error = error;
	}

	@Override
	public void run() {
		dispatcher.callback.onProgressError(name, progressIndex, progressTotal, error);
	}
}
