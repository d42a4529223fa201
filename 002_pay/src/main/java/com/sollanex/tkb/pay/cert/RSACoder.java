/*
 * Static RSA helpers built on the JCA. Keys come from a PKCS12 keystore stream or an X.509
 * certificate stream, and signatures use MD5withRSA. Encryption and decryption run as one raw
 * RSA/ECB/NoPadding block with either key. DataFilter pairs getPublicKey with encryptByPublicKey.
 */
package com.sollanex.tkb.pay.cert;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

/**
 * RSA工具类 用来加解密
 */
public class RSACoder extends RSAUtil {

	public static final String KEY_STORE = "PKCS12";

	public static final String X509 = "X.509";

	public static final String KEY_ALGORITHM = "RSA";
	
	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
	
	/**
	 * Used both to open the keystore and to unlock the entry under ALIAS, so the store and the
	 * entry must share this password.
	 */
	public static final String PASSWORD = "KEYSTORE_PASSWORD";
	
	public static final String ALIAS = "root";


	/**
	 * 用私钥对信息生成数字签名
	 * 
	 * @param data
	 *            加密数据
	 * @param privateKey
	 *            私钥
	 * 
	 * @return
	 * @throws Exception
	 */
	public static byte[] sign(byte[] data, PrivateKey privateKey)
			throws Exception {
		// 用私钥对信息生成数字签名
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// The Signature must be initialised before update is called, and sign then returns the
		// finished signature.
		signature.initSign(privateKey);
		signature.update(data);
		return signature.sign();
	}

	/**
	 * 校验数字签名
	 * 
	 * @param data
	 *            加密数据
	 * @param publicKey
	 *            公钥
	 * @param sign
	 *            数字签名
	 * 
	 * @return 校验成功返回true 失败返回false
	 * @throws Exception
	 * 
	 */
	public static boolean verify(byte[] data, PublicKey publicKey, byte[] sign)
			throws Exception {

		// 用公钥校验数字签名
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(publicKey);
		signature.update(data);
		return signature.verify(sign);
	}

	/**
	 * 从证书中获取密钥库
	 * 
	 * @param in
	 *            证书流
	 */
	public static KeyStore getKeyStore(InputStream in) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
		// load reads the PKCS12 data from the stream and fails if the password does not match its
		// integrity check.
		keyStore.load(in, PASSWORD.toCharArray());
		return keyStore;
	}

	/**
	 * 从证书中获取私钥
	 * 
	 * @param in
	 *            证书流
	 * @return
	 * @throws Exception
	 */
	public static PrivateKey getPrivateKey(InputStream in) throws Exception {
		// KeyStore.getKey returns null when no entry is named ALIAS, so this method can return
		// null instead of throwing.
		PrivateKey key = (PrivateKey) getKeyStore(in).getKey(ALIAS,
				PASSWORD.toCharArray());
		return key;
	}

	/**
	 * 从证书中获取证书
	 * 
	 * @param in
	 *            证书流
	 * @return
	 * @throws Exception
	 */
	public static Certificate getCertificate(InputStream in) throws Exception {
		CertificateFactory certificateFactory = CertificateFactory
				.getInstance(X509);
		// Reads one certificate, DER or PEM encoded, from the current position of the stream.
		Certificate certificate = certificateFactory.generateCertificate(in);
		return certificate;
	}

	/**
	 * 从证书中获取公钥
	 * 
	 * @param in
	 *            证书流
	 * @return
	 * @throws Exception
	 */
	public static PublicKey getPublicKey(InputStream in) throws Exception {
		Certificate certificate = getCertificate(in);
		PublicKey publicKey = certificate.getPublicKey();
		return publicKey;
	}

	/**
	 * 使用私钥解密
	 * 
	 * @param encryptedData
	 * @param privateKey
	 * @return
	 * @throws Exception
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			PrivateKey privateKey) throws Exception {

		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		// Reverses encryptByPublicKey with the matching key; with NoPadding nothing is stripped,
		// so the caller gets the raw block.
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(encryptedData);
	}

	public static byte[] decryptByPublicKey(byte[] encryptedData,
			PublicKey publicKey) throws Exception {

		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		return cipher.doFinal(encryptedData);
	}

	/**
	 * NoPadding encrypts the input as one raw block, so data longer than the key modulus makes
	 * doFinal throw, for example anything over 256 bytes with a 2048-bit key. The entity JSON from
	 * DataFilter must fit within that limit.
	 */
	public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey)
			throws Exception {

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);

	}

	public static byte[] encryptByPrivateKey(byte[] data, PrivateKey privateKey)
			throws Exception {

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		return cipher.doFinal(data);
	}
}
