/*
 * Handles keyboard action buttons on the login form. Go attempts a login and Next moves focus to
 * the password field; any other action does nothing.
 */
package com.mivira.skysay.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                activity.attemptLogin();
                break;
            case EditorInfo.IME_ACTION_NEXT:
                // Focus is cleared from the card, room and login name fields, then the password
                // field takes focus and is made focusable by touch as well.
                activity.cardLy.clearFocus();
                activity.roomLy.clearFocus();
                activity.loginNameView.clearFocus();
                activity.passwordView.requestFocus();
                activity.passwordView.setFocusable(true);
                activity.passwordView.setFocusableInTouchMode(true);
                break;
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }
}
