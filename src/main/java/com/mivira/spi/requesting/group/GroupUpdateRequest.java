/*
 * Request of type GROUP_UPDATE that pairs a group id, held by GroupRequest, with a GroupInfo. Both
 * are fixed at construction.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for update group information.
 */
public class GroupUpdateRequest extends GroupRequest {
   private final GroupInfo groupInfo;

   public GroupUpdateRequest(String groupId, GroupInfo groupInfo) {
      super(RequestType.GROUP_UPDATE, groupId);
      this.groupInfo = groupInfo;
   }

   public GroupInfo getGroupInfo() {
      return groupInfo;
   }
}
