package com.mivira.spi.util;

/**
 * Implementation of {@code Future} that contains a value or an exception immediately available upon construction.
 */
public final class ImmediateFuture<V> extends BaseFuture<V> {
   public ImmediateFuture(V value) {
      set(value);
   }

   public ImmediateFuture(Throwable exception) {
      setException(exception);
   }

   /**
    * Always reports cancel failure, since the result is set during construction.
    */
   @Override
   protected boolean tryCancel(boolean mayInterruptIfRunning) {
      return false;
   }
}
