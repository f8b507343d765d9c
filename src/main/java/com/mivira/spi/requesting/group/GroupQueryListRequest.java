/*
 * Request of type GROUP_QUERY_LIST that pairs the key kept by NamedGroupRequest with filters: a
 * name, an integer category, and an offset and limit for paging. All are final and set once, with
 * no range checks, so negative or zero values pass through unchanged.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request for query groups information by the specified keyword.
 */
public class GroupQueryListRequest extends NamedGroupRequest {
   private final String name;
   private final int category;
   private final int offset;
   private final int limit;

   public GroupQueryListRequest(String key, String name, int category, int offset, int limit) {
      super(RequestType.GROUP_QUERY_LIST, key);
      this.name = name;
      this.category = category;
      this.offset = offset;
      this.limit = limit;
   }

   public String getName() {
      return name;
   }

   public int getCategory() {
      return category;
   }

   public int getOffset() {
      return offset;
   }

   public int getLimit() {
      return limit;
   }
}
