package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for query those groups that the specified user is a member of.
 */
public class GroupQueryJoinedRequest extends NamedGroupRequest {

   /**
    * Keyed by name rather than group id, since no single group is targeted.
    */
   public GroupQueryJoinedRequest(String key) {
      super(RequestType.GROUP_QUERY_JOINED, key);
   }
}
