// Plain stand-in for the native pjsua2 library (no network): transport settings (none are used).
package org.pjsip.pjsua2;

public class TransportConfig {
}
