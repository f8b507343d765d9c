/*
 * Keeps a process-wide clock in static state. The syncServerTime method stores a server time, each
 * run call advances it by 1000 ms, and currentTime returns it, falling back to the local clock
 * while the stored value is 0.
 */
package com.mivira.spi.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

public class ServerTimeTask extends TimerTask {
   private static long serverTimeMillis = 0;
   private static ServerTimeTask instance;

   private ServerTimeTask() {
   }

   public static ServerTimeTask getInstance() {
      if (instance == null) {
         instance = new ServerTimeTask();
      }

      return instance;
   }

   public static synchronized long currentTime() {
      return serverTimeMillis == 0 ? System.currentTimeMillis() : serverTimeMillis;
   }

   public static synchronized void syncServerTime(long syncValue) {
      if (syncValue == 0) {
         return;
      }

      // Stores the first value, or a new one drifting over 500 ms: with 10000 stored, a sync of
      // 10300 keeps 10000.
      if (serverTimeMillis == 0 || Math.abs(serverTimeMillis - syncValue) > 500) {
         serverTimeMillis = syncValue;
      }
   }

   public static Date toLocalDate(long timeMille) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timeMille - 8 * 3600 * 1000 + calendar.getTimeZone().getRawOffset());
      return calendar.getTime();
   }

   @Override
   public void run() {
      synchronized (ServerTimeTask.class) {
         // Zero means no server time yet, so nothing advances before syncServerTime stores a
         // value.
         if (serverTimeMillis != 0) {
            serverTimeMillis += 1000;
         }
      }
   }
}
