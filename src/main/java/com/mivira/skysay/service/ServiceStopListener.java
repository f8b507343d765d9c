/*
 * Callback interface whose single method, onServiceStopped, takes no arguments and returns
 * nothing.
 */
package com.mivira.skysay.service;

public interface ServiceStopListener {

    void onServiceStopped();
}
