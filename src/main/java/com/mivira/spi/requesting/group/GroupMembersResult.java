/*
 * Response carrying group members as UserInfo entries. With the no-argument constructor,
 * getMembers returns null, not an empty list.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.Response;

import java.util.List;

/**
 * Represents the result that has members list.
 */
public class GroupMembersResult extends Response {
   private List<UserInfo> members;

   public GroupMembersResult() {
   }

   public GroupMembersResult(List<UserInfo> members) {
      this.members = members;
   }

   public List<UserInfo> getMembers() {
      return members;
   }
}
