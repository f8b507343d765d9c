// Plain stand-in for the native pjsua2 library (no network): a list of AuthCredInfo.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
