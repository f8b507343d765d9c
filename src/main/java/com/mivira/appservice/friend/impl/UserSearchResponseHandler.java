/*
 * Parses the JSON reply of a user search into a page of users, and records any failure for the
 * caller to read afterwards. The success callback reads Result.errorCode. Only when it is 0 does
 * it build a PageEntry from counts and the users value, passing each user through Gson and
 * UserNames.qualifyUserName. Every failure callback, and any JSONException during parsing, stores
 * its cause in throwable. The two package-visible fields are the only output: the caller reads
 * them once its SyncHttpClient request has returned.
 */
package com.mivira.appservice.friend.impl;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.entity.PageEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserSearchResponseHandler extends JsonHttpResponseHandler {

    /**
     * One Gson instance, shared by every handler, maps each user's JSON text onto UserEntity.
     */
    private static final Gson gson = new Gson();

    /**
     * Stays null when errorCode is not 0 or when parsing fails. With counts 0 it holds a page with
     * total 0 and no users.
     */
    PageEntry<UserEntity> pageResult;

    /**
     * Set by a failure callback or by a JSONException. In the JSONException case pageResult stays
     * unset, because it is assigned only after every user has been read.
     */
    Throwable throwable;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("Result");
            int code = result.getInt("errorCode");
            if (code == 0) {
                // counts both sizes the list and picks the branch below. With counts 3, though,
                // the loop walks users.length(), so the list holds as many users as the array has.
                int totalElements = result.getInt("counts");

                List<UserEntity> userList = new ArrayList<UserEntity>(totalElements);

                // a single match comes back as an object, several as an array
                if (totalElements == 1) {
                    String json = result.getString("users");
                    userList.add(parseUser(json));
                } else if (totalElements > 1) {
                    JSONArray users = result.getJSONArray("users");
                    for (int i = 0; i < users.length(); i++) {
                        // Each array element is turned back into JSON text, so the single-user and
                        // multi-user shapes share the parseUser path.
                        String json = users.getJSONObject(i).toString();
                        userList.add(parseUser(json));
                    }
                }

                pageResult = new PageEntry<UserEntity>(totalElements, userList);
            }
        } catch (JSONException cause) {
            throwable = cause;
        }
    }

    /**
     * Converts one user's JSON to a UserEntity and rewrites its login name through
     * UserNames.qualifyUserName, as UserServiceClient.getUser also does.
     */
    private UserEntity parseUser(String json) {
        UserEntity user = gson.fromJson(json, UserEntity.class);
        user.setLoginname(UserNames.qualifyUserName(user.getLoginname()));
        return user;
    }

    /**
     * Each onFailure overload keeps only the cause and drops the body, whatever type the library
     * parsed it into.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // HTTP or parse failures with a non-JSON body end up here.
        this.throwable = throwable;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        this.throwable = throwable;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        this.throwable = throwable;
    }

}
