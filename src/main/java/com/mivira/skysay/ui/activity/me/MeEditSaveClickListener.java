/*
 * Validates and applies one edited field of the user entity, then saves the whole entity through
 * the application's user manager. The activity's which value picks the field. The save result goes
 * to MeEditSaveResultCallback, which reaches the activity again through this listener's
 * editActivity field. Validation failures show a toast and return before the keyboard is hidden or
 * any save starts.
 */
package com.mivira.skysay.ui.activity.me;

import android.text.TextUtils;
import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.PhoneValidator;
import com.mivira.skysay.utils.ToastUtils;

class MeEditSaveClickListener implements View.OnClickListener {

    final MeEditActivity editActivity;

    MeEditSaveClickListener(MeEditActivity activity) {
        editActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Case 0 takes the city text, case 1 the nickname and case 2 the phone. Any other value
        // changes no field but still saves the entity.
        switch (editActivity.which) {
            case 0:
                // The city is stored as typed, without any emptiness or format check.
                editActivity.entity.setCity(editActivity.cityView.getText().toString());
                break;

            case 1:
                String name = editActivity.nickView.getText().toString();
                // An empty nickname blocks the save. Spaces-only text is not empty by TextUtils,
                // so it is accepted.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.me_nickname_null);
                    return;
                }
                editActivity.entity.setName(name);
                break;

            case 2:
                // PhoneValidator decides validity; an invalid number stops here and the entity
                // keeps its old phone.
                if (!PhoneValidator.isValidPhone(editActivity.phoneView.getText().toString())) {
                    ToastUtils.show(R.string.toast_err_phone);
                    return;
                }
                editActivity.entity.setPhone(editActivity.phoneView.getText().toString());
                break;
        }

        // This is reached only after validation passes, so a rejected input keeps the keyboard up
        // for correction.
        KeyboardUtils.hideKeyboard(editActivity);

        ((BaseApp) editActivity.getApplication()).getUserManager().saveUser(editActivity.entity).addCallback(new MeEditSaveResultCallback(this));
    }
}
