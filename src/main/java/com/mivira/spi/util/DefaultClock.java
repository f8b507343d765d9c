package com.mivira.spi.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The default {@link MonotonicClock} implementation based on the server time.
 */
public class DefaultClock extends MonotonicClock {
   private AtomicLong lastValue = new AtomicLong(ServerTimeTask.currentTime());

   @Override
   public long tick() {
      // Make sure that the value is monotonically increasing. If time is behind,
      // then we need to catch up.
      final long now = ServerTimeTask.currentTime();

      // Example: last 1000 and current time 1005 give 1006; current 990 gives 1001, so a clock
      // behind the last tick still moves forward.
      while (true) {
         long prev = lastValue.get();
         long next = Math.max(prev, now) + 1;
         if (lastValue.compareAndSet(prev, next)) {
            return next;
         }
      }
   }

}
