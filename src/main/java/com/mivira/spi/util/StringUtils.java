package com.mivira.spi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Represents a helper class for working with string.
 */
public final class StringUtils {

   /**
    * Indicates whether the specified string is null or an empty string.
    *
    * @param value A string value to test.
    * @return true if the value indicated by value is not specified; otherwise, false.
    */
   public static boolean isEmpty(String value) {
      return value == null || value.length() == 0;
   }

   private static final String HEX_DIGITS = "0123456789ABCDEF";

   public static String md5(String str) {
      Preconditions.checkNotEmpty(str, "str");

      MessageDigest md;
      try {
         md = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         return "";
      }

      // getBytes uses the platform default charset, so non-ASCII input may hash differently across
      // machines.
      byte[] bytes = md.digest(str.getBytes());

      StringBuilder sb = new StringBuilder(2 * bytes.length);

      for (byte b : bytes) {
         // Masking drops sign extension: byte -89 (0xA7) yields A then 7, and a 16-byte digest
         // gives 32 characters.
         sb.append(HEX_DIGITS.charAt((b & 0xf0) >> 4));
         sb.append(HEX_DIGITS.charAt(b & 0xf));
      }

      return sb.toString();
   }
}
