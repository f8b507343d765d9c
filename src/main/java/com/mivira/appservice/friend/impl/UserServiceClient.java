/*
 * Blocking client for the user service: it reads one user's personal info, a user's room-number
 * rosters and a page of searched users, and writes back a user or a roster. Four methods post
 * through JsonHttpHelper.postSync to URLs fixed at class load from AppConfig. getUserPage instead
 * runs a GET through its own SyncHttpClient and UserSearchResponseHandler. Each posting method
 * catches its own failures, logs them through SLF4J and returns null or false instead of throwing.
 * getUserPage reads failures from the handler and returns an empty page. The login name given to
 * the constructor is used only by getUser.
 */
package com.mivira.appservice.friend.impl;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mivira.appservice.entity.ResponseEntity;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserPersonalResponseEntity;
import com.mivira.appservice.entity.UserRosterEntity;
import com.mivira.appservice.entity.UserRosterResponse;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.entity.PageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来获取用户服务数据的客户端。
 */
class UserServiceClient implements UserStore {

    /**
     * Computed once when the class initialises, so later changes to AppConfig.ssoBaseUrl do not
     * reach these URLs.
     */
    public static final String USER_BY_NAME_URL = AppConfig.ssoBaseUrl + "/user/service/rest/user/getUserByName";

    public static final String USER_PERSONAL_INFO_URL = AppConfig.userRemarkUrl;

    public static final String ROOM_NUM_LIST_URL = AppConfig.ssoBaseUrl +
            "/user/service/rest/userroster/getRoomNumInfList";

    public static final String UPDATE_ROOM_NUM_URL = AppConfig.ssoBaseUrl +
            "/user/service/rest/userroster/updateRoomNumInf";

    public static final String UPDATE_USER_URL = AppConfig.ssoBaseUrl + "/user/service/rest/user/updateuser";

    public static final String SEARCH_USER_URL = AppConfig.ssoBaseUrl +
            "/user/service/rest/user/searchUser/condition";

    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceClient.class);

    private String loginName;

    public UserServiceClient(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public List<UserRosterEntity> listRosters(String name) {
        // A null or empty name returns a new empty list without any request, whereas a failed or
        // unsuccessful request returns null, so callers must handle both results.
        if (TextUtils.isEmpty(name))
            return new ArrayList<UserRosterEntity>();

        // The name forms the last path segment; for name bob the URL ends in
        // /getRoomNumInfList/bob, and null is passed as the params argument.
        String url = ROOM_NUM_LIST_URL + "/" + name;
        try {
            UserRosterResponse response = JsonHttpHelper.postSync(url, UserRosterResponse.class, null);
            // A null response and one whose isSuccess is false both fall through to the null
            // return.
            if (response != null && response.isSuccess()) {
                return response.getUserRosterList();
            }
        } catch (Throwable cause) {
            LOGGER.error("get Room Num inf List fail", cause);
        }
        return null;
    }

    @Override
    public UserEntity getUser(String name) {
        UserEntity result = null;
        // A null or empty name returns null without a request, the same value a failed lookup
        // gives.
        if (TextUtils.isEmpty(name))
            return result;

        // Both the signed-in name and the friend's name pass through UserNames.stripDomain before
        // going into the query string of the POST URL.
        String userName = UserNames.stripDomain(loginName);
        String url = USER_PERSONAL_INFO_URL + "?userName=" + userName + "&friendLoginName=" +
                UserNames.stripDomain(name);
        try {
            UserPersonalResponseEntity response = JsonHttpHelper.postSync(url, UserPersonalResponseEntity.class,
                                                                             null);
            if (response != null && response.isSuccess()) {
                result = response.getUser();

                if (result != null) {
                    // The login name is passed through UserNames.qualifyUserName, the same step
                    // UserSearchResponseHandler applies to search results.
                    result.setLoginname(UserNames.qualifyUserName(result.getLoginname()));
                }
            }
        } catch (Throwable cause) {
            LOGGER.error(String.format("get user personal info fail userName:%s", name), cause);
        }
        return result;
    }

    @Override
    public boolean saveUser(UserEntity user) {
        // The assert runs only with assertions enabled; otherwise a null user is still wrapped and
        // posted.
        assert user != null;
        // The request body is a one-entry map keyed UserEntity.
        Map<String, UserEntity> requestParams = new HashMap<String, UserEntity>(1);
        requestParams.put("UserEntity", user);
        boolean success = false;
        try {
            // A null response from postSync makes isSuccess throw NullPointerException, which the
            // catch turns into a false result.
            success = JsonHttpHelper.postSync(UPDATE_USER_URL, ResponseEntity.class, requestParams).isSuccess();
        } catch (Throwable cause) {
            LOGGER.error("update user personal info fail. ", cause);
        }

        return success;
    }

    @Override
    public boolean saveRoster(UserRosterEntity roster) {
        // Same shape as saveUser: the roster goes under the key UserRosterEntity, and any failure,
        // including a null response, yields false.
        assert roster != null;
        boolean success = false;
        try {
            Map<String, UserRosterEntity> requestParams = new HashMap<String, UserRosterEntity>(1);
            requestParams.put("UserRosterEntity", roster);
            ResponseEntity resp = JsonHttpHelper.postSync(UPDATE_ROOM_NUM_URL, ResponseEntity.class, requestParams);
            success = resp.isSuccess();
        } catch (Throwable cause) {
            LOGGER.error("update user roster info fail. ", cause);
        }
        return success;
    }

    @Override
    public PageEntry<UserEntity> getUserPage(int pageNo, int pageSize, int userType) {
        // Page number, page size and user type are sent as request parameters of a GET to
        // SEARCH_USER_URL.
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNo);
        params.put("pageSize", pageSize);
        params.put("userType", userType);

        // SyncHttpClient runs the handler callbacks on this thread before get returns, so the
        // handler fields can be read right below.
        SyncHttpClient client = new SyncHttpClient();
        UserSearchResponseHandler responseHandler = new UserSearchResponseHandler();
        client.get(SEARCH_USER_URL, params, responseHandler);

        // With no recorded failure the parsed page is returned, which is null when errorCode was
        // not 0. Any failure gives an empty page with total 0.
        if (responseHandler.throwable == null) {
            return responseHandler.pageResult;
        } else {
            LOGGER.error("search users fail.", responseHandler.throwable);
            return new PageEntry<UserEntity>(0, Collections.<UserEntity>emptyList());
        }
    }

}
