/*
 * Wraps one shared AsyncHttpClient in static helpers that send GET and POST requests and pass each
 * response to the caller's handler. Methods whose names end in Api put the SSO base URL from
 * AppConfig in front of the given path. postToSecondaryApi puts the log URL in front instead. The
 * Url methods and downloadFile use the address exactly as given. All requests go through the same
 * client instance, and getClient exposes it so callers can cancel requests.
 */
package com.mivira.skysay.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivira.appservice.util.AppConfig;

public class ApiClient {

    /**
     * Created once when the class loads and shared by every caller, so any setting changed through
     * getClient applies to all later requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void getFromApi(String url, AsyncHttpResponseHandler responseHandler) {

        // The base and path are simply concatenated with no separator added. For example, the path
        // "/a" is sent to ssoBaseUrl followed by "/a", so the slash must already be on one side.
        client.get(AppConfig.ssoBaseUrl + url, responseHandler);
    }

    public static void getFromUrlWithParams(String url, RequestParams params,
                                            AsyncHttpResponseHandler responseHandler) {

        client.get(url, params, responseHandler);
    }

    public static void getFromApiWithParams(String url, RequestParams params,
                                            AsyncHttpResponseHandler responseHandler) {

        client.get(AppConfig.ssoBaseUrl + url, params, responseHandler);
    }

    public static void getJsonFromUrlWithParams(String url, RequestParams params,
                                                JsonHttpResponseHandler responseHandler) {

        client.get(url, params, responseHandler);
    }

    public static void getJsonFromUrl(String url, JsonHttpResponseHandler responseHandler){
        client.get(url, responseHandler);
    }

    public static void postToApi(String url, RequestParams params, JsonHttpResponseHandler responseHandler){

        client.post(AppConfig.ssoBaseUrl + url, params, responseHandler);
    }

    public static void postToSecondaryApi(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {

        client.post(AppConfig.logUrl + url, params, responseHandler);
    }

    public static void postToUrl(String url, RequestParams params, JsonHttpResponseHandler responseHandler){

        client.post(url, params, responseHandler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void downloadFile(Context context, String url, RequestParams params,
                                    FileAsyncHttpResponseHandler responseHandler){
        // Only this helper passes a Context. That ties the download to it, so cancelRequests with
        // the same Context, as BaseActivity.onDestroy calls, can stop it.
        client.get(context, url, params, responseHandler);

    }
}
