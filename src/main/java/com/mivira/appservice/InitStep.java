/*
 * Holds one initialization step: its display name, whether its failure stops initialization, and
 * its task.
 */
package com.mivira.appservice;

final class InitStep {
	String name;
	boolean interruptOnFail;
	Runnable task;

	public InitStep(String name, boolean interruptOnFail, Runnable task) {
		this.name = name;
		this.interruptOnFail = interruptOnFail;
		this.task = task;
	}
}
