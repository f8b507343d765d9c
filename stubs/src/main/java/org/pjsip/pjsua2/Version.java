// Plain stand-in for the native pjsua2 library (no network): library version.
package org.pjsip.pjsua2;

public class Version {
  public String getFull() {
    return "2.6-stand-in";
  }
}
