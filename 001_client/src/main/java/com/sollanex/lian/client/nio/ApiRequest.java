/*
 * Builds the JSON request that NIOConnection sends. The constructor fills a header object with
 * fixed protocol fields, a fresh random UUID, device details and the user name. It also nests a
 * data object under "DATA", which putData fills afterwards. toJsonString attaches the entity
 * object only when it holds keys, then passes the header to ParamsEncryptor and returns that
 * result as text.
 */
package com.sollanex.lian.client.nio;

import android.os.Build;
import android.text.TextUtils;

import com.sollanex.lian.client.crypto.ParamsEncryptor;
import com.sollanex.lian.client.util.AppUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
	private int requestCode;
	private JSONObject header, data, entity;
	private String username;
	private final byte encryptFlag = 1;

	public ApiRequest(int requestCode, String username) {
		this.requestCode = requestCode;
		// A null user name becomes an empty string, so the emptiness check in buildHeader and the
		// "USERNAME" field both get a string.
		this.username = (username == null ? "" : username);
		buildHeader();
	}

	private void buildHeader() {
		try {
			header = new JSONObject();
			data = new JSONObject();
			entity = new JSONObject();
			header.put("REQ_CODE", requestCode);
			header.put("ENCRY_FLAG", encryptFlag);
			header.put("APP_MODE", "U");
			header.put("PROTOCOL_VER", "0.1");
			header.put("IS_TEST", "0");
			header.put("UUID", UUID.randomUUID().toString());
			header.put("MAC_NO", AppUtil.getMacAddress());
			header.put("DEV_VER", Build.MODEL + Build.VERSION.RELEASE);
			// Only request codes 1201 and 1202 get the fixed fallback name; any other code sends
			// the name as given, even when it is empty.
			if ((requestCode == 1201 || requestCode == 1202) && TextUtils.isEmpty(username)) {
				username = "13000000000";
			}
			header.put("USERNAME", username);
			// The header stores a reference to the data object itself, so keys added later through
			// putData appear under "DATA" without being put again.
			header.put("DATA", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ApiRequest putData(String key, Object obj) {
		// Null values are skipped, so putData never clears a key. It returns this so that calls
		// can be chained.
		if (obj != null) {
			try {
				data.put(key, obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	public String toJsonString() {
		if (entity.length() > 0) {
			try {
				header.put("ENTITY_OBJ", entity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new ParamsEncryptor(header).encryptParams().toString();
	}
}
