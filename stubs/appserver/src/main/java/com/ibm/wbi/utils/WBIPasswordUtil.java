// Stand-in for the process server runtime's password encoding: "{xor}" and the Base64 of the bytes XOR '_'.
package com.ibm.wbi.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class WBIPasswordUtil {

  private static byte[] xor(byte[] b) {
    for (int i = 0; i < b.length; i++) {
      b[i] ^= '_';
    }
    return b;
  }

  /** The clear text of an {xor} encoded password; other text is returned as it is. */
  public static String decode(String password) {
    if (password == null || !password.startsWith("{xor}")) {
      return password;
    }
    return new String(xor(Base64.getDecoder().decode(password.substring(5))), StandardCharsets.UTF_8);
  }

  public static String encode(String password) {
    if (password == null || password.startsWith("{xor}")) {
      return password;
    }
    return "{xor}" + Base64.getEncoder().encodeToString(xor(password.getBytes(StandardCharsets.UTF_8)));
  }
}
