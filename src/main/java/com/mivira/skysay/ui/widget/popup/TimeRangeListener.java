/*
 * Receives the start and end hours that TimeRangePopup confirms, each ending in ":00".
 */
package com.mivira.skysay.ui.widget.popup;

public interface TimeRangeListener {

    void onTimeRangeSelected(String startTime, String endTime);
}
