package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for query group information by group identity.
 */
public class GroupQueryInfoRequest extends GroupRequest {
   /**
    * Only the group id is needed; the type is fixed to GROUP_QUERY_INFO.
    */
   public GroupQueryInfoRequest(String groupId) {
      super(RequestType.GROUP_QUERY_INFO, groupId);
   }

}
