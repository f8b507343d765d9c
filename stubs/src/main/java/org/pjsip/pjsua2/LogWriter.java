// Plain stand-in for the native pjsua2 library (no network): receives log lines; subclasses override write.
package org.pjsip.pjsua2;

public class LogWriter {
  public void write(LogEntry entry) {
  }
}
