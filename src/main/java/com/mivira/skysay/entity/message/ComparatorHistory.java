package com.mivira.skysay.entity.message;

import java.util.Comparator;

/**
 * Newest conversation first; entries without a date go last.
 */
public class ComparatorHistory implements Comparator<HistoryMessageEntity> {

    @Override
    public int compare(HistoryMessageEntity lhs, HistoryMessageEntity rhs) {
        if (lhs.getDate() == null) {
            return rhs.getDate() == null ? 0 : 1;
        }
        if (rhs.getDate() == null) {
            return -1;
        }
        return rhs.getDate().compareTo(lhs.getDate());
    }
}
