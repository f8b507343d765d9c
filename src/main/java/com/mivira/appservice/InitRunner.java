/*
 * Runs startup on a pool thread. It initializes every registered module in registration order,
 * then runs the queued init steps, then starts the modules as a final step, reporting each stage
 * through InitCallbackDispatcher. A module initialization failure stops everything and reports
 * onError. A step failure reports onProgressError and stops the run only if that step asks to
 * interrupt. onReady is sent only when all steps finish without an interrupting failure.
 */
package com.mivira.appservice;

import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;

import java.util.ArrayList;

final class InitRunner implements Runnable {

	final AppContext appContext;
	private final InitStep startupStep;
	private final InitCallbackDispatcher dispatcher;

	/**
	 * 初始化初始化执行器.
	 *
	 * @param appContext 应用程序上下文. 不允许为空.
	 * @param callback   结果处理回调. 可以为空, 但是如果为空, 则调用{@link InitRunner#run()}后, 调用者无法得到任何关于运行的有用信息.
	 */
	public InitRunner(AppContext appContext, InitCallback callback) {
		this.appContext = appContext;
		// The startup step has a fixed name and interruptOnFail set to false, so a module start
		// failure is reported as a step error but initialization still reaches onReady.
		this.startupStep = new InitStep("\u542f\u52a8\u7cfb\u7edf\u6a21\u5757", false, new StartModulesTask(this));
		this.dispatcher = new InitCallbackDispatcher(callback);
	}

	@Override
	public void run() {
		ArrayList<InitStep> steps;
		try {
			initModules();
			steps = collectSteps();
		} catch (Throwable error) {
			// Module init failures arrive here as an AppException, and in that case no step runs
			// and onReady is never sent.
			dispatcher.notifyError(error);
			return;
		}
		boolean completed = runSteps(steps);
		if (completed) {
			dispatcher.notifyReady(appContext);
			AppContext.LOGGER.info("initialize completed.");
		}
	}

	private ArrayList<InitStep> collectSteps() {
		AppContext.LOGGER.info("collect initialize steps.");

		// Copies the queue and then clears it, so each added step runs at most once. The module
		// startup step is appended last.
		ArrayList<InitStep> steps = new ArrayList<InitStep>(appContext.initSteps);
		appContext.initSteps.clear();

		steps.add(startupStep);
		return steps;
	}

	private void initModules() throws Throwable {
		AppContext.LOGGER.info("init modules.");

		for (AppModule module : appContext.modules.values()) {
			try {
				module.initialize(appContext);
			} catch (AppException ae) {
				//此处不打印日志, 直接向上抛出
				throw ae;
			} catch (Throwable error) {
				AppContext.LOGGER.error(String.format("initialize module: %s fail.", module), error);
				// Other exceptions are logged and wrapped with MessageCode.E1018. An AppException
				// is rethrown as it is, without being logged.
				throw new AppException(MessageCode.E1018, error);
			}
		}
	}

	/**
	 * 执行初始化步骤.
	 *
	 * @param steps 启动步骤.
	 * @return true如果所有的初始化步骤都运行成功, 否则false.
	 */
	private boolean runSteps(ArrayList<InitStep> steps) {
		AppContext.LOGGER.info("start run initialize steps. count:{}.", steps.size());

		int size = steps.size();
		for (int i = 0; i < size; i++) {
			InitStep step = steps.get(i);
			// Progress uses a zero-based index and a total that includes the startup step: two
			// added steps give indexes 0, 1 and 2 of 3.
			dispatcher.notifyProgress(step.name, i, size);
			try {
				AppContext.LOGGER.info("run task:{}, {} of {}.", step.name, i, size);

				step.task.run();
			} catch (Throwable error) {
				AppContext.LOGGER.info("run task:{} fail,{} of {}.", step.name, i, size);

				dispatcher.notifyProgressError(step.name, i, size, error);
				if (step.interruptOnFail) {
					AppContext.LOGGER.info("run task:{} fail, will interrupt initialize.", step.name);
					dispatcher.notifyError(error);
					return false;
				}
			}
		}
		AppContext.LOGGER.info("initialize steps run finish.");

		return true;
	}

}
