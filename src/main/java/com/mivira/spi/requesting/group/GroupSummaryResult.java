/*
 * Response carrying a page number and a list of GroupSummary entries. The no-argument constructor
 * leaves page at 0 and groups null, so readers must handle both defaults.
 */
package com.mivira.spi.requesting.group;

import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.requesting.Response;

import java.util.List;

/**
 * Represents the result that has group summary list.
 */
public class GroupSummaryResult extends Response {
   private int page;
   private List<GroupSummary> groups;

   public GroupSummaryResult() {
   }

   public GroupSummaryResult(int page, List<GroupSummary> groups) {
      this.page = page;
      this.groups = groups;
   }

   public List<GroupSummary> getGroups() {
      return groups;
   }

   public int getPage() {
      return page;
   }
}
