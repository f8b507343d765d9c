package com.mivira.spi.util;

/**
 * <tt>Preconditions</tt> is a utility class that simplifies working with preconditions in code.
 */
public class Preconditions {
   /**
    * Test if an <tt>expression</tt> is true.
    *
    * @param expression An expression to check.
    * @param name The name of the argument.
    */
   public static void checkArgument(boolean expression, String name) {
      // Checked only when assertions are enabled; otherwise the name is used without a check.
      assert(!StringUtils.isEmpty(name));
      if (!expression) {
         throw new IllegalArgumentException(String.format(
               "%s invalid.",
               name));
      }
   }

   /**
    * Ensures that an object reference is not null.
    *
    * @param reference An object reference.
    * @param name The argument name.
    */
   public static void checkNotNull(Object reference, String name) {
      // The message is the argument name followed by "is null", e.g. "entry is null".
      if (reference == null) {
         throw new NullPointerException(String.format(
               "%s is null.",
               name));
      }
   }


   /**
    * Ensures that a string is neither null nor empty.
    *
    * @param value A string to check.
    * @param name The name of the argument.
    */
   public static void checkNotEmpty(String value, String name) {
      // Null raises NullPointerException and empty raises IllegalArgumentException;
      // whitespace-only strings pass.
      checkNotNull(value, name);

      if (value.length() == 0) {
         throw new IllegalArgumentException(String.format(
               "%s is empty.",
               name));
      }
   }
}
