/*
 * Response carrying a list of UserInfo. The no-argument constructor leaves the list null, so
 * getUsers may return null.
 */
package com.mivira.spi.requesting.roster;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.Response;

import java.util.List;

/**
 * Represents the result that has user list.
 */
public class RosterListResult extends Response {
   private List<UserInfo> users;

   public RosterListResult() {
   }

   public RosterListResult(List<UserInfo> users) {
      this.users = users;
   }

   public List<UserInfo> getUsers() {
      return users;
   }
}
