package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for creating group.
 */
public class GroupCreateRequest extends NamedGroupRequest {
   private final GroupInfo groupInfo;

   /**
    * Initializing a new instance of the <tt>GroupCreateRequest</tt> class with the keyword of unique.
    *
    * @param key The keyword of unique.
    * @param groupInfo The group information.
    */
   public GroupCreateRequest(String key, GroupInfo groupInfo) {
      // Uses the named base because a group being created has no id yet; the key identifies the
      // request instead.
      super(RequestType.GROUP_CREATE, key);
      this.groupInfo = groupInfo;
   }

   /**
    * Gets group information.
    * @return The group information.
    */
   public GroupInfo getGroupInfo() {
      return groupInfo;
   }
}
