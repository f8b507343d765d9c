package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request by a user for joining the group under the given nickname.
 */
public class GroupUserApplyRequest extends GroupRequest {
   private final String nickname;
   private final String reason;

   public GroupUserApplyRequest(String groupId, String nickname, String reason) {
      super(RequestType.GROUP_USER_APPLY_JOIN, groupId);
      this.nickname = nickname;
      this.reason = reason;
   }

   public String getNickname() {
      return nickname;
   }

   public String getReason() {
      return reason;
   }
}
