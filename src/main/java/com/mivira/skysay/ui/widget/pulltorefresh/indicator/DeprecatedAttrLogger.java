/*
 * Logs a warning under the PullToRefresh tag that names a deprecated attribute and its
 * replacement.
 */
package com.mivira.skysay.ui.widget.pulltorefresh.indicator;

import android.util.Log;

public class DeprecatedAttrLogger {

    public static void warnDeprecatedAttr(String oldAttr, String newAttr) {
        Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to "
                + newAttr);
    }

}
