package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for query group members by group id.
 */
public class GroupQueryMemberRequest extends GroupRequest {
   /**
    * Fixed type GROUP_QUERY_MEMBER; the group id is the only input.
    */
   public GroupQueryMemberRequest(String groupId) {
      super(RequestType.GROUP_QUERY_MEMBER, groupId);
   }
}
