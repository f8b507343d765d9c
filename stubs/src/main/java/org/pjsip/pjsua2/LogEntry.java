// Plain stand-in for the native pjsua2 library (no network): one log line.
package org.pjsip.pjsua2;

public class LogEntry {
  private final String msg;

  public LogEntry(String msg) {
    this.msg = msg;
  }

  public String getMsg() {
    return msg;
  }
}
