/*
 * Maps a login MessageCode to a string resource: E1002 and E1019 have their own messages and
 * everything else gets login_other_failure. A null code throws NullPointerException in the switch.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.util.MessageCode;
import com.mivira.skysay.R;

public class LoginErrorUtils {
    public static int getLoginErrorResId(MessageCode errorCode) {
        int resId = R.string.login_other_failure;
        switch (errorCode) {
            case E1002:
                resId = R.string.login_acc_failure;
                break;
            case E1019:
                resId = R.string.login_user_nonexistent;
                break;
        }

        return resId;
    }
}
