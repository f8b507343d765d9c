/*
 * Wraps one pjsua2 call. It turns native call-state changes into SipCallStateListener callbacks,
 * connects active audio streams to the sound devices, and keeps an AudioCallHistory record that is
 * stored and posted to the log server when the call ends. The answer time is taken at the
 * CONFIRMED state, and the duration is computed from it at save time. The saved flag limits
 * storing to one time, even though both the DISCONNECTED callback and SipManager.hangupCall call
 * onCallEnded. Progress events are posted as numbered action types through uploadLog, but only
 * once setCallStartTime has supplied a start time.
 */
package org.pjsip.pjsua2.app;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mivira.appservice.callhistory.AudioCallHistoryRepository;
import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.entity.AudioCallHistory.CallType;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.util.ServerTimeTask;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class SipCall extends Call implements Serializable {
	private static final long serialVersionUID = -1184030122151744936L;
	private boolean saved;

    private SipCallStateListener sipCallStateListener;   
    private String callStartTime;
    private long establishedTime;
    private String fromUser;
    
    public SipCall(SipAccount acc, int call_id,AudioCallHistory.CallType type) {
    	 super(acc,call_id);
    	 // Field initializers run after super and before this body, so history is already non-null
    	 // here. The time set now is later replaced in saveHistory.
    	 this.history.setCallType(type);
    	 this.history.setPeerProfile(null);
    	 this.history.setTime(new Date());
    }
    
    public void setCallStateListener(SipCallStateListener sipCallStateListener) {
        this.sipCallStateListener = sipCallStateListener;
    }
    public void setPeerUri(String uri){
    	this.history.setPeerUserName(uri);
    }
	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public SipCallStateListener getCallStateListener() {
		return sipCallStateListener;
	}
	public void setCallStartTime(String callStartTime) {
		this.callStartTime = callStartTime;
	}
    @Override
    public void onCallState(OnCallStateParam prm) {
    	try{
    		CallInfo info = getInfo();
    		pjsip_inv_state state= info.getState();
    		// Only calls with a listener are tracked: without one, this method reports nothing,
    		// uploads nothing, saves nothing and deletes nothing.
    		if(sipCallStateListener != null){
    			final String sipCallId = getInfo().getCallIdString();
    			history.setSipCallId(sipCallId);
    				if(state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING){
        				sipCallStateListener.onIncoming();
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_CALLING){
        				sipCallStateListener.onCalling();
        				uploadLog(11);// 已经向远程发送 INVITE 请求
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED){
        				sipCallStateListener.onConfirmed();
        				onCallEstablished();
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING){
        				uploadLog(13);
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED){
        				// The reason text picks the callback and the log action: "Not Found" gives
        				// 17, "Request Timeout" gives 16, "Decline" gives 15, a normal clearing
        				// posts nothing, and any other reason gives 14.
        				String reasonString=getInfo().getLastReason();
        				if("Not Found".equals(reasonString)){
        					uploadLog(17);
        					sipCallStateListener.onNotFound(sipCallId);
        				}else if("Request Timeout".equals(reasonString)){
        					sipCallStateListener.onTimeOut(sipCallId);
        					uploadLog(16);
        				}else if("Decline".equals(reasonString)){
        					sipCallStateListener.onIsBusy();
        					uploadLog(15);
        				}else if("Normal call clearing".equals(reasonString)){
        					sipCallStateListener.onDisconnected();
        				}else {
        					sipCallStateListener.onDisconnected();
        					uploadLog(14);
        				}
        				// History is saved before delete() because onCallEnded calls getInfo,
        				// which needs the native call to still exist.
        				onCallEnded();
        				SipManager manager = SipManager.INSTANCE();
        				// Deletes this call's native object and clears the current call when it is
        				// this call.
        				if(manager != null && SipManager.currentCall == this) {
        					SipManager.currentCall = null;
        				}
        				this.delete();
        				
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_EARLY){
						sipCallStateListener.onEarly();
        			}else if(state == pjsip_inv_state.PJSIP_INV_STATE_NULL){
        				sipCallStateListener.onNull();
        			}
    		}
    	}catch(Exception e){
    		sipCallStateListener.onException(e);
    	}
    	
    }

    /**
     * Nothing is sent until a start time is set. The post is scheduled on the main thread with the
     * async client, and failures are only printed.
     */
    public synchronized void uploadLog(int action) {
        if(callStartTime == null){
            return;
        }
        ThreadPool.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // generateRequest runs when the task runs, so it reads the history duration as
                    // it is at that moment.
                    client.post(AppConfig.logSaveUrl, generateRequest(action), new JsonHttpResponseHandler());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
	
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        CallInfo ci;
        try {
            ci = getInfo();
        } catch (Exception e) {
			return;
        }

	CallMediaInfoVector cmiv = ci.getMedia();
	
	// Only audio streams that are active or on remote hold are connected. Each is linked both
	// ways: microphone into the call, and call into the speaker.
	for (int i = 0; i < cmiv.size(); i++) {
	    CallMediaInfo cmi = cmiv.get(i);
	    if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
			(cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
			 cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD))
	    {
		// unfortunately, on Java too, the returned Media cannot be
		// downcasted to AudioMedia
		
		Media m = getMedia(i);
		AudioMedia audioMedia = AudioMedia.typecastFromMedia(m);
		
		// connect ports
		try {
		    // A failure to connect one stream is ignored, so the remaining streams are still
		    // tried.
		    SipManager.ep.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);
		    audioMedia.startTransmit(SipManager.ep.audDevManager().getPlaybackDevMedia());
		} catch (Exception e) {
		}
	    }
	}
    }
    
	private SyncHttpClient syncHttpClient = new SyncHttpClient();
	private AudioCallHistory history = new AudioCallHistory();
	/**
	 * 当呼叫接通
	 */
	public void onCallEstablished() {
		// Wall-clock start of the answered call. It stays 0 when the call never reached CONFIRMED,
		// and getCallEstablishedDuration subtracts it from the current time.
		establishedTime = System.currentTimeMillis();
		history.setAnswered(true);
	}
	protected void setAnswer(boolean isAnswered){
		history.setAnswered(isAnswered);
	}
	/**
	 * 当呼叫释放
	 */
	public void onCallEnded() {
		try {
			// Refreshes the SIP call id before saving. Any exception, including from a null
			// manager or storage, is printed and not rethrown.
			history.setSipCallId(this.getInfo().getCallIdString());
			saveHistory(SipManager.INSTANCE().getAudioCallHistoryStorage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	AsyncHttpClient client=new AsyncHttpClient();
	/**
	 * Synchronizing with the saved flag means only the first caller stores and posts the history;
	 * later calls, such as the second onCallEnded after a hang-up, return at once.
	 */
	private synchronized void saveHistory(AudioCallHistoryRepository storage) {
		if (saved) {
			return;
		}
		saved = true;
		// The stored time is the moment of saving by server clock, which overwrites the time set
		// in the constructor.
		Date now = com.mivira.spi.util.ServerTimeTask
				.toLocalDate(com.mivira.spi.util.ServerTimeTask.currentTime());
		history.setTime(now);
		history.setDuration(getCallEstablishedDuration());
		storage.add(history);
		postHistory2Server(history);
	}
	
	private void postHistory2Server(AudioCallHistory history){
		// Only non-CALLED types are posted here, with action type 1. Calls of type CALLED are only
		// stored locally.
		if(history.getCallType() != AudioCallHistory.CallType.CALLED) {
			ThreadPool.runOnMainThread(new Runnable()
		        {
		            @Override
		            public void run()
		            {
		                RequestParams params = generateRequest(1);
		                
		                try {
		                	client.post(AppConfig.logSaveUrl, params, new JsonHttpResponseHandler());
		                } catch (Throwable e) {
		                    // 异步请求失败时改用同步请求
		                    new SyncHttpClient().post(AppConfig.logSaveUrl, params, new JsonHttpResponseHandler());
		                }
		            }
		        });
		}
	}
	final RequestParams generateRequest(int actionType) {
        RequestParams params = new RequestParams();
        try {
            // The duration is held in milliseconds and dividing by 1000 truncates. For example,
            // 1500 ms gives duration 1 and status 1, while anything under 1000 ms gives status 0.
            int duration = (int) (history.getDuration() / 1000);
            JSONObject json = new JSONObject();
            json.put("duration", history.getDuration() / 1000);
            json.put("fromUser", fromUser);
            json.put("toUser", UserNames.stripDomain(history.getPeerUserName()));
            json.put("type", actionType);
            json.put("startTime", callStartTime);
            json.put("status", duration == 0 ? 0 : 1);
            params.setUseJsonStreamer(true);
            params.put("AppLogEntity", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
	/**
	 * 获取已经建立的呼叫的时长。 当呼叫未建立时，时长为0。
	 */
	private long getCallEstablishedDuration() {

		// Both checks matter. hangupCall marks a call answered without it reaching CONFIRMED, and
		// then an establishedTime of 0 still yields 0.
		if (!history.isAnswered() || this.establishedTime == 0) {

			return 0;
		}
		return System.currentTimeMillis() - this.establishedTime;

	}
}
