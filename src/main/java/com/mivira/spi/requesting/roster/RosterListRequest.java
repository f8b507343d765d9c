/*
 * Request of type ROSTER_QUERY_LIST that carries no data beyond its type.
 */
package com.mivira.spi.requesting.roster;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

public class RosterListRequest extends Request {
   public RosterListRequest() {
      super(RequestType.ROSTER_QUERY_LIST);
   }
}
