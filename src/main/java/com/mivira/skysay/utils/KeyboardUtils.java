/*
 * Hides the soft keyboard through the system input method service, either for a given view's
 * window or for whichever view has focus in an activity, and can force it open through the BaseApp
 * application instance. Whether the keyboard is up is judged from window geometry: the height that
 * the visible frame loses at the bottom is compared with the status bar height.
 */
package com.mivira.skysay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivira.skysay.base.BaseApp;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * The service is looked up again on every call; nothing is cached.
     */
    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard opened for the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // Flags 0 asks for no restriction, so the keyboard is hidden even if it was shown
        // explicitly.
        getManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showSoftInput() {
        // This toggles rather than shows, so on a keyboard that is already open the call switches
        // its state.
        getManager(BaseApp.getInstance()).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** True when the window's visible part is shorter than the screen by more than the status bar. */
    public static boolean isSoftInputShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: a 2000 px root whose visible frame ends at 1200 gives 800 hidden px, above a 60
        // px status bar, so the result is true.
        int hidden = root.getRootView().getHeight() - visible.bottom;
        return hidden > getStatusBarHeight(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Identifier 0 means the platform dimen was not found; the height is then 0, so any hidden
        // height above 0 counts as a keyboard.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
