/*
 * Turns bytes into lowercase hex, two digits per byte: {0x0f, (byte) 0xa0} gives "0fa0".
 */
package com.sollanex.tkb.pay.utils;

public class ByteUtils {

	/**
	 * 字节数组转为小写十六进制字符串
	 */
	public static String hexToStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
