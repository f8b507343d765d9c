package com.mivira.skysay.entity.message;

import java.util.Comparator;

/**
 * Conversations set on top first, then newest first within each part; entries without a date go
 * last in their part.
 */
public class ComparatorHistory implements Comparator<HistoryMessageEntity> {

    @Override
    public int compare(HistoryMessageEntity lhs, HistoryMessageEntity rhs) {
        if (lhs.isTop() != rhs.isTop()) {
            return lhs.isTop() ? -1 : 1;
        }
        if (lhs.getDate() == null) {
            return rhs.getDate() == null ? 0 : 1;
        }
        if (rhs.getDate() == null) {
            return -1;
        }
        return rhs.getDate().compareTo(lhs.getDate());
    }
}
