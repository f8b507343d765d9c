/*
 * Request of type ROSTER_REMOVE naming one peer string, fixed at construction and read back
 * through getPeer.
 */
package com.mivira.spi.requesting.roster;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

public class RosterRemoveRequest extends Request {
   private final String peer;

   public RosterRemoveRequest(String peer) {
      super(RequestType.ROSTER_REMOVE);
      this.peer = peer;
   }

   public String getPeer() {
      return peer;
   }
}
