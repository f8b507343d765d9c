// Plain stand-in for the native pjsua2 library (no network): the library; one worker thread delivers every callback.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Endpoint {
  /** Stand-in for network latency: every callback comes this long after the request that causes it. */
  static final long LATENCY_MS = 200;

  private static final ThreadLocal<Boolean> registeredThread = ThreadLocal.withInitial(() -> false);
  private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(() -> {
      registeredThread.set(true);
      r.run();
    }, "pjsua2-worker");
    t.setDaemon(true);
    return t;
  });

  /** Accounts registered in this process, by the user part of their id URI. */
  static final Map<String, Account> accounts = new ConcurrentHashMap<>();
  /** Calls offered to an account here, by the id given to its onIncomingCall: the caller's side. */
  static final Map<Integer, Call> incoming = new ConcurrentHashMap<>();
  /** Calls not yet disconnected. */
  static final List<Call> calls = new ArrayList<>();
  static final AtomicInteger nextCallId = new AtomicInteger();

  private final AudDevManager audDevManager = new AudDevManager();

  static void later(Runnable task) {
    worker.schedule(() -> {
      try {
        task.run();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }, LATENCY_MS, TimeUnit.MILLISECONDS);
  }

  /** "sip:bob@host" or "<sip:bob@host>" gives "bob". */
  static String user(String uri) {
    String s = uri.replace("<", "").replace(">", "").replace("sip:", "");
    int at = s.indexOf('@');
    return at < 0 ? s : s.substring(0, at);
  }

  public void libCreate() throws Exception {
  }

  public void libInit(EpConfig prm) throws Exception {
  }

  public void libStart() throws Exception {
  }

  public Version libVersion() {
    return new Version();
  }

  public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
    return 0;
  }

  public boolean libIsThreadRegistered() {
    return registeredThread.get();
  }

  public void libRegisterThread(String name) throws Exception {
    registeredThread.set(true);
  }

  public void hangupAllCalls() throws Exception {
    List<Call> live;
    synchronized (calls) {
      live = new ArrayList<>(calls);
    }
    for (Call call : live) {
      call.hangup(new CallOpParam());
    }
  }

  public AudDevManager audDevManager() {
    return audDevManager;
  }

  public void libDestroy() throws Exception {
    hangupAllCalls();
    accounts.clear();
  }

  public void delete() {
  }
}
