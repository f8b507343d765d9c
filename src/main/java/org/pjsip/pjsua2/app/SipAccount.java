/*
 * Passes pjsua2 account callbacks on to the app. Registration results go to the listener that
 * SipManager.login sets before it calls create, and they are ignored when no listener is set. Each
 * incoming call is either handed to SipManager or declined at once when a call is already in
 * progress.
 */
package org.pjsip.pjsua2.app;

import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SipAccount extends Account {
	private static final Logger LOGGER = LoggerFactory.getLogger(SipAccount.class);
    public AccountConfig cfg;
    private SipRegisterListener sipRegisterListener;
    public SipAccount(AccountConfig config) {
        super();
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
    	if (sipRegisterListener != null) {
    		LOGGER.info(prm.getStatus()+"======"+prm.getCode()+"========="+prm.getReason());
    			// Success needs both a nonzero expiration and a 2xx status. Code 200 gives 200/100
    			// == 2, while 401 gives 4 and reports failure. A zero expiration also reports
    			// failure, even with 200.
    			if (prm.getExpiration() != 0 && prm.getCode().swigValue() / 100 == 2) {
    			sipRegisterListener.onRegisterSuccess();
    		} else {
    			sipRegisterListener.onRegisterException(new AppException(MessageCode.E1009));
    		}
    	}
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
    	// The lock makes incoming-call callbacks on this account run one at a time, so the busy
    	// check and notifyIncomingCall's setting of currentCall are not interleaved between two
    	// calls.
    	synchronized (this) {
    		if (!SipManager.INSTANCE().isCalling()) {
    			SipCall sipCall = new SipCall(this,prm.getCallId(),AudioCallHistory.CallType.CALLED);
    			SipManager.INSTANCE().notifyIncomingCall(sipCall);
    		} else {
    			// A busy line still wraps the call id in a SipCall, so that hangup can answer it
    			// with 603 Decline.
    			SipCall sipCall = new SipCall(this,prm.getCallId(),AudioCallHistory.CallType.CALLED);
    			CallOpParam op = new CallOpParam();
    			op.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
    			try {
    				// 电话占线直接挂入电来
    				sipCall.hangup(op);
    			} catch (Exception e1) {
    				e1.printStackTrace();
    			}
    		}
    	}

    }

    protected void setSipRegisterListener(SipRegisterListener sipRegisterListener) {
        this.sipRegisterListener = sipRegisterListener;
    }
}
