package com.mivira.spi.requesting.group;

/**
 * Represents a request for alter member's nick name.
 */
public class GroupNicknameRequest extends GroupRequest {
   private String newNickname;

   public String getNewNickname() {
      return this.newNickname;
   }

   /**
    * Passes a null type and group id; nothing here assigns newNickname.
    */
   protected GroupNicknameRequest() {
      super(null, null);
   }
}
