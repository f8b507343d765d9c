package com.mivira.skysay.ui.activity.friend.data;

import java.util.List;

/**
 * One list row: up to a row's worth of members of one group. The group's first row carries the
 * group header.
 */
public class GroupedListItem<T> {

    private final String groupName;
    private final boolean first;
    private final List<T> items;

    public GroupedListItem(String groupName, boolean first, List<T> items) {
        this.groupName = groupName;
        this.first = first;
        this.items = items;
    }

    public boolean isFirst() {
        return first;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getSize() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    List<T> getItems() {
        return items;
    }
}
