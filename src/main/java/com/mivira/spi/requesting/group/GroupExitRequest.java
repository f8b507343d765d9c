/*
 * Request of type GROUP_MEMBER_EXIT naming a group by id plus a reason string, both stored as
 * given.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

public class GroupExitRequest extends GroupRequest {
   private final String reason;

   public GroupExitRequest(String groupId, String reason) {
      super(RequestType.GROUP_MEMBER_EXIT, groupId);
      this.reason = reason;
   }

   public String getReason() {
      return reason;
   }
}
