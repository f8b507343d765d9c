package com.mivira.spi.requesting.group;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

/**
 * The <tt>NamedGroupRequest</tt> class is the base class for all group requests that only has one keyword of name without gid.
 */
public abstract class NamedGroupRequest extends Request {
   private final String key;

   /**
    * Initializing a <tt> NamedGroupRequest</tt> class instance with the keyword of uuid and uuid.
    * @param type The type of the message.
    * @param key The key keyword for response.
    */
   protected NamedGroupRequest(RequestType type, String key) {
      // Counterpart of GroupRequest for requests that have a key but no group id; the key is
      // stored unchecked and may be null.
      super(type);
      this.key = key;
   }

   /**
    * Gets the request keyword of the uuid.
    * @return The keyword of the uuid.
    */
   public String getKey() {
      return key;
   }
}
