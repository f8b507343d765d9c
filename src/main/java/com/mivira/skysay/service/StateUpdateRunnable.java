/*
 * Runnable that hands the IMState captured at construction to BaseApp.onImStateChanged, on
 * whichever thread executes it.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.auth.IMState;
import com.mivira.skysay.base.BaseApp;

class StateUpdateRunnable implements Runnable {


    final MiviRaChatService service;
    final IMState imState;

    StateUpdateRunnable(MiviRaChatService service, IMState imState) {
        this.service = service;
        this.imState = imState;
    }

    @Override
    public void run() {
        BaseApp.getInstance().onImStateChanged(imState);
    }
}
