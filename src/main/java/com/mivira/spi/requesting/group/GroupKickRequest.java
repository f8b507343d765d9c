package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request by the owner for kicking a member out of the group.
 */
public class GroupKickRequest extends GroupRequest {
   private final String userName;
   private final String reason;

   public GroupKickRequest(String groupId, String userName, String reason) {
      super(RequestType.GROUP_MEMBER_KICK, groupId);
      this.userName = userName;
      this.reason = reason;
   }

   public String getUserName() {
      return userName;
   }

   public String getReason() {
      return reason;
   }
}
