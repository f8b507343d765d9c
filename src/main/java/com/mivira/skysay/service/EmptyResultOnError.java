/*
 * Recovers from any Throwable by returning a freshly built ResultEntry. ServerTimeFetcher installs
 * it with onErrorReturn, so a failed time request emits this entry and completes instead of
 * raising an error.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.entity.ResultEntry;

class EmptyResultOnError implements rx.functions.Func1<Throwable, ResultEntry> {

    final ServerTimeFetcher serverTimeFetcher;

    EmptyResultOnError(ServerTimeFetcher serverTimeFetcher) {
        this.serverTimeFetcher = serverTimeFetcher;
    }

    @Override
    public ResultEntry call(Throwable throwable) {
        return recover(throwable);
    }

    public ResultEntry recover(Throwable error) {
        return new ResultEntry();
    }
}
