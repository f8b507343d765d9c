/*
 * Receives a response body as text and decodes it with Gson into the target class. It keeps the
 * result or the failure for synchronous callers and also passes either one to the callback, if one
 * was given. When the target class is a ResponseEntity and the body has a top-level "Result"
 * member, the reader is moved to that member's value first. Only that value is then decoded as the
 * target class.
 */
package com.mivira.appservice.util;

import com.google.gson.stream.JsonReader;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mivira.appservice.entity.ResponseEntity;
import com.mivira.spi.util.Callback;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseHandler<T> extends TextHttpResponseHandler {

    private T                 result;
    private Throwable         throwable;
    private Class<T>          responseClass;
    private final Callback<T> listener;

    /**
     * No callback: the caller reads the outcome through getResult and rethrowIfFailed.
     */
    public JsonResponseHandler(Class<T> responseClass) {
        this(responseClass, null);
    }

    public JsonResponseHandler(Class<T> responseClass, Callback<T> listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // Stored so that rethrowIfFailed can throw it to a synchronous caller.
        this.throwable = throwable;
        if (listener != null) {
            listener.onFailure(throwable);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JsonReader jr = new JsonReader(new StringReader(responseString));
            // The JSONObject is only used to test for a "Result" member; a body that is not a JSON
            // object throws JSONException, which is routed to onFailure below.
            JSONObject jo = new JSONObject(responseString);
            // For response entities, position the reader on the "Result" member
            if (jo.has("Result") && ResponseEntity.class.isAssignableFrom(responseClass)) {
                try {
                    jr.beginObject();
                    // Skips each member's value until the name "Result" is read, so the next read
                    // gives its value; for {"Code":0,"Result":{...}} the value of Code is skipped
                    // and decoding starts at the inner object.
                    while (jr.hasNext()) {
                        if ("Result".equals(jr.nextName())) {
                            break;
                        }
                        jr.skipValue();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            result = JsonHttpHelper.gson.fromJson(jr, responseClass);
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (JSONException e) {
            onFailure(statusCode, headers, responseString, e);
        }
    }

    public T getResult() {
        return result;
    }

    /**
     * Throws the exact Throwable that was stored by onFailure, including a JSONException raised
     * while decoding.
     */
    public void rethrowIfFailed() throws Throwable {
        if (throwable != null) {
            throw throwable;
        }
    }
}
