/*
 * Carries a step's name, zero-based index and step total, and passes them to the callback's
 * onProgress when InitCallbackDispatcher runs it on the main thread.
 */
package com.mivira.appservice;

class ProgressNotifyTask implements Runnable {
	final InitCallbackDispatcher dispatcher;
	final String name;
	final int progressIndex;
	final int progressTotal;

	ProgressNotifyTask(InitCallbackDispatcher dispatcher, String name, int progressIndex, int progressTotal) {
		this.dispatcher = dispatcher;
		this.name = name;
		this.progressIndex = progressIndex;
		this.progressTotal = progressTotal;
	}

	@Override
	public void run() {
		dispatcher.callback.onProgress(name, progressIndex, progressTotal);
	}
}
