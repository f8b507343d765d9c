/*
 * Started service that installs a SipIncomingCallHandler as SipManager's incoming-call listener
 * and arms the first MiviRaSipAlarm broadcast 30 seconds out; after that the alarm re-arms itself.
 * Binding returns no binder. isNotificationAllowed applies the same reminder switch and quiet-hour
 * window as ConversationNotifier.shouldNotify, without the per-target prompt setting.
 */
package com.mivira.skysay.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;

import java.util.Calendar;
import java.util.TimeZone;

import org.pjsip.pjsua2.app.SipManager;

public class MiviRaSipService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // If creating the handler or setting the listener fails, the error is printed and the
            // alarm is still armed.
            SipIncomingCallHandler callManager = new SipIncomingCallHandler(this);
            SipManager sipManager = SipManager.INSTANCE();
            if (sipManager != null) {
                sipManager.setIncomingCallListener(callManager);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Intent flagIntent = scheduleAlarm();
        // The alarm intent is passed to the base onStartCommand in place of the received one, so
        // the return value is the base class's default start mode.
        return super.onStartCommand(flagIntent, flags, startId);
    }

    @NonNull
    public Intent scheduleAlarm() {
        Intent i = new Intent(getBaseContext(), MiviRaSipAlarm.class);
        i.setAction("com.mivira.sip.alarm");
        // Calling this again re-arms the one alarm instead of adding a second.
        PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Schedule the alarm!

        c.add(Calendar.SECOND, 30);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
        return i;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Returns false when reminders are off or the current GMT+8 hour lies in the quiet window, and
     * true when the account has no settings store.
     */
    final boolean isNotificationAllowed() {
        UserSettingsStorage writeStore = StorageProvider.getUserStorage(LoginSession.getAccount());
        if (writeStore != null) {
            UserSetEntity entity = writeStore.getOrCreateSettings();
            if (!entity.isRemind()) {
                return false;
            }

            //勿扰模式检查
            if (!entity.isNotiToggle()) {
                return true;
            }
            String start = entity.getNotiToggleStartTime();
            String end = entity.getNotiToggleEndTime();
            // Only the hour before ':' is read, and equal start and end hours mean quiet all day.
            int s = Integer.valueOf(start.split(":")[0]);
            int e = Integer.valueOf(end.split(":")[0]);
            if (s == e) {
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            double h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            if (m > 0) {
                // Example with start 9 and end 18, which does not wrap: at 12:30, h=12.1 lies
                // within [9,18], so the result is false; at 18:20, h=18.1 > 18, so the result is
                // true.
                h += 0.1;
            }

            //如果开始时间大于结束时间，则跨天，那么[0,结束时间] + [开始时间,24] 都不提醒
            //如果开始时间小于结束时间，则在[开始时间,结束时间]不提醒
            return !((e < s) ? (h <= e || h >= s) : (h >= s && h <= e));
        } else {
            return true;
        }
    }
}
