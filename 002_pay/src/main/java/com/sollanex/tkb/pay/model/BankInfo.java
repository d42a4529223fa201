/*
 * Builds a bank entry from a JSON object; if reading a key fails the error is logged, and bankId
 * and bankName keep the values they already had.
 */
package com.sollanex.tkb.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BankInfo {
	public int bankId;
	public String bankName;
	public BankInfo(JSONObject data) {
		try {
			bankId = data.getInt("bankId");
			bankName = data.getString("bankName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
