/*
 * On a successful upload response, clears the cached login and logout log list stored under
 * AppConfig.loginLogName.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ClearExceptionLogCallback extends LogResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject body) {
        // 清除缓存
        PreferenceUtils.clearList(AppConfig.loginLogName);
    }
}
