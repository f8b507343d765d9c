package com.mivira.spi.util;

/**
 * Implementation of {@code Future} that contains a value or an exception immediately available upon construction.
 */
public final class ImmediateFuture<V> extends AbstractFuture<V> {
   public ImmediateFuture(V value) {
      setResult(value);
   }

   public ImmediateFuture(Throwable exception) {
      setException(exception);
   }

   /**
    * Always reports cancel failure, since the result is set during construction.
    */
   @Override
   protected boolean doCancel(boolean mayInterruptIfRunning) {
      return false;
   }
}
