/*
 * Creates a group on the server without blocking the caller. GroupManager.createGroup submits this
 * task to the thread pool, and call sends a create request built from the given info over the
 * manager's request channel. The returned group id is then wrapped in a new GroupHandle.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.requesting.group.GroupCreateRequest;
import com.mivira.spi.requesting.group.GroupIdResult;

import java.util.concurrent.Callable;

class CreateGroupTask implements Callable<GroupHandle> {

    final GroupManager manager;
    final GroupInfo info;

    CreateGroupTask(GroupManager manager, GroupInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public GroupHandle call() throws Exception {
        return doCreate();
    }

    public GroupHandle doCreate() throws Exception {
        GroupCreateRequest request = new GroupCreateRequest("rooms.service.example", info);
        GroupIdResult response = manager.requestChannel.sendRequest(request);
        return manager.getGroup(response.getId());
    }
}
