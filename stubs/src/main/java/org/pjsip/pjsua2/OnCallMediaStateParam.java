// Plain stand-in for the native pjsua2 library (no network): the media are read through Call.getInfo().
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
