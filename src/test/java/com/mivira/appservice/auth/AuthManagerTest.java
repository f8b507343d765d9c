package com.mivira.appservice.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.xmpp.XmppService;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.SipManager;
import org.robolectric.RobolectricTestRunner;

/** Session job: a fresh user's login reaches onReady with HTTP token, XMPP session and SIP registration. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void loginReachesReadyWithTokenXmppAndSip() throws Exception {
        String me = TestApp.newUser("Ivy");
        AppContext ctx = TestApp.session(me, "123456");

        assertEquals(Store.jid(me), ctx.getUserName());
        assertEquals(me, TestApp.servers().store().tokens.get(ctx.getToken()));
        XMPPConnection xmpp = ((XmppService) ctx.getConnection()).getConnection();
        assertTrue(xmpp.isAuthenticated());
        assertEquals(Store.jid(me) + "/AppClient", xmpp.getUser());
        assertTrue(TestApp.servers().xmpp().isOnline(me));
        // login returned only after SipAccount.onRegState 200 reached SipAuthenticator's waiter
        assertNotNull(SipManager.currentAccount);
        assertEquals(ctx, BaseApp.getInstance().getUserContext());
        // the init step fetched the profile from the server
        assertEquals("Ivy", ctx.getPersonalInfoService().getCurrentUserProfile().getUser(false).get().getNickName());
    }
}
