package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for destroy group.
 */
public class GroupDestroyRequest extends GroupRequest {
   private final String reason;

   /**
    * Initializing a new instance of the <tt>GroupDestroyRequest</tt> class.
    *
    * @param groupId The group id.
    * @param reason The reason for destroy group.
    */
   public GroupDestroyRequest(String groupId, String reason) {
      // The type is fixed to GROUP_DESTROY; the reason is stored as given and may be null or
      // empty.
      super(RequestType.GROUP_DESTROY, groupId);
      this.reason = reason;
   }

   /**
    * Gets the reason for destroy group.
    * @return The reason for destroy group.
    */
   public String getReason() {
      return reason;
   }
}
