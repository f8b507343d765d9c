package com.mivira.appservice;

/**
 * 应用程序模块接口.
 * <p>该接口代表了一组业务功能.
 * <p>如果希望模块有具体的初始化和停止动作, 模块实现可以从{@link AbstractAppModule}继承以减少必须的代码.
 *
 */
public interface AppModule {
	/**
	 * 初始化模块.
	 *
	 * @param appContext 应用程序的上下文
	 * @throws Exception 初始化过程中发生的异常.
	 */
	void initialize(AppContext appContext) throws Exception;

	/**
	 * 启动模块.
	 * <p>在模块初始化完毕后被调用, 可以在这里将Listener注册到对应服务上去.
	 */
	void start();

	/**
	 * 关闭模块.
	 * <p>在应用程序需要关闭时, 本方法被调用.
	 */
	void shutdown();
}
