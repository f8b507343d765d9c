/*
 * Uploads all cached article log entries in one request. Each stored string is split on '/' into a
 * service name and a message, then wrapped with fixed device details. The batch is posted as a
 * JSON stream to the secondary API, and BiztalkLogResponseHandler clears the cache on success. A
 * null or empty list sends nothing.
 */
package com.mivira.skysay.utils;

import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadBiztalkLogTask implements Runnable {

    @Override
    public void run() {
        List<String> logList = PreferenceUtils.getList(AppConfig.articleLogName);
        if (logList == null || logList.size() == 0) {
            return;
        }

        if (logList.size() > 0) {
            RequestParams params = new RequestParams();
            JSONArray date = new JSONArray();
            try {
                for (String dateList : logList) {
                    JSONObject data = new JSONObject();
                    // Only the first two '/'-separated parts are used: "feed/timeout/x" gives
                    // service "feed" and message "timeout", and "feed" alone gives an empty
                    // message.
                    data.put("serviceName", dateList.split("/")[0]);
                    JSONObject requestInfo = new JSONObject();
                    requestInfo.put("phoneType", "Android");
                    // The version field carries the device model.
                    requestInfo.put("version", Build.MODEL);
                    requestInfo.put("appVersion", "3.1");
                    requestInfo.put("message", dateList.split("/").length > 1 ? dateList.split("/")[1] : "");
                    // requestInfo is embedded as a JSON string, not as a nested object.
                    data.put("requestInfo", requestInfo.toString());
                    date.put(data);
                }
                JSONObject json = new JSONObject();
                json.put("dateList", date);
                params.setUseJsonStreamer(true);
                params.put("BiztalkLogEntity", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.postToSecondaryApi("/log/service/rest/biztalklog/saveLog", params, new BiztalkLogResponseHandler(this));
        }
    }
}
