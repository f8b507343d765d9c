package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

/**
 * Represents the base class for all GroupRequest.
 */
public abstract class GroupRequest extends Request {
   /**
    * The group id.
    */
   private final String groupId;

   /**
    * Creates a new instance of the <tt>GroupRequest</tt> class with the specified message type and group id.
    * @param type The request type.
    * @param groupId The group id.
    */
   protected GroupRequest(RequestType type, String groupId) {
      // Neither the type nor the group id is checked here; subclasses such as GroupUserResult pass
      // null for both.
      super(type);
      this.groupId = groupId;
   }

   /**
    * Gets group id.
    * @return The group identifier.
    */
   public String getGroupId() {
      return groupId;
   }

}
