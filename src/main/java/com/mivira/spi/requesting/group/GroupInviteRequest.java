/*
 * Request of type GROUP_MEMBER_INVITE_USER naming a group by id and a list of UserInfo. The list
 * reference is stored as passed, so the caller's later changes show through getUsers.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.RequestType;

import java.util.List;

/**
 * Represents a request for invite user to group.
 */
public class GroupInviteRequest extends GroupRequest {
   private final List<UserInfo> users;

   public GroupInviteRequest(String groupId, List<UserInfo> users) {
      super(RequestType.GROUP_MEMBER_INVITE_USER, groupId);
      this.users = users;
   }

   public List<UserInfo> getUsers() {
      return users;
   }
}
