/*
 * Request of type ROSTER_ANSWER_REQUEST_ADD naming a peer, a reason string and an agree flag. All
 * three are final and exposed through getters, with the flag read through isAgree rather than a
 * get method.
 */
package com.mivira.spi.requesting.roster;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

public class RosterAnswerRequest extends Request {
   private final String peer;
   private final String reason;
   private final boolean agree;

   public RosterAnswerRequest(String peer, String reason, boolean agree) {
      super(RequestType.ROSTER_ANSWER_REQUEST_ADD);
      this.peer = peer;
      this.reason = reason;
      this.agree = agree;
   }

   public String getPeer() {
      return peer;
   }

   public String getReason() {
      return reason;
   }

   public boolean isAgree() {
      return agree;
   }
}
