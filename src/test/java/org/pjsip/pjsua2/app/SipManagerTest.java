/*
 * Registers a throwaway pjsua2 account under the SIP user a call should reach, places the call
 * through SipManager, and checks that the account rings within 2 s. The cases pin the prefix rule:
 * room numbers of 4 and 7 digits get "08", one of 8 digits gets "00", and an app call keeps its
 * number.
 */
package org.pjsip.pjsua2.app;

import static org.junit.Assert.assertTrue;

import com.mivira.appservice.entity.AudioCallHistory.CallType;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dialling rule: room numbers get "08" below 8 digits and "00" from 8 on; app calls go unprefixed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SipManagerTest {

    /** Whether an account registered under this SIP user is rung by the call. */
    private static boolean rings(String user, String number, CallType type) throws Exception {
        // A one-element array lets the anonymous account set a flag that this method reads.
        boolean[] rung = new boolean[1];
        AccountConfig cfg = new AccountConfig();
        cfg.setIdUri("sip:" + user + "@im.service.example");
        Account far = new Account() {
            @Override
            public void onIncomingCall(OnIncomingCallParam prm) {
                rung[0] = true;
            }
        };
        far.create(cfg);
        SipCall call = SipManager.INSTANCE().Call("me", number, type);
        boolean ok = TestApp.waitFor(() -> rung[0], 2000);
        // Hangs up, clears the manager's current call and deletes the account, so the next case
        // starts with no call in progress.
        call.hangup(new CallOpParam());
        SipManager.currentCall = null;
        far.delete();
        return ok;
    }

    @Test
    public void dialsRoomNumbersWithTheirPrefix() throws Exception {
        AccountConfig mine = new AccountConfig();
        mine.setIdUri("sip:me@im.service.example");
        // Every case calls from this fixed account for "me".
        SipManager.currentAccount = new SipAccount(mine);
        assertTrue(rings("081234", "1234", CallType.ROOM_CALLER));
        assertTrue(rings("081234567", "1234567", CallType.ROOM_CALLER));
        assertTrue(rings("0012345678", "12345678", CallType.ROOM_CALLER));
        assertTrue(rings("30000009", "30000009", CallType.AUDIO_CALLER));
    }
}
