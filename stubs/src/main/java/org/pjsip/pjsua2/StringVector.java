// Plain stand-in for the native pjsua2 library (no network): a list of String.
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
}
