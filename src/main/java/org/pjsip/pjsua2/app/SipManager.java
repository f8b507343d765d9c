/*
 * Single access point to the pjsua2 stack. It loads the native library, creates and starts one
 * Endpoint with a UDP transport, and holds the one account and the one current call in static
 * fields. INSTANCE builds the manager and starts the endpoint on first use, and returns null if
 * setup failed. The call, answer, hang-up, login and logout methods register the calling thread
 * with the library before touching it. Incoming calls arrive through notifyIncomingCall from
 * SipAccount and outgoing ones start in Call. Both store the call in currentCall, which isCalling
 * reads to decide whether the line is busy.
 */
package org.pjsip.pjsua2.app;

import android.text.TextUtils;

import com.mivira.appservice.callhistory.AudioCallHistoryRepository;
import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.entity.AudioCallHistory.CallType;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.exception.ExceptionFlags;

import java.util.List;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SipManager {
	private static final Logger LOGGER = LoggerFactory.getLogger(SipManager.class);

	private static final int SIP_PORT = 5060;

	static {
		// Static initializers run in source order, so the native library is loaded before the ep
		// initializer below constructs the Endpoint.
		System.loadLibrary("pjsua2");
		LOGGER.info("Sip Library loaded");
	}

	public static Endpoint ep = new Endpoint();
	private static SipManager sipManager;

	private static SipLogWriter logWriter;

	private SipInComingCallListener sipInComingCallListener;

	/**
	 * The call in progress, or null when idle. SipCall clears it on disconnect, and hangupCall
	 * clears it when it ends the call.
	 */
	public static SipCall currentCall = null;

    public static SipAccount currentAccount = null;


	private static boolean initialize = false;
	private static final String SIP_HOST = AppConfig.serverDomain;
	
	private AudioCallHistoryRepository audioCallHistoryStorage;

	public void setAudioCallHistoryStorage(AudioCallHistoryRepository audioCallHistoryStorage) {
		this.audioCallHistoryStorage = audioCallHistoryStorage;
	}

	public AudioCallHistoryRepository getAudioCallHistoryStorage() {
		return audioCallHistoryStorage;
	}

	/**
	 * 构造方法
	 */
	private SipManager() {}

	/**
	 * 获取类的唯一实例
	 */
	public static synchronized SipManager INSTANCE() {
		try {
			// Setup is retried on each call until it succeeds. A failed attempt leaves initialize
			// false, so the method returns null rather than a manager whose endpoint did not
			// start.
			if (sipManager == null || !initialize) {
				sipManager = new SipManager();
				SipManager.init(false);
				initialize = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return initialize ? sipManager : null;
	}

	// /////////////////
	// pjsip相关方法
	// /////////////////
	private static void init(boolean mainThread) throws Exception {
		// Create endpoint
		ep.libCreate();
		// Init default endpoint config
		EpConfig epConfig = new EpConfig();
		TransportConfig sipTpConfig = new TransportConfig();

		epConfig.getLogConfig().setLevel(4L);
		epConfig.getLogConfig().setConsoleLevel(4L);

		UaConfig ua_cfg = epConfig.getUaConfig();
		ua_cfg.setUserAgent("Nimbus Android " + ep.libVersion().getFull());

		// With mainThread true the library starts no worker threads of its own. INSTANCE passes
		// false, so the library's default threads deliver callbacks.
		if (mainThread) {
			ua_cfg.setThreadCnt(0L);
			ua_cfg.setMainThreadOnly(true);
		}

		// The endpoint is initialized before the transport is created and started last; the UDP
		// transport uses a default TransportConfig.
		ep.libInit(epConfig);
		ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
		ep.libStart();
	}

	// //////////////////
	// sipManger方法
	// //////////////////
	/**
	 * sip帐号转换 12345678(用户名)-->sip:12345678@$SIP_HOST(域名)
	 */
	public String toSipAccount(String user) {
		return "sip:" + user + "@" + SIP_HOST;
	}

	public String toUserAccount(String user) {
		return user + "@" + SIP_HOST;
	}
	
	public List<AudioCallHistory> getAllAudioCallHistories(){
		// Both history queries need setAudioCallHistoryStorage to have been called first.
		return audioCallHistoryStorage.listAll();
	}

	public List<AudioCallHistory> getAudioCallHistories(long offset, long length) {
		return audioCallHistoryStorage.listRange(offset, length);
	}

	public void setIncomingCallListener(SipInComingCallListener sipInComingCallListener) {
		this.sipInComingCallListener = sipInComingCallListener;
	}
	public void setCallStateListener(SipCallStateListener sipCallStateListener) {
		// currentCall must already be set, as it is after Call or notifyIncomingCall.
		currentCall.setCallStateListener(sipCallStateListener);
	}
	protected void notifyIncomingCall(SipCall sipCall) {
		if (sipInComingCallListener != null) {
			try {
				// currentCall is set before the listener runs, so isCalling reports busy from here
				// on. It is set only when an incoming-call listener exists.
				currentCall = sipCall;
				String uri = currentCall.getInfo().getRemoteUri();
				// For example, a remote URI of "<sip:1001@host>" becomes "1001@host".
				String userName = uri.replace("sip:", "").replace("<", "").replace(">", "");
				
				currentCall.setPeerUri(userName);
				sipInComingCallListener.onIncomingCall(userName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 呼叫
     */
	public SipCall Call(String user,String number,AudioCallHistory.CallType type) throws Exception {
		if (!SipManager.ep.libIsThreadRegistered()) {
			SipManager.ep.libRegisterThread(Thread.currentThread().getName());
		}
	
		// Call id -1 creates a new outgoing call instead of attaching to an existing one.
		SipCall sipCall = new SipCall(currentAccount, -1,type);
		sipCall.setPeerUri(toUserAccount(number));
		sipCall.setFromUser(user);
		CallOpParam prm = new CallOpParam();
		CallSetting settings = prm.getOpt();
		settings.setAudioCount(1);
		settings.setVideoCount(0);
		String called="";
		// Room calls get a two-digit prefix chosen by length. "12345678" (8 digits) becomes
		// "0012345678" and "1234" becomes "081234". Other types dial the number as given.
		if(type == AudioCallHistory.CallType.ROOM_CALLER){
			if(number.length()>=8) {
				called="00"+number;
			} else {
				called="08"+number;
			}
		}else{
			called=number;
		}
		sipCall.makeCall(toSipAccount(called), prm);
		// currentCall is set only after makeCall returns, so if makeCall throws, the line stays
		// idle.
		currentCall = sipCall;
		return sipCall;
	}

    /**
     * 接电话
     */
	public void acceptCall() throws Exception {
		if (!SipManager.ep.libIsThreadRegistered()) {
			SipManager.ep.libRegisterThread(Thread.currentThread().getName());
		}
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
		// Answers with 200 OK, and currentCall must be non-null.
		currentCall.answer(prm);
	}

    /**
     * 挂断电话
     */
	public void hangupCall() throws Exception {
		// With the exception flag off, a hang-up only turns the flag on and leaves the call up. A
		// later hang-up with the flag on ends it.
		if(isCalling()) {
			boolean exceptionFlagIsEnabled = ExceptionFlags.isEnabled();
			if(exceptionFlagIsEnabled) {
				if (!SipManager.ep.libIsThreadRegistered()) {
					SipManager.ep.libRegisterThread(Thread.currentThread().getName());
				}
				if (isCalling()) {
					// Marks the call answered and saves its history before hanging up. The later
					// DISCONNECTED callback then finds the history saved and skips it. The
					// duration stays 0 unless CONFIRMED was reached.
					currentCall.setAnswer(true);
					currentCall.onCallEnded();
					// Call always sets the from-user, so this deletes the native object only for
					// calls not started through Call, or started with an empty user.
					if(TextUtils.isEmpty(currentCall.getFromUser())){
						currentCall.delete();
					}
					currentCall = null;
				}
				// Hangs up every call in the endpoint, not only the current one.
				ep.hangupAllCalls();
			}

			else {
				ExceptionFlags.setEnabled(true);
			}
		}
	}

    /**
     * 账号登陆
     */
	public void login(String user, String password, SipRegisterListener sipRegisterListener) throws Exception {
		if (!SipManager.ep.libIsThreadRegistered()) {
			SipManager.ep.libRegisterThread(Thread.currentThread().getName());
		}
		// Create account
		AccountConfig acc_cfg = new AccountConfig();
		// Registration expires after 600 seconds.
		acc_cfg.getRegConfig().setTimeoutSec(10L*60);
		acc_cfg.setIdUri("sip:" + user + "@" + SIP_HOST);
		acc_cfg.getRegConfig().setRegistrarUri("sip:" + SIP_HOST);
		AuthCredInfoVector creds = acc_cfg.getSipConfig().getAuthCreds();
		creds.clear();
		// Digest credentials offered for any realm ("*").
		creds.add(new AuthCredInfo("Digest", "*", user, 0, password));
		acc_cfg.getSipConfig().getProxies().clear();
		// Enable ICE
		acc_cfg.getNatConfig().setIceEnabled(true);
		acc_cfg.getRegConfig().setDropCallsOnFail(true);
		
		currentAccount = new SipAccount(acc_cfg);
		// The listener is set before create, so the account already holds it when registration
		// starts.
		currentAccount.setSipRegisterListener(sipRegisterListener);
		currentAccount.create(acc_cfg);
	}

    /**
     * 账号登出
     */
    public void logout() throws Exception {
    	if (!SipManager.ep.libIsThreadRegistered()) {
			SipManager.ep.libRegisterThread(Thread.currentThread().getName());
		}
    	// currentAccount must be non-null, so login must have run first.
    	currentAccount.delete();
    }
    
    /**
     * 反初始化SIP
     */
	public void deinit() {
		Runtime.getRuntime().gc();
		try {
			// Errors from libDestroy are ignored, so ep is still deleted and set to null.
			// Afterwards initialize stays true, so INSTANCE keeps returning this manager while ep
			// is null.
			ep.libDestroy();
		} catch (Exception e) {
		}
		ep.delete();
		ep = null;
	}

    /**
     * 判断电话是否在通话中
     */
    synchronized public boolean isCalling() {
    	// Busy means only that currentCall is set, whether the call is ringing, dialing or
    	// connected.
    	if(currentCall==null){
    		return false;
    	}else{
    		return true;
    	}
        
    }
}
