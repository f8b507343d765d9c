/*
 * Feeds response bodies straight into JsonResponseHandler's onSuccess and onFailure as an HTTP
 * client would, then checks what reaches the callback and what getResult and rethrowIfFailed
 * expose. The cb callback records its arguments in seen, index 0 for a result and index 1 for a
 * failure, so each test can compare them with the handler's own state. parse is shared by the
 * envelope cases and returns the unwrapped or whole-body result.
 */
package com.mivira.appservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.entity.CensorWordResponse;
import com.mivira.appservice.entity.ResponseEntity;
import com.mivira.spi.util.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/** The service envelope {"Result":{errorCode, ...}}: unwrapped for response entities, errorCode 0 is success, failures reach the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonResponseHandlerTest {
    /**
     * JUnit builds a new test instance for each test method, so nothing recorded here carries over
     * between tests.
     */
    private final Object[] seen = new Object[2];
    private final Callback<Object> cb = new Callback<Object>() {
        @Override
        public void onSuccess(Object result) {
            seen[0] = result;
        }

        @Override
        public void onFailure(Throwable ex) {
            seen[1] = ex;
        }
    };

    /**
     * Status 200 with null headers; rethrowIfFailed makes a parse failure throw here instead of
     * yielding a null result.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T parse(Class<T> type, String body) throws Throwable {
        JsonResponseHandler h = new JsonResponseHandler(type, cb);
        h.onSuccess(200, null, body);
        h.rethrowIfFailed();
        // Proves the callback received the very object the handler keeps as its result.
        assertSame(h.getResult(), seen[0]);
        return (T) h.getResult();
    }

    @Test
    public void envelope() throws Throwable {
        // errorCode 0 inside "Result" gives isSuccess true, and the entity's other fields are read
        // from the same inner object.
        CensorWordResponse ok = parse(CensorWordResponse.class, "{\"Result\":{\"errorCode\":0,\"censorwords\":[\"x\",\"y\"]}}");
        assertTrue(ok.isSuccess());
        assertEquals(Arrays.asList("x", "y"), ok.getCensorwords());

        ResponseEntity bad = parse(ResponseEntity.class, "{\"Result\":{\"errorCode\":40001,\"errorMessage\":\"no such user\"}}");
        assertFalse(bad.isSuccess());
        assertEquals(40001, bad.getErrorCode());
        assertEquals("no such user", bad.getErrorMessage());

        // A sibling key beside "Result" is ignored; the error code still comes from the inner
        // object.
        bad = parse(ResponseEntity.class, "{\"Time\":\"2017\",\"Result\":{\"errorCode\":7}}");
        assertEquals(7, bad.getErrorCode());

        // a reply without "Result" is read whole
        bad = parse(ResponseEntity.class, "{\"errorCode\":40001,\"errorMessage\":\"gone\"}");
        assertEquals("gone", bad.getErrorMessage());

        // other classes get the whole body, envelope included
        Map<?, ?> raw = parse(Map.class, "{\"Result\":{\"errorCode\":0}}");
        assertTrue(raw.containsKey("Result"));
    }

    @Test
    public void transportFailureReachesCaller() {
        // The raw cast lets the Callback<Object> be passed where a ResponseEntity callback is
        // expected.
        JsonResponseHandler<ResponseEntity> h = new JsonResponseHandler<ResponseEntity>(ResponseEntity.class, (Callback) cb);
        IOException down = new IOException("connection refused");
        // Status 500 with an empty body: the exception is handed to the callback and also kept for
        // rethrowIfFailed.
        h.onFailure(500, null, "", down);
        assertSame(down, seen[1]);
        try {
            h.rethrowIfFailed();
        } catch (Throwable t) {
            assertSame(down, t);
            return;
        }
        // Reached only when rethrowIfFailed returns without throwing.
        throw new AssertionError("failure not rethrown");
    }
}
