package com.mivira.skysay.listener;

/**
 * Asks whether a condition holds.
 */
public interface ConditionChecker {

    boolean check();
}
