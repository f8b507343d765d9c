/*
 * Binder that holds an InnerChatService in its package-private service field.
 */
package com.mivira.skysay.service;

import android.os.Binder;

public class LocalBinder extends Binder {
    final InnerChatService service;

    public LocalBinder(InnerChatService service) {
        this.service = service;
    }
}
