/*
 * Storage contract for groups that adds replaceGroups, which swaps the whole stored group set for
 * a given list.
 */
package com.mivira.appservice.group.group;

import com.mivira.appservice.storage.Repository;
import com.mivira.spi.entity.GroupInfo;

import java.util.List;

public interface GroupRepository extends Repository<GroupInfo, String> {

    boolean replaceGroups(List<GroupInfo> joinedGroupsList);

}
