/*
 * Holds two process-wide switches, enabled (true by default) and debug (false by default), kept in
 * volatile statics so a change made on one thread is seen by reads on other threads.
 */
package com.mivira.appservice.util.exception;

public class ExceptionFlags {

    private static volatile boolean enabled = true;
    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        ExceptionFlags.debug = debug;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ExceptionFlags.enabled = enabled;
    }
}
