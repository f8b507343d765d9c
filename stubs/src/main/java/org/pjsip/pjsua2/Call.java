// Plain stand-in for the native pjsua2 library (no network): a call. A call to a user registered in this process rings that account's onIncomingCall; any other callee rings and answers by itself.
package org.pjsip.pjsua2;

import java.util.UUID;

public class Call {
  private final Account account;
  /** The other side, when both sides are in this process. */
  private volatile Call peer;
  private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
  private volatile String lastReason = "";
  private volatile String remoteUri = "";
  private volatile String callIdString = "";
  private volatile long audioCount = 1;
  private volatile boolean mediaActive;
  /** Hung up: no further progress. */
  private volatile boolean ended;
  /** Deleted: no further callbacks. */
  private volatile boolean deleted;

  /** call_id -1 makes a new outgoing call; otherwise the id given to Account.onIncomingCall. */
  public Call(Account acc, int call_id) {
    account = acc;
    Call caller = Endpoint.incoming.get(call_id);
    if (caller != null) {
      peer = caller;
      caller.peer = this;
      state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
      callIdString = caller.callIdString;
      remoteUri = "<" + caller.account.idUri + ">";
      audioCount = caller.audioCount;
      synchronized (Endpoint.calls) {
        Endpoint.calls.add(this);
      }
    }
  }

  public void makeCall(String dst_uri, CallOpParam prm) throws Exception {
    remoteUri = dst_uri;
    callIdString = UUID.randomUUID().toString();
    audioCount = prm.getOpt().audioCount;
    synchronized (Endpoint.calls) {
      Endpoint.calls.add(this);
    }
    Account callee = Endpoint.accounts.get(Endpoint.user(dst_uri));
    Endpoint.later(() -> {
      if (ended) {
        return;
      }
      setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, null);
      if (callee != null) {
        int calleeId = Endpoint.nextCallId.getAndIncrement();
        Endpoint.incoming.put(calleeId, this);
        callee.onIncomingCall(new OnIncomingCallParam(calleeId));
      }
      Endpoint.later(() -> {
        if (!ended && state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
          setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, "Ringing");
          if (callee == null) {
            Endpoint.later(this::connect);
          }
        }
      });
    });
  }

  /** Accepts an incoming call: both sides go CONNECTING, CONFIRMED and get active audio. */
  public void answer(CallOpParam prm) throws Exception {
    audioCount = prm.getOpt().audioCount;
    Endpoint.later(() -> {
      connect();
      if (peer != null) {
        peer.connect();
      }
    });
  }

  /** Both sides end DISCONNECTED, with "Decline" for 603 (the default for an unanswered incoming call). */
  public void hangup(CallOpParam prm) throws Exception {
    int code = prm.statusCode != null ? prm.statusCode.swigValue()
        : state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING ? 603 : 200;
    hangUp(code == 603 ? "Decline" : "Normal call clearing");
  }

  public CallInfo getInfo() throws Exception {
    CallMediaInfoVector media = new CallMediaInfoVector();
    for (long i = 0; i < audioCount; i++) {
      media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, mediaActive
          ? pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE : pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE));
    }
    return new CallInfo(state, callIdString, lastReason, remoteUri, media);
  }

  public Media getMedia(long med_idx) {
    return new AudioMedia();
  }

  /** Like the native destructor: hangs up a call still going (603 if still unanswered incoming); no more callbacks. */
  public void delete() {
    hangUp(state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING ? "Decline" : "Normal call clearing");
    deleted = true;
  }

  public void onCallState(OnCallStateParam prm) {
  }

  public void onCallMediaState(OnCallMediaStateParam prm) {
  }

  private void hangUp(String reason) {
    end(reason);
    Call other = peer;
    if (other != null) {
      other.end(reason);
    }
  }

  private void end(String reason) {
    if (ended) {
      return;
    }
    ended = true;
    synchronized (Endpoint.calls) {
      Endpoint.calls.remove(this);
    }
    Endpoint.incoming.values().remove(this);
    Endpoint.later(() -> {
      mediaActive = false;
      setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, reason);
    });
  }

  private void connect() {
    if (ended) {
      return;
    }
    setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, null);
    setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, "OK");
    mediaActive = true;
    if (!deleted) {
      onCallMediaState(new OnCallMediaStateParam());
    }
  }

  private void setState(pjsip_inv_state newState, String reason) {
    state = newState;
    if (reason != null) {
      lastReason = reason;
    }
    if (!deleted) {
      onCallState(new OnCallStateParam());
    }
  }
}
