package com.mivira.spi.util;

/**
 * A clock which provides strictly monotonic ordering of timestamps.
 */
public abstract class MonotonicClock {
   /**
    * Volatile so every thread sees the same clock; defaults to DefaultClock, which follows
    * ServerTimeTask.
    */
   private static volatile MonotonicClock instance = new DefaultClock();

   /**
    * Gets a long value for current time based on instance.
    * @return Returns the long value for current time based on instance
    */
   public static long now() {
      return instance.tick();
   }

   /**
    * Returns a timestamp that is monotonically increasing.
    * @return Returns a timestamp that is monotonically increasing
    */
   public abstract long tick();
}
