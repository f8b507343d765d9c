/*
 * Response handler for the article-log batch upload; only a successful response clears the cached
 * list under AppConfig.articleLogName, so failed uploads keep their entries.
 */
package com.mivira.skysay.utils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mivira.appservice.util.AppConfig;

import org.apache.http.Header;
import org.json.JSONObject;

class BiztalkLogResponseHandler extends JsonHttpResponseHandler {
    final UploadBiztalkLogTask task;

    BiztalkLogResponseHandler(UploadBiztalkLogTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        PreferenceUtils.clearList(AppConfig.articleLogName);
    }
}
