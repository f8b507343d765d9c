/*
 * Drives the screen for one SIP voice call, chosen by the "type" extra: 0 dials a user, 2 dials a
 * group, and 1 shows an incoming call. Listener callbacks, clicks and Timer tasks never change
 * views directly; they call postState or postStateDelayed, and CallStateHandler applies each state
 * on its looper thread. onCreate binds views, then setupCallMode dials or shows the incoming
 * layout. onConfirmed starts a one-second TickTask, and end events either show a prompt and close
 * after timeoutDelay through CallTimeoutTask, or close after endDelay. onDestroy drops queued
 * messages, cancels both timers and gives up audio focus.
 */
package com.mivira.skysay.ui.activity.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.AudioCallHistory.CallType;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.AudioContextWrapper;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.DisplayUtils;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.spi.messaging.MessagingException;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.IOSWakeContent;
import com.mivira.spi.util.ServerTimeTask;

import java.util.Timer;
import java.util.TimerTask;

import org.pjsip.pjsua2.app.SipCallStateListener;
import org.pjsip.pjsua2.app.SipManager;

/**
 * SIP 多媒体拨号页面
 * 
 */
public class SipCallingActivity extends BaseActivity implements OnAudioFocusChangeListener, OnClickListener, SipCallStateListener {

    private static final String TAG = SipCallingActivity.class.getSimpleName();

    /**
     * Launches the page only on Wi-Fi; without it a toast is shown and nothing starts. phone and
     * type become the extras that setupCallMode reads.
     */
    public static void start(Activity activity, String phone, int type) {

        if (!NetWorkUtil.isWifiAvailable(activity)) {
            ToastUtils.show(R.string.no_wifi_sip);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, SipCallingActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.sip_in_anim, R.anim.sip_out_anim);
    }

    @InjectView(R.id.calling_hangup)
    ImageView hangup;

    @InjectView(R.id.calling_icon)
    ImageView iconView;

    @InjectView(R.id.calling_time)
    TextView timeView;

    @InjectView(R.id.calling_layout)
    LinearLayout makeCallLy;

    @InjectView(R.id.in_call_layout)
    LinearLayout inCallLy;

    @InjectView(R.id.in_call_accept)
    ImageView accept;

    @InjectView(R.id.in_call_refuse)
    ImageView refuse;

    @InjectView(R.id.calling_name)
    TextView nameView;

    @InjectView(R.id.calling_type)
    ImageView typeView;

    @InjectView(R.id.calling_incall)
    TextView incallView;

    @InjectView(R.id.function_ly)
    LinearLayout functionLy;

    @InjectView(R.id.calling_sound)
    ImageView soundView;

    @InjectView(R.id.calling_mute)
    ImageView muteView;

    /**
     * Created lazily by startTicking and cancelled both when an end prompt is shown and in
     * onDestroy.
     */
    private Timer tickTimer;
    /**
     * Non-null only after showEndedThenClose has scheduled the close, which also keeps a second
     * end event from scheduling it again.
     */
    private Timer timeoutTimer;
    private TickTask tickTask;

    /**
     * Package-private because CallStateHandler adds one per tick; resetCallUi sets it back to 0
     * when the call connects.
     */
    int elapsedSeconds = 0;
    // 免提开关
    private boolean soundOn = false;
    // 是否提醒来电（响铃/震动）
    private boolean incomingAlert = false;
    // 呼叫状态：onEarly 时为0，onCalling 时为1
    private int callState = 0;
    // 是否收到对方未找到回调
    private boolean notFound = false;
    // onNotFound 回调带回的信息
    private String notFoundPhone = null;
    // 是否取消通话
    private boolean cancelPending = false;

    /**
     * Peer id for outgoing calls: for type 0 it is the extra with its chat domain suffix removed,
     * and for type 2 it is the extra as given. It stays null for incoming calls.
     */
    private String phone;
    /**
     * Last formatted duration, written by resetCallUi and on every tick.
     */
    String timeText;
    // 显示结束状态后关闭页面的延迟，断开后关闭页面的延迟
    public int timeoutDelay = 10000, endDelay = 1000;

