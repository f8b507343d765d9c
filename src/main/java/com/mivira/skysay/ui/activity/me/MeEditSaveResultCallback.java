/*
 * Handles the result of saving the user entity from the edit screen. On true it shows a success
 * toast and finishes the activity through the save listener's editActivity. A false result or a
 * failure shows the modify-failure toast instead.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class MeEditSaveResultCallback implements Callback {

    final MeEditSaveClickListener saveListener;

    MeEditSaveResultCallback(MeEditSaveClickListener listener) {
        saveListener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload is cast to Boolean and later unboxed, so it must be a non-null Boolean.
        handleResult((Boolean) data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.show(R.string.modify_failure_error);
    }

    public void handleResult(Boolean data) {
        if (data) {
            ToastUtils.show(R.string.me_info_modify_success);
            // The screen closes only on a confirmed true result; false keeps the user's edits on
            // screen.
            saveListener.editActivity.finish();
        } else {
            ToastUtils.show(R.string.modify_failure_error);
        }
    }
}
