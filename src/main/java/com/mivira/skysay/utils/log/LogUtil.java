package com.mivira.skysay.utils.log;

import android.util.Log;

/**
 * 日志工具
 * 
 */
public class LogUtil {

	/**
	 * 是否输出日志
	 */
	public static boolean enabled = false;

	/**
	 * 输出调试日志。
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @return If &gt; 0, indicates that msg has been written.
	 */
	public static int d(String tag, String msg) {
		// Logging stays off unless something sets enabled to true. While it is off, every method
		// writes nothing and returns -1.
		if (!enabled) {
			return -1;
		}

		// Otherwise the call passes through to android.util.Log and returns its result.
		return Log.d(tag, msg);
	}

	/**
	 * 输出调试日志。
	 * 
	 * @param msg
	 *            信息
	 * @return If &gt; 0, indicates that msg has been written.
	 * @see #d(String tag, String msg)
	 */
	public static int debugMsg(String msg) {
		// This always uses the fixed tag "MSG".
		return d("MSG", msg);
	}

	/**
	 * 输出信息日志。
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @return If &gt; 0, indicates that msg has been written.
	 */
	public static int i(String tag, String msg) {
		if (!enabled) {
			return -1;
		}

		return Log.i(tag, msg);
	}

	/**
	 * 输出警告日志。
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 * @return If &gt; 0, indicates that msg has been written.
	 */
	public static int w(String tag, String msg, Throwable tr) {
		if (!enabled) {
			return -1;
		}

		return Log.w(tag, msg, tr);
	}

	/**
	 * 输出错误日志。
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @return If &gt; 0, indicates that msg has been written.
	 */
	public static int e(String tag, String msg) {
		if (!enabled) {
			return -1;
		}

		return Log.e(tag, msg);
	}

	/**
	 * 输出错误日志。
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 * @return If &gt; 0, indicates that msg has been written.
	 */
	public static int e(String tag, String msg, Throwable tr) {
		if (!enabled) {
			return -1;
		}

		return Log.e(tag, msg, tr);
	}
}
