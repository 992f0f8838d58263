package com.ibm.bpm.test.toolkit.runtime.util;

/**
 * Base64 encoding and decoding of byte arrays.
 */
public class Base64
{
   public static String encodeBytes(final byte[] bytes)
   {
      return java.util.Base64.getEncoder().encodeToString(bytes);
   }

   public static byte[] decode(final String encoded)
   {
      return java.util.Base64.getDecoder().decode(encoded);
   }
}
