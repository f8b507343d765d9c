/*
 * Response carrying a list of group strings. The no-argument constructor leaves the list null
 * rather than empty.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.Response;

import java.util.List;

/**
 * Represents the result that has group list.
 */
public class GroupListResult extends Response {
   private List<String> groups;

   public GroupListResult() {
   }

   public GroupListResult(List<String> groups) {
      this.groups = groups;
   }

   public List<String> getGroups() {
      return groups;
   }
}
