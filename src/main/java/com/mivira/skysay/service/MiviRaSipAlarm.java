/*
 * Alarm receiver that refreshes the SIP registration and then re-arms itself. Each broadcast
 * builds a fresh pjsua2 AccountConfig for the logged-in user, applies it to
 * SipManager.currentAccount, reloads the chat service settings and schedules the same broadcast
 * five minutes later. MiviRaSipService starts the chain with a first alarm 30 seconds out, and the
 * exit_server preference ends it. An exception anywhere in the body outside the modify call is
 * logged and also skips re-arming.
 */
package com.mivira.skysay.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.Calendar;
import java.util.Random;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.app.SipManager;

public class MiviRaSipAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // After logout or a conflict the account is deleted: stop the chain.
        if (PreferenceUtils.getBoolean(context, "exit_server", false)) {
            return;
        }
        try {
            // pjsua2 calls from a thread that pjlib did not create need that thread registered
            // first; this one is registered under its current thread name.
            if (!SipManager.ep.libIsThreadRegistered()) {
                SipManager.ep.libRegisterThread(Thread.currentThread().getName());
            }
            final AccountConfig accountConf = new AccountConfig();
            int minutes = new Random().nextInt(700);
            // This gives a registration expiry from 600 to 700 seconds: nextInt(700) yields
            // 0..699, and modulo 101 maps that to 0..100. Example: 350 % 101 = 47, so the timeout
            // is 647 s.
            int timeout = minutes % 101 + 600;
            accountConf.getRegConfig().setTimeoutSec(timeout);

            final String loginName = UserNames.stripDomain(BaseApp.getInstance().getUserContext().getUserName());
            final String idUri = "sip:" + loginName + "@" + AppConfig.serverDomain;
            accountConf.setIdUri(idUri);

            final String registrarUri = "sip:" + AppConfig.serverDomain;
            accountConf.getRegConfig().setRegistrarUri(registrarUri);

            final AuthCredInfoVector credVector = accountConf.getSipConfig().getAuthCreds();
            // The username is the login name SipManager.login registered. "*" accepts any realm;
            // data type 0 is a plain-text password.
            final AuthCredInfo cred = new AuthCredInfo("Digest", "*", loginName, 0, LoginSession.getPassword());
            // Clearing before adding leaves exactly this one credential on the account.
            credVector.clear();
            credVector.add(cred);
            // The proxy list is emptied, so the account uses no outbound proxy.
            accountConf.getSipConfig().getProxies().clear();

            accountConf.getNatConfig().setIceEnabled(true);
            // ICE is enabled for media, and calls in progress are dropped when registration fails.
            accountConf.getRegConfig().setDropCallsOnFail(true);

            try {
                // Without a current account nothing is modified, but the settings reload and the
                // next alarm still happen.
                if (SipManager.currentAccount != null) {
                    SipManager.currentAccount.modify(accountConf);
                }
            } catch (Exception e) {
                LogUtil.e(getClass().getSimpleName(),"--- "+e.getMessage()+" ---");
            }

            MiviRaChatService.loadSettings();

            Intent i = new Intent(context, MiviRaSipAlarm.class);
            i.setAction("com.mivira.sip.alarm");
            // Same action, request code 0 and flags as MiviRaSipService.scheduleAlarm, so this
            // yields the same PendingIntent and replaces any alarm still pending.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);

            // We want the alarm to go off 5 minutes from now.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // Schedule the alarm!
            c.add(Calendar.MINUTE, 5);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires on wall-clock time and wakes the device. set is one-shot, which is
            // why each run schedules the next.
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
        } catch (Exception e) {
            LogUtil.e("MiviRaSipAlarm","--- onReceive() - error : "+e.getMessage()+" ---");
        }
    }
}
