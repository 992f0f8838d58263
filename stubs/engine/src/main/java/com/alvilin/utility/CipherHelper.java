// Stand-in for the engine's cipher of stored secrets.
package com.alvilin.utility;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the passwords kept encrypted in the configuration: Base64 of a 12-byte IV followed by
 * the AES/GCM cipher text, under the key derived (SHA-256) from the setting alrano.cipher.key.
 */
public class CipherHelper {
	private final SecretKeySpec key;

	private CipherHelper(String secret) {
		try {
			key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Refuses (IllegalStateException) when no key is set. */
	public static CipherHelper getAlranoInstance() {
		String secret = System.getProperty("alrano.cipher.key");
		if (secret == null) {
			throw new IllegalStateException("No cipher key is set (alrano.cipher.key)");
		}
		return new CipherHelper(secret);
	}

	/** A text that does not decrypt under the key is refused with IllegalArgumentException. */
	public String decrypt(String text) {
		byte[] data = Base64.getDecoder().decode(text);
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Arrays.copyOf(data, 12)));
			return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("The text does not decrypt under the key", e);
		}
	}
}
