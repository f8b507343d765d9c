package com.mivira.spi.requesting.text;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

/**
 * Represents a request that has a text.
 */
public class TextRequest extends Request {
   private String text;

   /**
    * Initializing a new instance of the <tt>TextRequest</tt> class with the specified request type and text content.
    * @param type The request type.
    * @param text The text contents.
    */
   public TextRequest(RequestType type, String text) {
      // Unlike most requests here, the type comes from the caller, so one class serves every
      // text-carrying request type.
      super(type);
      this.text = text;
   }

   public String getText() {
      return text;
   }
}
