/*
 * Logs in through the stub servers with bad credentials and checks the error code of each failure,
 * and that the server's token store and online set are unchanged.
 */
package com.mivira.appservice.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login failures carry the code the server's answer maps to; no XMPP session or token is left. */
@RunWith(RobolectricTestRunner.class)
public class HttpAuthenticatorTest {

    /**
     * Returns the message code of the AppException; if login succeeds, fail throws, so the final
     * return is never reached.
     */
    private static MessageCode failure(String account, String pwd) throws Exception {
        try {
            TestApp.session(account, pwd);
        } catch (AppException e) {
            return e.getMessageCode();
        }
        fail("login of " + account + " with " + pwd + " succeeded");
        return null;
    }

    @Test
    public void wrongPasswordAndUnknownUserFail() throws Exception {
        String me = TestApp.newUser("Jon");
        // Counting tokens first lets the later equality show that neither failed attempt left a
        // token behind.
        int tokens = TestApp.servers().store().tokens.size();
        assertEquals(MessageCode.E1002, failure(me, "654321"));
        // This account was never created with newUser, so the server has no such user.
        assertEquals(MessageCode.E1019, failure("39999999", "123456"));
        assertEquals(tokens, TestApp.servers().store().tokens.size());
        assertFalse(TestApp.servers().xmpp().isOnline(me));
    }
}
