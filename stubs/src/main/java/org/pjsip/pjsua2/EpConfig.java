// Plain stand-in for the native pjsua2 library (no network): endpoint settings.
package org.pjsip.pjsua2;

public class EpConfig {
  private final LogConfig logConfig = new LogConfig();
  private final UaConfig uaConfig = new UaConfig();

  public LogConfig getLogConfig() {
    return logConfig;
  }

  public UaConfig getUaConfig() {
    return uaConfig;
  }
}
