/*
 * Accepts entries through add and applies them when flush is called.
 */
package com.mivira.spi.util;

public interface Store<V> {
   void add(StoreEntry<V> entry);
   void flush();
}
