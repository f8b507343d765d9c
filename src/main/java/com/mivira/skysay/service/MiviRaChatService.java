package com.mivira.skysay.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.auth.IMState;
import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.appservice.log.LogStoreDao;
import com.mivira.appservice.xmpp.XmppService;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.service.netstate.NetworkStateReceiver;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.ServerTimeTask;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat service of a logged-in session. It watches the IM link (a ping every 8 s),
 * reconnects and logs the relogin when the link or the network is lost, checks Wi-Fi and server
 * reachability every 30 s (syncing the server clock on the way), uploads pending logs every five
 * minutes, and posts message notifications through {@link ConversationNotifier}.
 */
public class MiviRaChatService extends Service implements InnerChatService {

    public static final String TAG = "MiviRaChatService";

    /** Channel of the message and reminder notifications. */
    public static final String CHANNEL_ID = "message";

    static final long PING_PERIOD = 8 * 1000L;
    static final long CHECK_PERIOD = 30L;
    static final long UPLOAD_PERIOD = 5 * 60 * 1000L;
    static final long RELOGIN_RETRY_DELAY = 10 * 1000L;

    private static volatile MiviRaChatService instance;
    private static NetworkStateListener networkStateListener;

    /** True when no ping round is waiting for an answer. */
    volatile boolean started = true;
    /** Packet ids of the pings sent in the current round, with their send time. */
    final Map<String, Long> lastSeenTimes = new ConcurrentHashMap<String, Long>();
    LogStoreDao logStore;

    private volatile boolean connected = true;
    private volatile boolean running = true;
    private volatile boolean reconnecting = false;
    private volatile boolean destroyed = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Timer timer;
    private Timer pingTimer;
    private Subscription wifiCheck;
    private Subscription timeSync;
    private AppContext attachedContext;
    private final ConversationNotifier notifier = new ConversationNotifier();

    /**
     * Starts (again) the ping rounds of the running service; the service also starts them itself
     * when it is created.
     */
    public static void startPingTimer() {
        MiviRaChatService service = instance;
        if (service != null) {
            service.schedulePing();
        }
    }

    /**
     * Attaches the running service to the current session: its log store and the message
     * notifier. A new login makes a new session, so callers call this again.
     */
    public static void loadSettings() {
        MiviRaChatService service = instance;
        if (service != null) {
            service.attachSession();
        }
    }

    /** Stops listening to the network state. */
    public static void removeConnectionListener() {
        if (networkStateListener != null) {
            NetworkStateReceiver.removeListener(networkStateListener);
            networkStateListener = null;
        }
    }

    public static void createNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        createNotificationChannel(this);
        removeConnectionListener();
        networkStateListener = new NetworkStateListener(this);
        NetworkStateReceiver.addListener(networkStateListener);
        attachSession();

