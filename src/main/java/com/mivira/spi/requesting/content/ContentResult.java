package com.mivira.spi.requesting.content;

import com.mivira.spi.requesting.Response;

/**
 * Represents the result that has a content.
 */
public class ContentResult extends Response {
   /**
    * Content stays null until setContent is called.
    */
   private String content;

   public void setContent(String content) {
      this.content = content;
   }

}