    /**
     * Built while the activity is constructed, so it is bound to that thread's Looper and every
     * view update it makes runs there.
     */
    private final CallStateHandler handler = new CallStateHandler(this);

    /**
     * A single instance, scheduled at most once because showEndedThenClose only schedules it while
     * timeoutTimer is still null.
     */
    private TimerTask timeoutTask = new CallTimeoutTask(this);

    /**
     * Runs through state 0 after onConfirmed: stops the waiting tone, shows the call controls and
     * a zero duration, then starts ticking. The counter is reset before the timer starts, so the
     * first tick shows one second.
     */
    final void resetCallUi() {
        SipAudioUtil.stopPlayer();
        elapsedSeconds = 0;
        functionLy.setVisibility(View.VISIBLE);
        incallView.setVisibility(View.GONE);
        timeText = "" + DateUtils.formatSeconds(elapsedSeconds);
        if (timeView.getVisibility() == View.GONE) {
            timeView.setVisibility(View.VISIBLE);
        }
        timeView.setText(timeText);
        startTicking();
    }

    /**
     * The first tick fires after 1000 ms and then every 1000 ms, and each one posts state 1. For
     * example, three ticks after connecting the counter reads 3 and timeView shows
     * DateUtils.formatSeconds(3).
     */
    private void startTicking() {
        if (tickTask == null) {
            tickTask = new TickTask(this);
        }
        if (tickTimer == null) {
            tickTimer = new Timer();
        }
        tickTimer.schedule(tickTask, 1 * 1000, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks on the class object, so the body of onCreate never runs concurrently for two
        // instances of this page.
        synchronized (SipCallingActivity.class) {
            super.onCreate(savedInstanceState);
            setLayoutWithTitleBar(R.layout.activity_sipcalling);

            // Views must be bound here, before setupCallMode and the listeners below read them.
            ButterKnife.inject(this);

            getTitleBar().setTitleVisibility(View.GONE);

            hangup.setOnClickListener(this);

            DisplayUtils.wakeUpScreen(this);

            // Outgoing calls get the listener right after Call() returns (setupCallMode); an
            // incoming call gets it here.
            setupCallMode();
            // 电话状态改变回调事件
            if (getIntent().getIntExtra("type", 0) == 1 && SipManager.INSTANCE().isCalling()) {
                // Incoming pages register only when SipManager reports a call in progress;
                // otherwise this page sets no call-state listener here.
                SipManager.INSTANCE().setCallStateListener(this);
            }
            soundView.setOnClickListener(this);
            // Both toggles start from their off icons, and onClick swaps them using the value
            // SipAudioUtil returns.
            soundView.setImageResource(R.drawable.calling_no_sound);

            muteView.setOnClickListener(this);
            muteView.setImageResource(R.drawable.calling_no_mute);
        }
    }

    /**
     * The in-call label is hidden, and the control row is made INVISIBLE, which keeps its space in
     * the layout, until the call connects. A type other than 0, 1 or 2 matches no case and leaves
     * only these two changes.
     */
    private void setupCallMode() {
        incallView.setVisibility(View.GONE);
        functionLy.setVisibility(View.INVISIBLE);

        switch (getIntent().getIntExtra("type", 0)) {
            case 0:// 跟用户之间通话
                ToastUtils.show(R.string.sip_calling_open_microphone);
                iconView.setImageResource(R.drawable.default_user_icon);
                typeView.setImageResource(R.drawable.calling_type_app);
                makeCallLy.setVisibility(View.VISIBLE);
                inCallLy.setVisibility(View.GONE);

                // The fixed chat domain suffix is removed here; sendWakeMessage and
                // sendMissedCallMessage add a domain back through qualifyUserName.
                phone = getIntent().getStringExtra("phone");
                phone = phone.replace("@chat.example", "");

                loadContactName(phone);

                timeView.setText(R.string.sip_state_calling);
                // A call already running means this page cannot dial. cancelPending makes the
                // hangup button only close the page, and state 2 shows the error prompt, then
                // closes after timeoutDelay.
                if (SipManager.INSTANCE().isCalling()) {
                    cancelPending = true;
                    postState(2, R.string.sip_state_error);
                } else {
                    try {
                        pauseOtherMusic();
                    
                        // 发送远程呼叫ios推送通知
                        if (!sendWakeMessage(phone)) {
                            // sendWakeMessage has already posted the weak Wi-Fi prompt, so leaving
                            // here skips dialing and the listener registration.
                            break;
                        }

                        // The own SIP address is the logged-in user name without its domain. The
                        // call's start time is stamped from ServerTimeTask rather than from the
                        // device clock.
                        String sipAddr = UserNames.stripDomain(BaseApp.getInstance().getUserContext().getUserName());
                        SipManager.INSTANCE().Call(sipAddr, phone, CallType.AUDIO_CALLER).setCallStartTime(DateUtils.formatFullTime(ServerTimeTask.currentTime()));
                        // Registered only after Call returns; an exception from Call skips this
                        // step and falls through to the error prompt.
                        SipManager.INSTANCE().setCallStateListener(this);
                        // 等待音
                        new Handler(Looper.getMainLooper()).post(new WaitingAudioRunnable(SipCallingActivity.this));
                        
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        postState(2, R.string.sip_state_error);
                    }
                }
                break;
            case 1:// 用户收到呼叫事件
                ToastUtils.show(R.string.sip_calling_open_microphone);
                // 设置外放
                SipAudioUtil.enableSpeaker(SipCallingActivity.this);
                pauseOtherMusic();

                iconView.setImageResource(R.drawable.default_user_icon);
                typeView.setImageResource(R.drawable.calling_type_app);

                // The mode extra defaults to true, so ringing and vibration follow the user
                // settings unless the sender passes false.
                incomingAlert = getIntent().getBooleanExtra("mode", true);
                if (incomingAlert) {
                    alertIncoming();
                }
                // Accept and refuse replace the hangup row, and the duration text stays hidden
                // until resetCallUi shows it.
                timeView.setVisibility(View.GONE);
                inCallLy.setVisibility(View.VISIBLE);
                incallView.setVisibility(View.VISIBLE);
                functionLy.setVisibility(View.GONE);
                makeCallLy.setVisibility(View.GONE);

                accept.setOnClickListener(this);
                refuse.setOnClickListener(this);

                // The caller id comes from the uri extra, not from phone, which stays unset for
                // incoming calls.
                loadContactName(getIntent().getStringExtra("uri"));
                break;
            case 2:// 跟用户群之间通话
                ToastUtils.show(R.string.sip_calling_open_microphone);
                iconView.setImageResource(R.drawable.default_room_icon);
                typeView.setImageResource(R.drawable.calling_type_room);
                makeCallLy.setVisibility(View.VISIBLE);
                inCallLy.setVisibility(View.GONE);

                phone = getIntent().getStringExtra("phone");
                // Group calls show the raw extra as the name, with no domain stripping and no
                // contact lookup.
                nameView.setText(phone);

                timeView.setText(R.string.sip_state_calling);
                if (SipManager.INSTANCE().isCalling()) {
                    cancelPending = true;
                    postState(2, R.string.sip_state_error);
                } else {
                    try {
                        pauseOtherMusic();
                        
                        // 发送远程呼叫ios推送通知
                        if (!sendWakeMessage(phone)) {
                            break;
                        }

                        String sipAddr = UserNames.stripDomain(BaseApp.getInstance().getUserContext().getUserName());
                        // Same dialing steps as type 0, but with CallType.ROOM_CALLER and no
                        // waiting tone.
                        SipManager.INSTANCE().Call(sipAddr, phone, CallType.ROOM_CALLER).setCallStartTime(DateUtils.formatFullTime(ServerTimeTask.currentTime()));
                        SipManager.INSTANCE().setCallStateListener(this);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        postState(2, R.string.sip_state_error);
                    }
                }
                break;
        }
    }

    /**
     * 当用户呼叫时，发送IOS推送消息给对方
     */
    private boolean sendWakeMessage(String phone) {
        IOSWakeContent content = new IOSWakeContent();
        content.setContentType("ext/wakeios");
        ChatMessage message = new ChatMessage();
        message.setContent(content);
        message.setPeer(UserNames.qualifyUserName(phone));
        try {
            ((BaseApp) getApplication()).getUserContext().getConnection().getMessagingService().sendMessage(message);
            // true tells setupCallMode to go on and dial; false means the failure prompt has
            // already been posted.
            return true;
        }
        catch (MessagingException e) {
        		// A failure here posts state 2 with a prompt, so the page closes after
        		// timeoutDelay and no call is placed.
        		postState(2, R.string.sip_state_weak_wifi);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 向对方发送未接来电消息
     * 
     * @param phone
     * @param errTips 拨打失败的提示
     */
    private void sendMissedCallMessage(String phone, String errTips) {
        // Used only for type 0 calls, from onTimeOut with the timeout reason and from
        // handleNotFound with the reported value. Every exception is swallowed, so the end-of-call
        // flow goes on.
        try {
            IOSWakeContent content = new IOSWakeContent();
            content.setContentType("ext/misscall");
            content.setMark(errTips);
            ChatMessage message = new ChatMessage();
            message.setContent(content);
            message.setPeer(UserNames.qualifyUserName(phone));
            ((BaseApp) getApplication()).getUserContext().getConnection().getMessagingService().sendMessage(message);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous lookup: UserInfoCallback later fills nameView and iconView, or falls back to
     * the domain-stripped id on failure or a null user.
     */
    private void loadContactName(String phone) {
        ((BaseApp) getApplication())
        		.getConnection()
        			.getUserHandle(phone)
        				.getUser(false)
        					.addCallback(new UserInfoCallback(this, phone));
    }

    /**
     * 回调：连接断开事件
     */
    @Override
    public void onDisconnected() {
        LogUtil.d(TAG, "onDisconnected()======");
        // Restores earpiece output, unmutes the microphone and stops ringing; the page then closes
        // endDelay (1000 ms) later through state 4. The hangup button also calls this directly
        // after hanging up.
        SipAudioUtil.enableEarpiece(this);
        SipAudioUtil.setMicrophoneMute2(this, false);
        stopAlerts();
        postStateDelayed(4, -1, endDelay);
    }

    /**
     * 回调：连接请求事件
     */
    @Override
    public void onCalling() {
        // Only onIsBusy reads callState, and only to pick its log message.
        callState = 1;
        LogUtil.d(TAG, "onCalling()======");
    }

    /**
     * 回调：连接完成确认
     */
    @Override
    public void onConfirmed() {
        // State 0 runs resetCallUi, which starts the duration timer.
        postState(0, -1);
        LogUtil.d(TAG, "onConfirmed()======");
    }

    /**
     * 回调：连接确认，连接建立号状态为可用
     */
    @Override
    public void onConnecting() {
        LogUtil.d(TAG, "onConnecting()======");
    }

    /**
     * 回调：早期响应（振铃）
     */
    @Override
    public void onEarly() {
        callState = 0;
        SipAudioUtil.setMicrophoneMute2(this, false);
        LogUtil.d(TAG, "onEarly()======");
    }

    /**
     * 回调：来电事件
     */
    @Override
    public void onIncoming() {
        LogUtil.d(TAG, "onIncoming()======");
    }

    /**
     * 回调：没有连接事件
     */
    @Override
    public void onNull() {
        // Shows the end prompt for timeoutDelay before the page closes.
        postState(2, R.string.sip_state_end);
        LogUtil.d(TAG, "onNull()======");
    }

    /**
     * 回调：异常事件，如果连接过程中出现异常，将抛出该事件通知用户
     */
    @Override
    public void onException(Exception exp) {
        postState(2, R.string.sip_state_end);
        LogUtil.d(TAG, "onException()======");
    }

    /**
     * 回调：对方未找到
     */
    @Override
    public void onNotFound(String phone) {
        LogUtil.d(TAG, "onNotFound()======");
        // The flag and value are stored first because handleNotFound reads both and then clears
        // the flag.
        notFound = true;
        notFoundPhone = phone;
        handleNotFound();
    }

    /**
     * 回调：超时事件
     */
    @Override
    public void onTimeOut(String reason) {
        LogUtil.d(TAG, "onTimeOut() ======");
        if (getIntent().getIntExtra("type", 0) == 0) {
            // Missed-call notice only for one-to-one outgoing calls; group and incoming calls just
            // show the timeout prompt.
            sendMissedCallMessage(phone, reason);
        }
        postState(2, R.string.sip_state_time_out);
    }

    /**
     * 回调：对方忙
     */
    @Override
    public void onIsBusy() {
        SipAudioUtil.stopPlayer();
        LogUtil.d(TAG, "onIsBusy() ======");
        // Both branches post state 6 with the same prompt, so callState only changes the log line.
        // State 6 shows the prompt and closes after timeoutDelay.
        if (callState == 0) {
            LogUtil.d(TAG, "--- SipCall IS_BUSY Reason: 对方已拒绝，请稍候再拨…---");
            postState(6, R.string.sip_state_busy);
        }
        else {
            LogUtil.d(TAG, "--- SipCall IS_BUSY Reason: 对方正在通话中，请稍候再拨…---");
            postState(6, R.string.sip_state_busy);
        }
    }

    /**
     * This override and scheduleWifiRecheck only delegate to BaseActivity.
     */
    @Override
    public void checkWifiAndPrompt() {
        super.checkWifiAndPrompt();
    }

    @Override
    public void scheduleWifiRecheck() {
        super.scheduleWifiRecheck();
    }

    private void handleNotFound() {
        // The flag is cleared before acting, so a second call does nothing until onNotFound sets
        // it again.
        if (notFound) {
            notFound = false;
            if (getIntent().getIntExtra("type", 0) == 0) {
                sendMissedCallMessage(phone, notFoundPhone);
            }
            postState(2, R.string.sip_state_not_found);
            SipAudioUtil.stopPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 开启/关闭 免提
            case R.id.calling_sound:
                // toggleSpeaker returns the new speaker state, which picks the icon.
                soundOn = SipAudioUtil.toggleSpeaker(this);
                if (soundOn) {
                    soundView.setImageResource(R.drawable.calling_sound);
                } else {
                    soundView.setImageResource(R.drawable.calling_no_sound);
                }
                break;
            // 开启/关闭 麦克风
            case R.id.calling_mute:
                // The returned flag picks the icon; true shows calling_mute.
                boolean opened = SipAudioUtil.toggleMute(this);
                if (opened) {
                    muteView.setImageResource(R.drawable.calling_mute);
                } else {
                    muteView.setImageResource(R.drawable.calling_no_mute);
                }
                break;
            
            // 挂断,取消
            case R.id.calling_hangup:
                SipAudioUtil.stopPlayer();
                // State 3 is queued before any close message, so the buttons are disabled before
                // the page finishes. With cancelPending this page never dialed, so it closes at
                // once without hanging up. If neither flag is set, a failed hangup is ignored and
                // onDisconnected still closes the page after endDelay.
                postState(3, -1);
                if (cancelPending) {
                    SipAudioUtil.enableEarpiece(this);
                    postState(4, -1);
                } else if (notFound) {
                    handleNotFound();
                } else {
                    try {
                        SipManager.INSTANCE().hangupCall();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    onDisconnected();
                }
                break;
                
            // 拒绝通话
            case R.id.in_call_refuse:
                // The close is queued endDelay ahead, before hangupCall, so the page still closes
                // if hanging up throws.
                postState(3, -1);
                stopAlerts();
                postStateDelayed(4, -1, endDelay);
                try {
                    SipManager.INSTANCE().hangupCall();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                SipAudioUtil.stopPlayer();
                break;
            // 接受通话
            case R.id.in_call_accept:
                // Shows makeCallLy and the control row in place of the accept and refuse row. The
                // duration starts later, when onConfirmed posts state 0.
                SipAudioUtil.enableEarpiece(this);
                stopAlerts();
                SipAudioUtil.stopPlayer();
                makeCallLy.setVisibility(View.VISIBLE);
                inCallLy.setVisibility(View.GONE);

                incallView.setVisibility(View.GONE);
                functionLy.setVisibility(View.VISIBLE);
                try {
                    SipManager.INSTANCE().acceptCall();
                }
                catch (Exception e) {
                    // arg1 -1 makes state 2 show the end text and finish without a delay; the call
                    // is then hung up, and further errors are ignored.
                    postState(2, -1);
                    try {
                        SipManager.INSTANCE().hangupCall();
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Only states 2 and 6 read arg1. It can be called from Timer threads and SIP callbacks, since
     * the handler does the view work on its own looper.
     */
    final void postState(int state, int sndByResourceId) {
        Message message = new Message();
        message.what = state;
        message.arg1 = sndByResourceId;
        handler.sendMessage(message);
    }

    /**
     * Delivered after time milliseconds unless onDestroy removes it first.
     */
    private void postStateDelayed(int state, int sndByResourceId, long time) {
        Message message = new Message();
        message.what = state;
        message.arg1 = sndByResourceId;
        handler.sendMessageDelayed(message, time);
    }

    /**
     * Audio routing, mute and alerts are reset first, then the counter stops. The close is
     * scheduled once: a busy prompt shown at time t stays visible, and CallTimeoutTask posts state
     * 4 at t plus 10000 ms.
     */
    public void showEndedThenClose(int sndByResourceId) {
        SipAudioUtil.enableEarpiece(this);
        SipAudioUtil.setMicrophoneMute2(this, false);
        stopAlerts();
        timeView.setText(sndByResourceId);
        if (tickTimer != null) {
            tickTimer.cancel();
        }
        if (tickTask != null) {
            tickTask.cancel();
        }
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(timeoutTask, timeoutDelay);
        }
    }

    final void disableButtons() {
        // Reached through state 3; the speaker toggle is disabled by removing its listener rather
        // than by clearing the view's enabled flag.
        hangup.setEnabled(false);
        refuse.setEnabled(false);
        accept.setEnabled(false);
        soundView.setOnClickListener(null);
    }

    private void alertIncoming() {
        // Uses the stored voice and shake settings for the logged-in account; with no storage,
        // both ringing and vibration start.
        UserSettingsStorage storage = StorageProvider.getUserStorage(LoginSession.getAccount());
        if (storage != null) {
            UserSetEntity setting = storage.getOrCreateSettings();
            if (setting.isVoice()) {
                SipAudioUtil.toggleRingtone(this, true, false);
            }
            if (setting.isShake()) {
                SipAudioUtil.startVibrateLoop(this);
            }
        } else {
            SipAudioUtil.toggleRingtone(this, true, false);
            SipAudioUtil.startVibrateLoop(this);

        }
    }

    private void stopAlerts() {
        // Called from onDisconnected, showEndedThenClose, refuse and accept.
        SipAudioUtil.toggleRingtone(this, false, false);
        SipAudioUtil.stopVibrate();
    }
    
    @Override
    public void onBackPressed() {
    	// 禁用返回键
    }
    
    /**
     * Focus is requested with this activity as the listener; onAudioFocusChange ignores changes,
     * and onDestroy abandons the focus.
     */
    private void pauseOtherMusic() {
        Intent i = null;
        // 请求audio focus
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 请求得到对应音源焦点
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // One Intent object is broadcast under two pause actions, with its action changed between
        // sends. A MEDIA_STOP key press and release then go out as ordered media-button
        // broadcasts.
        Intent audioIntent = new Intent();

        audioIntent.putExtra("command", "pause");
        audioIntent.setAction("com.android.music.musicservicecommand.pause");
        sendBroadcast(audioIntent);
        audioIntent.setAction("com.sec.android.app.music.musicservicecommand.pause");

        audioIntent.putExtra("command", "pause");
        sendBroadcast(audioIntent);
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
        i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        i.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        sendOrderedBroadcast(i, null);
        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP);
        i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        i.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        sendOrderedBroadcast(i, null);

    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is whatever AudioContextWrapper.wrap returns, and it is set
        // before onCreate runs.
        super.attachBaseContext(AudioContextWrapper.wrap(newBase));
    }
    
    @Override
    protected void onDestroy() {
    	// Removing all queued messages drops pending ticks and delayed closes, so none of them
    	// reach a destroyed page.
    	if (handler != null) handler.removeCallbacksAndMessages(null);
        if (tickTimer != null) tickTimer.cancel();
        if (timeoutTimer != null) timeoutTimer.cancel();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

	/**
	 * The activity is passed as the focus listener, but changes are ignored.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
