/*
 * Holds 16 bytes drawn from SecureRandom once, when the class loads, and returns the 16-byte MD5
 * digest of a byte array.
 */
package com.sollanex.tkb.pay.cert;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RSAUtil {
	public static final byte[] RANDOM_KEY = new byte[16];

	static {
		new SecureRandom().nextBytes(RANDOM_KEY);
	}

	public static byte[] encryptMD5(byte[] bytes) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(bytes);
		return digest.digest();
	}
}
