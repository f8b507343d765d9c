/*
 * Handles the JSON reply to the registration request after the base handler has processed it. It
 * parses the Result string into a registration entity. It then shows that entity's error message,
 * or shows a success toast and closes the screen.
 */
package com.mivira.skysay.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivira.skysay.entity.RegistEntity;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends LogResponseHandler {

    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Gson gson = new Gson();
            RegistEntity entity = gson.fromJson(response.getString("Result"), RegistEntity.class);
            // Any non-zero error code counts as failure, and the screen stays open.
            if (entity.getErrorCode() != 0) {
                ToastUtils.showShortText(entity.getErrorMessage());
            } else {
                ToastUtils.showShortText("注册成功");
                activity.finish();
            }
        } catch (JsonSyntaxException e) {
            // Parse errors are printed and the user sees a failure message.
            e.printStackTrace();
            ToastUtils.showShortText("注册失败");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortText("注册失败");
        }
    }
}
