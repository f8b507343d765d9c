/*
 * The Application subclass: it starts process-wide facilities on launch, keeps the signed-in
 * user's AppContext behind synchronized accessors, and serves as the AuthListener for the IM
 * connection. Network and connection callbacks are passed on to the activity on top of
 * ActivityStack, cast to BaseActivity. On a login conflict it may wait on a latch until
 * notifyLoginComplete runs. It then cancels alarms, stops the chat and SIP services, opens
 * KickedActivity and releases the context. After authentication a delayed Rx chain sends an
 * offline-message query. Each reconnection stores a timestamped entry, and the entries are
 * uploaded once more than four have built up.
 */
package com.mivira.skysay.base;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.auth.AuthListener;
import com.mivira.appservice.auth.IMState;
import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.log.ReconnectedLogDao;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.friend.UserProfile;
import com.mivira.appservice.storage.FileStoreManager;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.alarm.AlarmScheduler;
import com.mivira.skysay.listener.ScheduleBroadcastReceiver;
import com.mivira.skysay.listener.SpecialEventBroadcastReceiver;
import com.mivira.skysay.service.DaemonService;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.service.MiviRaSipService;
import com.mivira.skysay.service.netstate.NetStateListener;
import com.mivira.skysay.service.netstate.NetworkStateReceiver;
import com.mivira.skysay.ui.activity.KickedActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.ProcessUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.skysay.utils.log.LogUtil;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.pjsip.pjsua2.app.SipManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : Application基类
 */
