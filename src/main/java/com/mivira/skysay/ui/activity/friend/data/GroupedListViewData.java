package com.mivira.skysay.ui.activity.friend.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a grouped list, in display order.
 */
public class GroupedListViewData<T> {

    private final List<GroupedListItem<T>> rows = new ArrayList<GroupedListItem<T>>();

    void addRow(GroupedListItem<T> row) {
        rows.add(row);
    }

    public int getCount() {
        return rows.size();
    }

    public GroupedListItem<T> getItem(int position) {
        return rows.get(position);
    }

    /**
     * The members shown in the given row.
     */
    public List<T> getChildren(int position) {
        return rows.get(position).getItems();
    }
}
