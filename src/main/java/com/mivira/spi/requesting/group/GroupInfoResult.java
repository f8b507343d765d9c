/*
 * Response holding one GroupInfo. The no-argument constructor leaves it null, so getGroupInfo
 * returns null unless the other constructor was used.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.requesting.Response;

/**
 * Represents the result that has group information.
 */
public class GroupInfoResult extends Response {
   private GroupInfo groupInfo;

   public GroupInfoResult() {
   }

   public GroupInfoResult(GroupInfo groupInfo) {
      this.groupInfo = groupInfo;
   }

   public GroupInfo getGroupInfo() {
      return groupInfo;
   }
}
