/*
 * Receives a finished recording's file path and its length in whole seconds.
 */
package com.mivira.skysay.ui.widget.record;

public interface OnRecordFinishListener {

    void onRecordFinished(String path, int time);

}
