/*
 * A Future that also takes a Callback; addCallback returns a ListenableFuture, so calls can
 * follow.
 */
package com.mivira.spi.util;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

   ListenableFuture<V> addCallback(Callback<V> callback);
}
