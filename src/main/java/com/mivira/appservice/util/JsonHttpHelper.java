/*
 * Sends HTTP GET and POST requests and turns their JSON responses into objects of a given class
 * through JsonResponseHandler. The synchronous methods run the request on a new SyncHttpClient,
 * then call rethrowIfFailed before getResult, so a failure comes out as the thrown Throwable. The
 * asynchronous GET instead passes the result or the failure to the caller's callback. Each request
 * gets its own client, and the handler decodes with the shared Gson instance held here.
 */
package com.mivira.appservice.util;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mivira.spi.util.Callback;
import com.mivira.spi.util.Preconditions;

import org.apache.http.entity.StringEntity;

public class JsonHttpHelper {

    /**
     * Package-private so JsonResponseHandler decodes response bodies with this same instance.
     */
    static final Gson gson = new Gson();

    public static <T> T getSync(String url, Class<T> responseClass, RequestParams params) throws Throwable {
        Preconditions.checkNotEmpty(url, "url");
        Preconditions.checkNotNull(responseClass, "responseClass");

        JsonResponseHandler<T> handler = new JsonResponseHandler<T>(responseClass);
        newSyncClient().get(url, params, handler);
        // The failure is checked before the result is read, so a failed request throws instead of
        // returning a null result.
        handler.rethrowIfFailed();
        return handler.getResult();
    }

    public static <T> void getAsync(String url, Class<T> responseClass, RequestParams params,
                                    Callback<T> callback) {
        Preconditions.checkNotEmpty(url, "url");
        Preconditions.checkNotNull(responseClass, "responseClass");
        Preconditions.checkNotNull(callback, "listener");
        JsonResponseHandler<T> handler = new JsonResponseHandler<T>(responseClass, callback);
        AsyncHttpClient client = newAsyncClient();
        // A null params picks the overload that sends no query parameters.
        if (params != null) {
            client.get(url, params, handler);
        } else {
            client.get(url, handler);
        }
    }

    public static <T> T postSync(String url, Class<T> responseClass, Object request) throws Throwable {
        Preconditions.checkNotEmpty(url, "url");
        Preconditions.checkNotNull(responseClass, "responseClass");

        JsonResponseHandler<T> handler = new JsonResponseHandler<T>(responseClass);
        StringEntity stringEntity = null;
        // A null request sends no body; otherwise the object is serialized to JSON and encoded as
        // UTF-8.
        if (request != null) {
            stringEntity = new StringEntity(gson.toJson(request), "utf-8");
        }

        // The context argument is null and the content type is fixed to JSON whether or not a body
        // is sent.
        newSyncClient().post(null, url, stringEntity, "application/json", handler);
        handler.rethrowIfFailed();
        return handler.getResult();
    }

    private static AsyncHttpClient newAsyncClient() {
        return new AsyncHttpClient();
    }

    protected static SyncHttpClient newSyncClient() {
        return new SyncHttpClient();
    }
}
