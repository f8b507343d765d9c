package com.mivira.appservice;

/**
 * 系统初始化回调接口.
 *
 */
public interface InitCallback {

	/**
	 * 通知初始化进度.
	 * <p>本接口一定会在主线程被调用.
	 * @param name 初始化动作名
	 * @param progressIndex 长度指示, 0代表第一个要启动的动作. 当progressIndex == progressTotal-1时表示最后一个动作执行
	 * @param progressTotal 动作总数量.
	 */
	void onProgress(String name, int progressIndex, int progressTotal);

	/**
	 * 初始化发生异常时被调用.
	 * <p>本接口一定会在主线程被调用.
	 * @param name 初始化动作名
	 * @param progressIndex 长度指示, 0代表第一个要启动的动作. 当progressIndex == progressTotal-1时表示最后一个动作执行
	 * @param progressTotal 动作总数量.
	 * @param error 动作触发的异常
	 */
	void onProgressError(String name, int progressIndex, int progressTotal, Throwable error);

	/**
	 * 当系统完成了初始化动作, 进入可用状态时被回调.
	 * <p>本接口一定会在主线程被调用.
	 *
	 * @param appContext 应用程序上下文.
	 */
	void onReady(AppContext appContext);

	/**
	 * 当系统初始化过程中发生异常而中断时触发.
	 * <p>本接口一定会在主线程被调用.
	 * @param error 导致初始化失败的异常.
	 */
	void onError(Throwable error);
}
