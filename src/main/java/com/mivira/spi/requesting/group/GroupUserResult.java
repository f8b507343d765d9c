/*
 * Holds a transaction id, user name, nickname, a boolean result and a reason, read through
 * getters. Its only constructor passes null type and group id to GroupRequest, so getGroupId
 * always returns null.
 */
package com.mivira.spi.requesting.group;

/**
 * Represents the result that has the user information of group.
 */
public class GroupUserResult extends GroupRequest {
   private String transId;
   private String userName;
   private String nickname;
   private boolean result;
   private String reason;

   public String getTransId() {
      return transId;
   }

   public String getUserName() {
      return userName;
   }

   public String getNickname() {
      return nickname;
   }

   public boolean getResult() {
      return result;
   }

   public String getReason() {
      return reason;
   }

   protected GroupUserResult() {
      super(null, null);
   }
}
