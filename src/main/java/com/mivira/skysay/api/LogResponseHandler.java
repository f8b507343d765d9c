/*
 * A handler that only writes to the debug log under the "MSG" tag. On success it logs the status
 * and the JSON object; on either failure form it logs the throwable. Callback forms it does not
 * override, such as success with a JSONArray, keep the behaviour inherited from
 * JsonHttpResponseHandler.
 */
package com.mivira.skysay.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class LogResponseHandler extends JsonHttpResponseHandler {


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        Log.d("MSG", "onSuccess | statusCode : " + statusCode + "[ " + response.toString() + " ]");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        Log.d("MSG", "onFailure : " + throwable.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

        Log.d("MSG", "onFailure : " + e.toString());
    }

}
