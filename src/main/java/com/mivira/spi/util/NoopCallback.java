/*
 * Callback that ignores both results and failures; backs Callback.NOOP_CALLBACK.
 */
package com.mivira.spi.util;

final class NoopCallback implements Callback {

   @Override
   public void onSuccess(Object result) {
      //DO NOTHING.
   }

   @Override
   public void onFailure(Throwable ex) {
      //DO NOTHING
   }
}
