// Plain stand-in for the native pjsua2 library (no network): log levels.
package org.pjsip.pjsua2;

public class LogConfig {
  long level = 5;
  long consoleLevel = 4;

  public void setLevel(long level) {
    this.level = level;
  }

  public void setConsoleLevel(long consoleLevel) {
    this.consoleLevel = consoleLevel;
  }
}
