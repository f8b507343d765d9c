/*
 * The last init step: calls start on each registered module in registration order. The first
 * RuntimeException is logged and rethrown, so the remaining modules are not started.
 */
package com.mivira.appservice;

class StartModulesTask implements Runnable {
	final InitRunner runner;

	StartModulesTask(InitRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		for (AppModule module : runner.appContext.modules.values()) {
			try {
				module.start();
			} catch (RuntimeException error) {
				AppContext.LOGGER.error(String.format("start module:%s fail.", module), error);
				throw error;
			}
		}
	}
}
