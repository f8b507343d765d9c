/*
 * Carries a content string with a caller-chosen request type, which is passed to the Request
 * superclass.
 */
package com.mivira.spi.requesting.content;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;

public class ContentRequest extends Request {
   private String content;

   public ContentRequest(RequestType type, String content) {
      super(type);
      this.content = content;
   }

   public String getContent() {
      return content;
   }
}
