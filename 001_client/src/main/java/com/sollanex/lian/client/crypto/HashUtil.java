/*
 * Returns the 16-byte MD5 digest of the given bytes and exposes desKey, a public static 16-byte
 * array shared across the app.
 */
package com.sollanex.lian.client.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static final byte[] desKey = new byte[16];

    public static byte[] hash(byte[] bytes)
            throws NoSuchAlgorithmException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes);
        return digest.digest();
    }
}
