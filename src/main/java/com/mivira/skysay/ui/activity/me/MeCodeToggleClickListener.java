/*
 * Opens the code activity's bottom dialog, first loading the current QR bitmap into it if one
 * exists.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MeCodeToggleClickListener implements View.OnClickListener {

    final MeCodeActivity codeActivity;
    final String type;
    final String name;

    /**
     * The type is compared with MeCodeActivity.typeUser. For any other type, the name is passed to
     * the dialog as the target user id.
     */
    MeCodeToggleClickListener(MeCodeActivity activity, String type, String name) {
        codeActivity = activity;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // If the bitmap has not been produced yet, the dialog is still shown but keeps whatever
        // bitmap it last had.
        if (codeActivity.qrBitmap != null) {
            if (MeCodeActivity.typeUser.equals(type)) {
                // For the user type the boolean flag is false and no target id is set. Every other
                // type passes true and also sets the target user id.
                codeActivity.dialog.setBitmap(codeActivity.qrBitmap, false);
            } else {
                codeActivity.dialog.setBitmap(codeActivity.qrBitmap, true);
                codeActivity.dialog.setTargetUserId(name);
            }
        }
        codeActivity.dialog.showAtBottom(codeActivity.parentLy);
    }
}
