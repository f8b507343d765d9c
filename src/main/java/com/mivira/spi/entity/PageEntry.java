/*
 * Immutable holder of one page: total counts all matching items, items holds only this page's.
 */
package com.mivira.spi.entity;

import java.util.List;

/**
 * 分页查询的一页结果：总数与本页条目。
 */
public class PageEntry<T> {

    private final int total;
    private final List<T> items;

    public PageEntry(int total, List<T> items) {
        this.total = total;
        // The list is kept as passed, not copied.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
