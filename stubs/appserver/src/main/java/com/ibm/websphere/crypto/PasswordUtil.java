// Stand-in for the application server's password encoding: "{algorithm}text" values, of which the "{xor}" form is decoded.
package com.ibm.websphere.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PasswordUtil {

  public static boolean isEncrypted(String password) {
    return getCryptoAlgorithm(password) != null;
  }

  /** The algorithm named in braces at the start, or null. */
  public static String getCryptoAlgorithm(String password) {
    int end = password.indexOf('}');
    return password.startsWith("{") && end > 1 ? password.substring(1, end) : null;
  }

  /** The plain text of a "{xor}" value (Base64 of the UTF-8 bytes each XOR 0x5F); null for other algorithms. */
  public static String passwordDecode(String password) {
    if (!"xor".equalsIgnoreCase(getCryptoAlgorithm(password))) {
      return null;
    }
    byte[] b = Base64.getDecoder().decode(password.substring(5));
    for (int i = 0; i < b.length; i++) {
      b[i] ^= 0x5F;
    }
    return new String(b, StandardCharsets.UTF_8);
  }
}
