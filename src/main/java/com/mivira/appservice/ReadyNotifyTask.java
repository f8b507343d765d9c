/*
 * Posted by InitCallbackDispatcher.notifyReady; when it runs, it hands the initialized application
 * context to the callback's onReady.
 */
package com.mivira.appservice;

class ReadyNotifyTask implements Runnable {
	final InitCallbackDispatcher dispatcher;
	final AppContext appContext;

	ReadyNotifyTask(InitCallbackDispatcher dispatcher, AppContext appContext) {
		this.dispatcher = dispatcher;
		this.appContext = appContext;
	}

	@Override
	public void run() {
		dispatcher.callback.onReady(appContext);
	}
}
