/*
 * Encodes bytes as lowercase hex, two digits each. Masking with 0xff makes the byte -1 print as ff
 * instead of a sign-extended value.
 */
package com.sollanex.lian.client.util;

/**
 * 字节转十六进制字符串（小写）
 */
public class HexEncoder {

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
