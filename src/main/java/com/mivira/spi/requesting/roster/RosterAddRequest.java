/*
 * Request of type ROSTER_REQUEST_ADD naming a peer and a reason string. Both are final and stored
 * as given, without null or empty checks.
 */
package com.mivira.spi.requesting.roster;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

public class RosterAddRequest extends Request {
   private final String peer;
   private final String reason;

   public RosterAddRequest(String peer, String reason) {
      super(RequestType.ROSTER_REQUEST_ADD);
      this.peer = peer;
      this.reason = reason;
   }

   public String getPeer() {
      return peer;
   }

   public String getReason() {
      return reason;
   }
}
