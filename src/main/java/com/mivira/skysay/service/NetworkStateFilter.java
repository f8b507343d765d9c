/*
 * Passes network-state Booleans through unchanged: call delegates to filter, which returns its
 * argument as is, so true stays true and false stays false.
 */
package com.mivira.skysay.service;

class NetworkStateFilter implements rx.functions.Func1<Boolean, Boolean> {

    final MiviRaChatService service;

    NetworkStateFilter(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public Boolean call(Boolean connected) {
        return filter(connected);
    }

    public Boolean filter(Boolean connected) {
        return connected;
    }
}
