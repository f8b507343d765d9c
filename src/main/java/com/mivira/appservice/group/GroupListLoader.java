/*
 * Rebuilds the local list of joined groups during app start-up, where GroupManager registers it as
 * an init step. run asks the server for the joined group ids, then fetches each group's info one
 * request at a time. The collected list is handed to the group repository's replaceGroups. Request
 * failures don't escape run: a failed id query yields an empty list, and a group whose info can't
 * be fetched is left out.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.requesting.group.GroupInfoResult;
import com.mivira.spi.requesting.group.GroupListResult;
import com.mivira.spi.requesting.group.GroupQueryInfoRequest;
import com.mivira.spi.requesting.group.GroupQueryJoinedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GroupListLoader implements Runnable {

    final GroupManager manager;

    GroupListLoader(GroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<GroupInfo> groups = loadGroups();
        manager.groupStorage.replaceGroups(groups);
    }

    private List<GroupInfo> loadGroups() {
        List<GroupInfo> groups;

        // A thrown id query is printed and treated like an empty result, so replaceGroups then
        // receives an empty list.
        List<String> groupIds = null;
        try {
            groupIds = fetchJoinedGroupIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (groupIds == null || groupIds.size() <= 0) {
            groups = new ArrayList<>();
        } else {
            groups = new ArrayList<>(groupIds.size());

            // For example, with ids a, b and c where b's request throws or returns unsuccessfully,
            // the list holds only a and c.
            for (String groupId : groupIds) {
                GroupInfo info = null;
                try {
                    info = fetchGroupInfo(groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    groups.add(info);
                }
            }
        }

        return groups;
    }

    private List<String> fetchJoinedGroupIds() {
        List<String> groups;

        try {
            GroupQueryJoinedRequest request = new GroupQueryJoinedRequest("rooms.service.example");
            GroupListResult response = manager.requestChannel.sendRequest(request);
            // An unsuccessful response is logged and becomes an empty list; only a request that
            // throws turns into a RuntimeException.
            if (response.isSuccess()) {
                groups = response.getGroups();
            } else {
                GroupManager.LOGGER.warn("pull joined group list fail. msg:{}", response.getMessage());
                groups = Collections.emptyList();
            }
        } catch (Exception e) {
            GroupManager.LOGGER.error("pull joined group list exception.", e);
            throw new RuntimeException("pull joined group list fail.", e);
        }

        return groups;
    }

    private GroupInfo fetchGroupInfo(String key) {
        GroupInfo info;
        try {
            GroupQueryInfoRequest request = new GroupQueryInfoRequest(key);
            GroupInfoResult response = manager.requestChannel.sendRequest(request);
            if (response.isSuccess()) {
                info = response.getGroupInfo();
            } else {
                // An unsuccessful reply gives null, which loadGroups skips.
                info = null;
                GroupManager.LOGGER.warn("pull group info fail. key:{}, msg:{}", key, response.getMessage());
            }
        } catch (Exception e) {
            GroupManager.LOGGER.error("get group info exception.", e);
            throw new RuntimeException("get group info fail.", e);
        }
        return info;
    }
}
