/*
 * Keeps two counters in the SocialSecurity preference file: a transaction number that wraps after
 * 9999 and a longer sequence number. Each get method reads the stored value, or "1" if there is
 * none, and formats it through a_2.a. Each next method reads the value, increments it and stores
 * it, so a caller sees a new number only after calling next.
 */
package com.sollanex.lian.client.dao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.a.a_2;

/**
 * 社保交易流水号存储
 *
 */
public class SocialSecurityPreference extends Preferences {

	public SocialSecurityPreference(Context context) {
		super(context, "SocialSecurity");
	}

	/**
	 * 交易流水号
	 */
	static final String KEY_TXNO = "KEY_TXNO";

	static final String KEY_WATERNO = "KEY_WATERNO";

	/**
	 * 获取交易流水
	 * 
	 * @return 4位
	 */
	public String getTxNo() {
		String txno = "1";
		Map<String, String> data = query();
		if (data != null && data.containsKey(KEY_TXNO)) {
			txno = data.get(KEY_TXNO);
		}
		return a_2.a(txno, 4);
	}

	public String getWaterNo() {
		String waterno = "1";
		Map<String, String> data = query();
		if (data != null && data.containsKey(KEY_WATERNO)) {
			waterno = data.get(KEY_WATERNO);
		}
		return a_2.a(waterno, 12,"0");
	}

	public void nextTxNo() {
		Map<String, String> data = query();
		int txno = 0;
		if (data != null && data.containsKey(KEY_TXNO)) {
			txno = Integer.parseInt(data.get(KEY_TXNO));
		}
		if (data == null) {
			data = new HashMap<String, String>();
		}
		// 超过9999后从头开始
		if (txno >= 9999) {
			txno = 0;
		}
		txno++;
		data.put(KEY_TXNO, Integer.toString(txno));
		onKeep(data);
	}
	
	public void nextWaterNo() {
		Map<String, String> data = query();
		int waterno = 0;
		if (data != null && data.containsKey(KEY_WATERNO)) {
			waterno = Integer.parseInt(data.get(KEY_WATERNO));
		}
		if (data == null) {
			data = new HashMap<String, String>();
		}
		if (waterno >= Integer.MAX_VALUE) {
			waterno = 0;
		}
		waterno++;
		data.put(KEY_WATERNO, Integer.toString(waterno));
		onKeep(data);
	}
}
