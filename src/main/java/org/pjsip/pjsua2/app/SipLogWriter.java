/*
 * Sends each pjsua2 log entry to the SLF4J logger at info level, whatever the entry's own level,
 * and keeps only the message text.
 */
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SipLogWriter extends LogWriter {
	private Logger LOGGER = LoggerFactory.getLogger(SipLogWriter.class);
	
	@Override
	public void write(LogEntry entry) {
        LOGGER.info(entry.getMsg());
    }
}
