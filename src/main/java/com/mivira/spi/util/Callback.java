/*
 * Receives an operation's outcome: onSuccess with a result, or onFailure with a Throwable.
 */
package com.mivira.spi.util;

public interface Callback<V> {
   public static final Callback NOOP_CALLBACK = new NoopCallback();

   void onSuccess(V result);

   void onFailure(Throwable ex);
}
