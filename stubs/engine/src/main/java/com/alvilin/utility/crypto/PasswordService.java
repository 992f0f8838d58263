// Stand-in for the engine's password hashing: records "<digest>:<iterations>:<salt>:<hash>" (salt and hash in Base64).
package com.alvilin.utility.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

public final class PasswordService {
	private static final SecureRandom RANDOM = new SecureRandom();

	private PasswordService() {
	}

	/** A legacy (crypt) hash needs the JCrypt library, which this server does not hold. */
	public static class TWJCryptNotFoundException extends Exception {
		private static final long serialVersionUID = 1L;

		public TWJCryptNotFoundException(String message) {
			super(message);
		}
	}

	public static String encryptNewPassword(DigestConfiguration conf, String password) throws GeneralSecurityException {
		byte[] salt = new byte[conf.getSaltLength()];
		RANDOM.nextBytes(salt);
		return conf.getDigestName() + ":" + conf.getIterations() + ":" + Base64.getEncoder().encodeToString(salt) + ":"
				+ Base64.getEncoder().encodeToString(digest(conf.getDigestName(), conf.getIterations(), salt, password));
	}

	/** Whether the password matches a record of the current form; false for any other record. */
	public static boolean passwordCheck(String record, String password) throws GeneralSecurityException {
		String[] parts = record == null ? new String[0] : record.split(":");
		if (parts.length != 4 || password == null) {
			return false;
		}
		byte[] expected = Base64.getDecoder().decode(parts[3]);
		return MessageDigest.isEqual(expected, digest(parts[0], Long.parseLong(parts[1]), Base64.getDecoder().decode(parts[2]), password));
	}

	/** A record of the current form fails here too; a legacy one cannot be checked without JCrypt. */
	public static boolean passwordCheckWithJcryptSalt(String record, String password, String userName) throws TWJCryptNotFoundException {
		if (record != null && record.split(":").length == 4) {
			return false;
		}
		throw new TWJCryptNotFoundException("JCrypt is needed to check the legacy password of " + userName);
	}

	/** Whether the record is not of the current form. */
	public static boolean needUpdatePassword(String record) {
		return record == null || record.split(":").length != 4;
	}

	private static byte[] digest(String algorithm, long iterations, byte[] salt, String password) throws GeneralSecurityException {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(salt);
		byte[] hash = md.digest(password.getBytes(StandardCharsets.UTF_8));
		for (long i = 1; i < iterations; i++) {
			hash = md.digest(hash);
		}
		return hash;
	}
}
