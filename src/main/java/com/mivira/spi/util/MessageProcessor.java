/*
 * Handles one message, given its sender, arrival date and content string.
 */
package com.mivira.spi.util;

import java.util.Date;

public interface MessageProcessor {
   void processMessage(String from, Date date, String contents);
}
