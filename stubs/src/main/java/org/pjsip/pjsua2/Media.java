// Plain stand-in for the native pjsua2 library (no network): a media port.
package org.pjsip.pjsua2;

public class Media {
}
