/*
 * Transaction body for GroupRepositoryImpl.replaceGroups: it clears every GroupInfo row, then
 * inserts the given groups one by one through the owner's dao.
 */
package com.mivira.appservice.group.group.impl;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivira.spi.entity.GroupInfo;

import java.util.List;
import java.util.concurrent.Callable;

class ReplaceGroupsTask implements Callable<Object> {
    final GroupRepositoryImpl owner;
    final List<GroupInfo> groups;

    ReplaceGroupsTask(GroupRepositoryImpl owner, List<GroupInfo> groups) {
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public Object call() throws Exception {
        DeleteBuilder<GroupInfo, String> builder = owner.dao.deleteBuilder();
        // The delete builder has no where clause, so it removes every row. An empty list therefore
        // leaves the table empty.
        builder.delete();
        for (GroupInfo group : groups) {
            owner.dao.create(group);
        }
        return null;
    }
}
