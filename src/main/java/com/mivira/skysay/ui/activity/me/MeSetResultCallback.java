/*
 * Applies the outcome of a settings toggle request on the settings screen. The view id given at
 * construction says which switch was changed. A true result flips that switch's selected state
 * and, for search and room, also updates settingsManager from the activity's user. The progress
 * indicator is dismissed on every outcome.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class MeSetResultCallback implements Callback {

    final MeSetActivity settingsActivity;
    /**
     * This is the resource id of the clicked settings row; it picks the switch to flip in
     * handleResult.
     */
    final int id;

    MeSetResultCallback(MeSetActivity activity, int viewId) {
        settingsActivity = activity;
        id = viewId;
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((Boolean) data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The progress dialog is closed before the toast so that the failure message is not hidden
        // behind it.
        settingsActivity.dismissProgress();
        ToastUtils.show(R.string.modify_failure_error);
    }

    public void handleResult(Boolean data) {
        // Dismissed first on the success path too, so that the progress indicator never stays up
        // after a reply.
        settingsActivity.dismissProgress();
        if (data) {
            switch (id) {
                case R.id.set_search:
                    settingsActivity.toggleSelected(settingsActivity.searchBtn);
                    // A cansearch value of 0 stores false and any other value stores true; for
                    // example, 1 stores true.
                    settingsActivity.settingsManager.setCanSearch(settingsActivity.user.getCansearch() == 0 ? false : true);
                    break;
                case R.id.set_search_phone:
                    // The phone-search switch is only toggled on screen; no settingsManager value
                    // is updated for it.
                    settingsActivity.toggleSelected(settingsActivity.searchPhoneBtn);
                    break;
                case R.id.set_room:
                    settingsActivity.toggleSelected(settingsActivity.roomBtn);
                    // The logic is inverted here: hideroomtelephone 1 stores showRoom false, and
                    // any other value, such as 0, stores true.
                    settingsActivity.settingsManager.setShowRoom(settingsActivity.user.getHideroomtelephone() == 1 ? false : true);
                    break;
            }
        } else {
            ToastUtils.show(R.string.modify_failure_error);
        }
    }
}
