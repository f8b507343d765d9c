/*
 * Builds loopj RequestParams bodies for registration, feedback, phone binding, password change,
 * friend and log requests. Most builders place one JSONObject under a single entity key and turn
 * on JSON streaming so it is sent as a JSON body. The XMPP JID and friend request builders add
 * plain string pairs instead. JSONException is caught and printed rather than thrown, so a failed
 * build returns params that may be empty. Both log builders nest their data under UserEntity.
 */
package com.mivira.skysay.api;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.spi.util.ServerTimeTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiParams {

    public static RequestParams buildRegisterParams(String loginname, String name, String pwd, String phone,
            String realname, String birthday, String boatcard) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("loginname", loginname);
            userInfo.put("name", name);
            // usertype is fixed at 1 for every registration; the caller cannot choose it.
            userInfo.put("usertype", 1);
            userInfo.put("pwd", pwd);
            userInfo.put("phone", phone);
            userInfo.put("realname", realname);
            userInfo.put("birthday", birthday);
            userInfo.put("boatcard", boatcard);
            // With JSON streaming on, loopj writes the nested JSONObject as a JSON request body
            // rather than as form fields.
            params.setUseJsonStreamer(true);
            params.put("UserEntity", userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildFeedbackParams(String content) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("content", content);
            // email is always sent as an empty string. The sender name is read from the logged-in
            // account in LoginSession, so the caller supplies only the text.
            userInfo.put("email", "");
            userInfo.put("name", LoginSession.getAccount());
            params.setUseJsonStreamer(true);
            params.put("FeedbackEntity", userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildBindPhoneParams(String loginname, String phone) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("loginname", loginname);
            userInfo.put("phone", phone);
            params.setUseJsonStreamer(true);
            params.put("UserEntity", userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildChangePasswordParams(String id, String oldPwd, String newPwd) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("id", id);
            // The old password goes under "pwd" and the new one under "newpwd". type is fixed at
            // 1.
            userInfo.put("pwd", oldPwd);
            userInfo.put("newpwd", newPwd);
            userInfo.put("type", 1);
            params.setUseJsonStreamer(true);
            params.put("UserEntity", userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildXmppJidParams(String loginname) {

        RequestParams params = new RequestParams();
        // JSON streaming is not enabled here, so these values are sent as ordinary request
        // parameters.
        params.put("type", "xml");
        params.put("jid", loginname);
        return params;
    }

    public static RequestParams buildFriendRequestParams(String userName, String friendLoginName) {

        RequestParams params = new RequestParams();
        // Like the JID builder, these are plain string parameters with no entity wrapper.
        params.put("userName", userName);
        params.put("friendLoginName", friendLoginName);
        return params;
    }

    public static RequestParams buildFriendRemarkParams(String userName, String friendUserName, String remark) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("userName", userName);
            userInfo.put("friendUserName", friendUserName);
            userInfo.put("remark", remark);
            params.setUseJsonStreamer(true);
            params.put("UserRemarkEntity", userInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildFriendRemarkQueryParams(String userName, String friendUserName) {

        RequestParams params = new RequestParams();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("userName", userName);
            userInfo.put("friendUserName", friendUserName);
            params.setUseJsonStreamer(true);
            params.put("UserRemarkEntity", userInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildLogParams(LogEntity log){

        RequestParams params = new RequestParams();
        try {
            JSONObject logParams = new JSONObject();
            logParams.put("loginname", log.getLoginname());
            logParams.put("phoneType", log.getPhoneType());
            logParams.put("osVersion", log.getOsVersion());
            logParams.put("logType", log.getLogType());
            logParams.put("logMsg", log.getLogMsg());
            logParams.put("errorCode", log.getErrorCode());
            logParams.put("version", log.getVersion());
            // startTime is stamped when the params are built, using ServerTimeTask.currentTime,
            // rather than taken from the entity. Concatenating with "" turns the number into a
            // string.
            logParams.put("startTime", "" + ServerTimeTask.currentTime());
            logParams.put("userList", null);
            params.setUseJsonStreamer(true);
            params.put("UserEntity", logParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public static RequestParams buildLogListParams(List<LogEntity> logs) {

        RequestParams params = new RequestParams();
        try {

            // Each entity becomes one object with the same fields as buildLogParams, except that
            // startTime comes from the entity itself. An empty list yields an empty array. A null
            // list throws NullPointerException, which the JSONException catch does not handle.
            JSONArray array = new JSONArray();
            for (LogEntity log : logs) {

                JSONObject obj = new JSONObject();
                obj.put("loginname", log.getLoginname());
                obj.put("phoneType", log.getPhoneType());
                obj.put("osVersion", log.getOsVersion());
                obj.put("logType", log.getLogType());
                obj.put("logMsg", log.getLogMsg());
                obj.put("errorCode", log.getErrorCode());
                obj.put("version", log.getVersion());
                obj.put("startTime", log.getStartTime());
                array.put(obj);
            }

            JSONObject logParams = new JSONObject();
            // The whole batch goes under userList inside UserEntity, the same outer key the
            // single-log builder uses.
            logParams.put("userList", array);
            params.setUseJsonStreamer(true);
            params.put("UserEntity", logParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return params;
    }

}
