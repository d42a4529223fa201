/*
 * Combines a card number and a PIN into an 8-byte block and returns it as hex through HexEncoder.
 */
package com.sollanex.lian.client.util;

/**
 * 银行卡密码处理
 */
public class CryptoUtil {

	/**
	 * 密码与卡号合成 PIN 块 (ISO 9564 格式 0)：
	 * "0" + 密码长度 + 密码，F 补足 16 位，与 "0000" + 卡号去掉校验位后的末 12 位按位异或。
	 * 
	 * @return 16 位十六进制字符串
	 */
	public static String encryptPin(String cardNo, String pin) {
		// For pin "1234" the field is "041234", padded with F to 16 characters.
		StringBuilder pinField = new StringBuilder("0").append(pin.length()).append(pin);
		while (pinField.length() < 16) {
			pinField.append('F');
		}
		String pan = cardNo.substring(0, cardNo.length() - 1);
		// cardNo needs at least 13 characters, or substring throws.
		String panField = "0000" + pan.substring(pan.length() - 12);
		byte[] block = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Each pair of hex digits becomes one byte, so both fields must hold only hex
			// characters.
			int p = Integer.parseInt(pinField.substring(i * 2, i * 2 + 2), 16);
			int a = Integer.parseInt(panField.substring(i * 2, i * 2 + 2), 16);
			block[i] = (byte) (p ^ a);
		}
		return HexEncoder.toHexString(block);
	}
}
