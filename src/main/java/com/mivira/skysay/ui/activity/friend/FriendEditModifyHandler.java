/*
 * Handles the server's JSON reply to a remark change. A zero error code pushes the new remark into
 * the editing screen and then closes it. A non-zero code does nothing. A transport failure, or a
 * reply missing the expected fields, shows the modify-failure toast.
 */
package com.mivira.skysay.ui.activity.friend;

import com.mivira.skysay.R;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FriendEditModifyHandler extends LogResponseHandler {
    final FriendEditActivity activity;
    final String userName;

    FriendEditModifyHandler(FriendEditActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Any non-zero errorCode under Result returns here with no toast, and the editing
            // screen stays open.
            if (response.getJSONObject("Result").getInt("errorCode") != 0) {
                return;
            }
            // The remark is updated from the user name given at construction, not from anything in
            // the response.
            activity.updateRemark(userName);
            activity.finish();
        } catch (JSONException e) {
            ToastUtils.show(R.string.modify_failure_error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtils.show(R.string.modify_failure_error);
    }
}
