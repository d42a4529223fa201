/*
 * Loads an X.509 certificate from a stream, takes its public key and encrypts raw bytes with RSA
 * under that key. The class also inherits the MD5 helper from HashUtil. loadPublicKey produces the
 * key that rsaEncrypt takes as its parameter.
 */
package com.sollanex.lian.client.crypto;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil extends HashUtil{

    /**
     * Load certificate
     * @param inStream load InputStream
     * @return Certificate instance
     * @throws CertificateException
     */
    public static Certificate loadCertificate(InputStream inStream)
            throws CertificateException{
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Parses the first certificate in the stream and throws CertificateException on malformed
        // data.
        return factory.generateCertificate(inStream);
    }


    /**
     * With NoPadding the input is not padded, so it must fit within the key's modulus, for example
     * at most 128 bytes for a 1024-bit key. The output is one modulus-length block.
     */
    public static byte[] rsaEncrypt(byte[] bytes,PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher mCipher = Cipher.getInstance("RSA/ECB/NoPadding");
        mCipher.init(Cipher.ENCRYPT_MODE, key);
        return mCipher.doFinal(bytes);
    }
    /**
     * Load an X.509 certificate and return its public key
     * @param certStream certificate InputStream
     * @return PublicKey instance
     * @throws CertificateException
     */
    public static PublicKey loadPublicKey(InputStream certStream) throws CertificateException {
        Certificate mCert = RsaUtil.loadCertificate(certStream);
        return mCert.getPublicKey();
    }
}