        timer = new Timer(TAG);
        // ServerTimeTask advances the synced server clock by one second per run.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ServerTimeTask.getInstance().run();
            }
        }, 1000, 1000);
        timer.schedule(new PeriodicCheckTask(this), UPLOAD_PERIOD, UPLOAD_PERIOD);
        schedulePing();
        startWifiCheck();
        uploadReloginLogs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (instance == this) {
            instance = null;
        }
        removeConnectionListener();
        if (wifiCheck != null) {
            wifiCheck.unsubscribe();
            timeSync.unsubscribe();
        }
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        worker.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    synchronized void attachSession() {
        try {
            AppContext context = BaseApp.getInstance().getUserContext();
            if (context == attachedContext) {
                return;
            }
            attachedContext = context;
            logStore = LogStoreDao.getInstance(context);
            context.getConversationModule().addConversationListener(notifier);
        } catch (Exception e) {
            LogUtil.e(TAG, "Attach session failed -> " + e.getMessage());
        }
    }

    synchronized void schedulePing() {
        if (destroyed) {
            return;
        }
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        pingTimer = new Timer(TAG + "-ping");
        // A round runs on the timer thread and ends before the next one starts.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!reconnecting) {
                    new PingRunnable(MiviRaChatService.this).run();
                }
            }
        }, PING_PERIOD, PING_PERIOD);
    }

    /**
     * Every 30 s: Wi-Fi (when required) and then the server's clock. A reachable server sets
     * running again; the time answer syncs the server clock.
     */
    void startWifiCheck() {
        Observable<ResultEntry> check = Observable.interval(CHECK_PERIOD, CHECK_PERIOD, TimeUnit.SECONDS, Schedulers.io())
                .map(new WifiCheckFunc(this))
                .filter(new ConnectStateFilter(this))
                .flatMap(new ServerTimeFetcher(this))
                .share();
        timeSync = check.subscribe(new UpdateServerTimeSubscriber());
        wifiCheck = check.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WifiCheckSuccessAction(this), new WifiCheckErrorAction(this));
    }

    /** A link that comes back, or is confirmed while "connecting" shows, shows as connected. */
    void setConnected(boolean connected) {
        boolean was = this.connected;
        this.connected = connected;
        if (connected && (!was || BaseApp.getInstance().getImState() == IMState.TYPE_CONNECTING)) {
            postState(IMState.TYPE_CONNECTED);
        }
    }

    void setRunning(boolean running) {
        this.running = running;
    }

    boolean isRunning() {
        return running;
    }

    /**
     * Reports a lost link: stores a relogin log entry (message, error code, log type), shows the
     * reconnecting state and starts reconnecting.
     */
    void sendStatus(String message, int logType, String errorCode) {
        LogUtil.i(TAG, "Status -> " + message);
        Observable.just(Boolean.TRUE)
                .map(new ReloginLogBuilder(this, message, errorCode, logType))
                .subscribeOn(Schedulers.io())
                .subscribe(new LogSaveSubscriber(this));
        setConnected(false);
        postState(IMState.TYPE_CONNECTING);
        startReconnect(0);
    }

    void postState(IMState state) {
        handler.post(new StateUpdateRunnable(this, state));
    }

    private synchronized void startReconnect(long delay) {
        if (destroyed || reconnecting) {
            return;
        }
        reconnecting = true;
        final ReconnectTask task = new ReconnectTask(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    worker.execute(task);
                }
            }
        }, delay);
    }

    private XMPPConnection getXmppConnection() {
        return ((XmppService) BaseApp.getInstance().getUserContext().getConnection()).getConnection();
    }

    /**
     * false: drops the stale stream; true when there is a connection to open again.
     * true: opens the stream again, which logs in again with the session's credentials; true
     * when the stream is authenticated.
     */
    boolean reconnect(boolean connect) {
        try {
            XMPPConnection connection = getXmppConnection();
            if (!connect) {
                if (connection.isConnected()) {
                    connection.disconnect();
                }
                return true;
            }
            if (!connection.isConnected()) {
                connection.connect();
            }
            return connection.isAuthenticated();
        } catch (Exception e) {
            LogUtil.e(TAG, "Reconnect(" + connect + ") failed -> " + e.getMessage());
            return false;
        }
    }

    /**
     * After a reconnect attempt: when the stream is back, marks the link up and uploads the
     * relogin logs; otherwise shows the failure and tries again later.
     */
    void retryRelogin() {
        boolean authenticated;
        try {
            authenticated = getXmppConnection().isAuthenticated();
        } catch (Exception e) {
            authenticated = false;
        }
        synchronized (this) {
            reconnecting = false;
        }
        if (authenticated) {
            setConnected(true);
            uploadReloginLogs();
        } else {
            postState(IMState.TYPE_RECONNECTED_FAILED);
            startReconnect(RELOGIN_RETRY_DELAY);
        }
    }

    /** Uploads the stored relogin logs; the uploaded ones are deleted. */
    void uploadReloginLogs() {
        if (logStore == null) {
            return;
        }
        final List<LogStoreEntity> logs = logStore.getLogsByType(LogStoreEntity.LogType.LOG_RELOGIN);
        Observable.just(logs)
                .filter(new LogNotEmptyFilter(this))
                .map(new LogRequestBuilder(this))
                .flatMap(new LogUploader(this, logs))
                .subscribeOn(Schedulers.io())
                .subscribe(new UploadLogSubscriber(this, logs));
    }
}
