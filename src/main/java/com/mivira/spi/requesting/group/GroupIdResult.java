package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.Response;

/**
 * Represents the result that has group id.
 */
public class GroupIdResult extends Response {
   /**
    * The group id.
    */
   private String id;

   /**
    * Initializing a new instance of the <tt>GroupIdResult</tt> class.
    */
   public GroupIdResult() {
   }

   /**
    * Carries the id assigned to a group; the no-arg constructor leaves it null.
    */
   public GroupIdResult(String id) {
      this.id = id;
   }

   public String getId() {
      return id;
   }
}
