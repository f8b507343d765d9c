/*
 * Timer task that runs one search for the popup's current text, then cancels itself.
 */
package com.mivira.skysay.ui.widget.popup;

import java.util.TimerTask;

class SearchTask extends TimerTask {

    final SearchPopup popup;

    SearchTask(SearchPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.filterFriends(popup.value);
        cancel();
    }
}
