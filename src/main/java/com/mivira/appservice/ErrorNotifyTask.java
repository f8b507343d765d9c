/*
 * A Runnable posted by InitCallbackDispatcher.notifyError; when it runs, it passes the
 * initialization failure to the callback's onError.
 */
package com.mivira.appservice;

class ErrorNotifyTask implements Runnable {
	final InitCallbackDispatcher dispatcher;
	final Throwable error;

	ErrorNotifyTask(InitCallbackDispatcher dispatcher, Throwable error) {
		this.dispatcher = dispatcher;
		this.error = error;
	}

	@Override
	public void run() {
		dispatcher.callback.onError(error);
	}
}
