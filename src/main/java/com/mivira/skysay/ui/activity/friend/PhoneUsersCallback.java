package com.mivira.skysay.ui.activity.friend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reads the users that can be found by phone ({"Result":{"users":[...]}}) and starts matching
 * them with the device's contacts.
 */
class PhoneUsersCallback extends AsyncHttpResponseHandler {
    final FriendPhoneActivity activity;

    PhoneUsersCallback(FriendPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject result = new JSONObject(new String(responseBody, "UTF-8")).getJSONObject("Result");
            List<UserEntity> users = new Gson().fromJson(result.getJSONArray("users").toString(),
                    new TypeToken<List<UserEntity>>() {}.getType());
            // Login names are qualified, the form the roster and the profile page use.
            for (UserEntity user : users) {
                user.setLoginname(UserNames.qualifyUserName(user.getLoginname()));
            }
            activity.matchFriendsAsync(users);
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        activity.dismissProgress();
    }
}
