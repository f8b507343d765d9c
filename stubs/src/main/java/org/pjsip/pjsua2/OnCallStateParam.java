// Plain stand-in for the native pjsua2 library (no network): the state itself is read through Call.getInfo().
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
