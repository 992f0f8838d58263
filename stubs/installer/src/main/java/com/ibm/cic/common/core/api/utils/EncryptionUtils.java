// Stand-in for the installer agent's encryption of secrets kept in a profile: AES, Base64 text out.
package com.ibm.cic.common.core.api.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
  /** The key comes from the setting agent.encryption.key. */
  public static String encrypt(String text) {
    try {
      byte[] key = MessageDigest.getInstance("SHA-256").digest(System.getProperty("agent.encryption.key", "agent").getBytes(StandardCharsets.UTF_8));
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
      return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
