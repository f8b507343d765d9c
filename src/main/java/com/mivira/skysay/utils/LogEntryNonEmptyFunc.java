/*
 * RxJava predicate that returns true only for a non-null list with at least one entry, boxed as
 * Boolean.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.entity.MyLogEntry;

import java.util.List;

import rx.functions.Func1;

final class LogEntryNonEmptyFunc implements Func1<List<MyLogEntry>, Boolean> {

    @Override
    public Boolean call(List<MyLogEntry> entries) {
        return isNonEmpty(entries);
    }

    public Boolean isNonEmpty(List<MyLogEntry> entries) {
        if (entries != null && entries.size() > 0) {
            return true;
        }
        return false;
    }
}
