/*
 * Gives empty bodies for all three AppModule callbacks, so a concrete module overrides only the
 * lifecycle steps it needs.
 */
package com.mivira.appservice;

/**
 * 抽象应用程序模块.
 * <p>本类实现了所有方法, 抽象模块可以根据自身的需要来继承对应的方法, 以减少接口方法的覆盖.
 *
 */
public abstract class AbstractAppModule implements AppModule {
	@Override
	public void initialize(AppContext appContext) throws Exception {
	}

	@Override
	public void start() {
	}

	@Override
	public void shutdown() {
	}
}
