/*
 * Searches the server's groups by name for one page of results. GroupManager.searchGroups submits
 * this task to the thread pool with an offset and limit it has already checked. call sends a list
 * query to a fixed service name, then packs the reply's page and group summaries into a PageEntry.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.requesting.group.GroupQueryListRequest;
import com.mivira.spi.requesting.group.GroupSummaryResult;

import java.util.concurrent.Callable;

class QueryGroupsTask implements Callable<PageEntry<GroupSummary>> {

    final GroupManager manager;
    final String name;
    final int offset;
    final int limit;

    QueryGroupsTask(GroupManager manager, String name, int offset, int limit) {
        this.manager = manager;
        this.name = name;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public PageEntry<GroupSummary> call() throws Exception {
        return doQuery();
    }

    public PageEntry<GroupSummary> doQuery() throws Exception {
        GroupQueryListRequest request = new GroupQueryListRequest("rooms.service.example", name, 0, offset, limit);
        GroupSummaryResult response = manager.requestChannel.sendRequest(request);
        return new PageEntry<GroupSummary>(response.getPage(), response.getGroups());
    }
}