public class BaseApp extends Application implements AuthListener {
    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    protected static BaseApp instance;
    /**
     * Package-private so that UserContextProvider can read it directly and get null instead of the
     * exception the getter throws. It is null whenever no user context is set.
     */
    AppContext userContext;
    /**
     * Created on first use in requestReconnectLogUpload and set to null by releaseUserContext.
     * ReconnectLogBuildFunc reads it directly to delete entries it has packed for upload.
     */
    ReconnectedLogDao reconnectLog;
    private ScheduleBroadcastReceiver scheduleReceiver;
    private SpecialEventBroadcastReceiver specialEventReceiver;
    private ActivityStack activityStack;
    /**
     * Created by the first onConflict that has to wait. notifyLoginComplete counts it down and
     * clears it, so the next wait gets a new latch.
     */
    private CountDownLatch connectLatch;
    /**
     * Read and written under this object's monitor in onConflict and notifyLoginComplete.
     * releaseUserContext sets it back to false.
     */
    private boolean loginCompleted;
    private NetStateListener netStateListener;
    /**
     * onNetworkLost sets it to false and onNetTypeChanged sets it to true.
     */
    private Boolean networkChanged = false;
    //当前IM连接状态
    private volatile IMState imState = IMState.TYPE_CONNECTED;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The listener sends network type changes and disconnects back into onNetTypeChanged and
        // onNetworkLost.
        netStateListener = new BaseNetStateListener(this);
        NetworkStateReceiver.addListener(netStateListener);
        NetworkStateReceiver.register(instance);
        // init fileStorageManager
        FileStoreManager.initialize(this);
        // init ImageUtils
        ImageHelper.init(this);
        // In debug mode, crashes go to Bugly's CrashReport. Otherwise CrashHandler is installed as
        // the default handler for uncaught exceptions on every thread.
        if (AppConfig.debugMode) {
            CrashReport.initCrashReport(this, "900014668", false);
        } else {
            CrashHandler crashHandler = CrashHandler.getInstance();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        //在主进程（com.mivira.skysay）中初始化
        if (ProcessUtils.isAppProcessRunning(this)) {
            // onCreate runs once per process. The receivers, the daemon service and LeakCanary are
            // only set up when ProcessUtils reports the app process.
            registerScheduleReceiver();
            registerSpecialEventReceiver();

            // 启动守护Service
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && !Build.MANUFACTURER.contains("OPPO")) {
                // Skipped when the manufacturer string is empty or contains the listed name.
                startService(new Intent(this, DaemonService.class));
            }
            // init LeakCanary
            LeakCanary.install(this);
        }
    }

    /**
     * <P>Description : 获取UserContext</P><br/>
     * 注意：使用synchronized关键词修饰，同一时间只能被一个线程执行
     */
    public synchronized AppContext getUserContext() {
        // releaseUserContext closes the context and clears the field, so this throws before the
        // first setUserContext and after each release.
        if (null == userContext) {
            throw new UserContextNullException("UserContext 还未初始化" + " - Thread : " + Thread.currentThread().getName());
        }
        return userContext;
    }

    /**
     * AppContext 管理
     */
    public synchronized void setUserContext(AppContext userContext) {
        // A null argument is ignored, so this method cannot clear the context. Only
        // releaseUserContext clears it.
        if (null != userContext) {
            this.userContext = userContext;
        }
    }

    /**
     * <P>Description : 释放{@link AppContext}</P><br/>
     * 注意：使用synchronized关键词修饰，同一时间只能被一个线程执行
     */
    public synchronized void releaseUserContext() {
        // Closes the context and clears the field, the reconnect log and the login state.
        if (null != userContext) {
            userContext.close();
            userContext = null;
        }
        reconnectLog = null;
        loginCompleted = false;
        com.mivira.skysay.utils.session.StorageProvider.reset();
    }

    /**
     * 对外公开的方法，获取notifyModule
     */
    public PersonalInfoService getConnection() {
        // Like getUserManager, this throws UserContextNullException from getUserContext when no
        // context is set.
        return getUserContext().getPersonalInfoService();
    }

    /**
     * 获取 {@link UserProfile} 对象
     */
    public UserProfile getUserManager() {
        return getUserContext().getPersonalInfoService().getCurrentUserProfile();
    }

    /**
     * 注册有关日程的广播接收者
     */
    private void registerScheduleReceiver() {
        scheduleReceiver = new ScheduleBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivira.notification.schedule.add");
        intentFilter.addAction("com.mivira.notification.schedule.modify");
        intentFilter.addAction("com.mivira.notification.schedule.remove");
        // The special-event action is also registered for specialEventReceiver, so one such
        // broadcast reaches both receivers.
        intentFilter.addAction("com.mivira.notification.special.event");
        intentFilter.addAction(AlarmScheduler.ACTION_REMIND);
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app are delivered.
        registerReceiver(scheduleReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * 注册有关生日信息的广播接收者
     */
    private void registerSpecialEventReceiver() {
        specialEventReceiver = new SpecialEventBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivira.notification.special.event");
        registerReceiver(specialEventReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceivers() {
        // Undoes the registrations made in onCreate. onTerminate calls it only under the same
        // process check, so it never unregisters receivers that were not registered.
        NetworkStateReceiver.unregister(getInstance());
        NetworkStateReceiver.removeListener(netStateListener);
        unregisterReceiver(scheduleReceiver);
        unregisterReceiver(specialEventReceiver);
    }

    /**
     * 获取当前BaseApp单例
     *
     * @return BaseApp
     */
    public static BaseApp getInstance() {
        return instance;
    }

    public ActivityStack getActivityStack() {
        if (activityStack == null) {
            // Caches the process-wide ActivityStack singleton on first use.
            activityStack = ActivityStack.getInstance();
        }
        return activityStack;
    }

    /**
     * <p>
     * Description : 网络丢失处理
     * </p>
     * <br/>
     */
    public void onNetworkLost() {
        // The cast requires every activity on the stack to be a BaseActivity; any other type on
        // top throws ClassCastException here, as in the other callbacks below.
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.checkWifiAndPrompt();
        }
        networkChanged = false;
    }

    /**
     * <p>
     * Description : 网络变化处理
     * </p>
     * <br/>
     *
     * @param type {@link NetWorkUtil.NetType}
     */
    public void onNetTypeChanged(NetWorkUtil.NetType type) {
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.onNetTypeChanged(type);
        }
        networkChanged = true;
    }

    @Override
    public void onTerminate() {
        if (ProcessUtils.isAppProcessRunning(this)) {
            unregisterReceivers();
        }
        shutdownServices();
        super.onTerminate();
    }

    @SuppressWarnings("unused")
    public static int getSdkVersion() {
        int version = 0;
        try {
            // Parses the legacy string form of the SDK level and returns 0 if it does not parse.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            LogUtil.d("MSG", e.toString());
        }
        return version;
    }

    public void shutdownServices() {
        // Closes and clears the context before the chat service drops its connection listener.
        releaseUserContext();
        MiviRaChatService.removeConnectionListener();
    }

    @Override
    public void onConflict(Exception e) {
        // While a login or splash screen is open and login has not completed, the calling thread
        // blocks until notifyLoginComplete counts the latch down. A conflict that arrives while one is already
        // waiting reuses the same latch.
        if (getActivityStack().hasLoginActivity() ||
                getActivityStack().hasSplashActivity()) {
            try {
                // The latch is chosen under the lock but awaited outside it, so
                // notifyLoginComplete can enter its synchronized block and count down. Awaiting
                // while holding the lock would block that call for good.
                CountDownLatch latch = null;
                synchronized (this) {
                    if (!loginCompleted) {
                        if (null == connectLatch) {
                            connectLatch = new CountDownLatch(1);
                        }
                        latch = connectLatch;
                    }
                }
                if (null != latch) {
                    // The wait has no timeout. An interrupt ends it, and the kick-out continues
                    // after the stack trace is printed.
                    latch.await();
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        //判断最后一个Activity是否是SipCallingActivity
        if (getActivityStack().peekActivity() instanceof SipCallingActivity) {
            try {
                // Runs only when a SIP call screen is on top. It hangs up, then finishes every
                // instance of that screen. Failures are only printed, so the rest of the kick-out
                // still runs.
                SipManager sm = SipManager.INSTANCE();
                if (sm != null) {
                    sm.hangupCall();
                }
                //将所有关于SipCallingActivity的相关的界面都关闭
                getActivityStack().finishActivitiesOf(SipCallingActivity.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        AlarmScheduler scheduler = AlarmScheduler.getInstance(this);
        try {
            // cancelAll can throw UserContextNullException. Catching it lets the flag, the service
            // stops and KickedActivity still run.
            scheduler.cancelAll();
        } catch (UserContextNullException e1) {
            e1.printStackTrace();
        }
        // Stores the "exit_server" flag as true before the chat and SIP services are stopped.
        PreferenceUtils.putBoolean(this, "exit_server", true);
        stopService(new Intent(this, MiviRaChatService.class));
        stopService(new Intent(this, MiviRaSipService.class));

        Intent intent = new Intent(getInstance(), KickedActivity.class);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getInstance().startActivity(intent);

        // clear current AppContext
        releaseUserContext();
        // Runs after the release, so the next session starts from the connected state.
        setImState(IMState.TYPE_CONNECTED);
    }

    @Override
    public void authenticated() {
        startOfflineMsgRequest();
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.scheduleWifiRecheck();
        }
    }

    private void startOfflineMsgRequest() {
        // The timer waits 10 000 ms. The chain then reads the context field, which is null after a
        // release, drops a null, and sends the query. Its Boolean result, false for an empty user
        // name, is logged on the main thread.
        Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .map(new UserContextProvider(this))
                .filter(new UserContextNullFilter(this))
                .map(new OfflineMsgQueryFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OfflineMsgSuccessAction(this), new OfflineMsgErrorAction(this));
    }

    @Override
    public void onReconnecting() {
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.showWifiTipIfNeeded();
        }
    }

    @Override
    public void onReconnectFailed() {
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.onWifiStateChanged();
        }
    }

    @Override
    public void onReconnected() {
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.scheduleWifiRecheck();
        }
        // Runs after the top activity is told, and records this reconnection.
        requestReconnectLogUpload();
    }

    @Override
    public void onConnectionClosed() {
    }

    /**
     * Only passes the state to the top activity. The imState field changes only through
     * setImState.
     */
    public void onImStateChanged(IMState imState) {
        BaseActivity activity = (BaseActivity) getActivityStack().peekActivity();
        if (activity != null) {
            activity.notifyIMState(imState);
        }
    }

    private void requestReconnectLogUpload() {
        // 若重连的Log超过限制，则进行分析上传
        try {
            // Created on first use after each release, bound to the database of the current context.
            if (null == reconnectLog) {
                reconnectLog = new ReconnectedLogDao(getUserContext().getUserDatabase().getReconnectedLogDao());
            }
            ReconnectedLogEntry log = new ReconnectedLogEntry();
            // Builds a new formatter on each call. The entry stores the current local time as text
            // in this pattern.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            log.setReconnectedTime(format.format(calendar.getTime()));
            reconnectLog.addLog(log);
            UserEntity user = getUserManager().getUser(false).get();
            // The stored entries are read right away, on the calling thread. The filter passes the
            // list only when it has five or more entries, the build step deletes them from the
            // DAO, and the upload posts them. Any exception in this block, including a missing
            // context, is only printed.
            Observable.just(reconnectLog.getAllLogs())
                    .filter(new ReconnectLogSizeFilter(this))
                    .map(new ReconnectLogBuildFunc(this, user))
                    .flatMap(new ReconnectLogUploadFunc(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReconnectLogSubscriber(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyLoginComplete() {
        // Each stored schedule gets its reminder (one that has begun gets none) before a waiting
        // conflict goes on and cancels them. Later conflicts do not wait until the context is
        // released again.
        for (ScheduleEntity schedule : getUserContext().getScheduleService().getAllSchedules()) {
            AlarmScheduler.getInstance(this).schedule(schedule);
        }
        // Setting loginCompleted under the same lock as onConflict means a conflict that arrives
        // later skips the wait. Counting down releases a conflict that is already waiting, but
        // only after every schedule above has been handed to AlarmScheduler.
        synchronized (this) {
            loginCompleted = true;
            if (null != connectLatch) {
                connectLatch.countDown();
                connectLatch = null;
            }
        }
    }

    public void setImState(IMState state) {
        imState = state;
    }

    public IMState getImState() {
        return imState;
    }
}
