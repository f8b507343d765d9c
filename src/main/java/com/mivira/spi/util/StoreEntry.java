package com.mivira.spi.util;

/**
 * Immutable pair of an operation type and its value; AbstractStore.flush drops NONE entries
 * without calling any handler.
 */
public final class StoreEntry<V> {
   private final Type type;
   private final V value;

   public StoreEntry(Type type, V value) {
      this.type = type;
      this.value = value;
   }

   public Type getType() {
      return type;
   }

   public V getValue() {
      return value;
   }

   /**
    * Indicate store entry type that is add, remove or update operation.
    */
   public enum Type {
      /**
       * Not any operation.
       */
      NONE,

      /**
       * Add operation.
       */
      ADD,

      /**
       * Remove operation.
       */
      REMOVE,

      /**
       * Update operation.
       */
      UPDATE
   }
}
