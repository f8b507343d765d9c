// Plain stand-in for the native pjsua2 library (no network): a list of CallMediaInfo.
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
