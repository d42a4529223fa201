/*
 * Wraps one private SharedPreferences file, chosen by the name given to the constructor, with
 * typed getters and setters for fixed keys and a string-map view of its contents. Each call
 * fetches the preferences from the Context again, and each write commits synchronously. The onKeep
 * overloads read the whole file through query, merge in new entries and write the non-empty string
 * values back.
 */
package com.sollanex.lian.client.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * xml本地存储对象
 *
 */
public class Preferences {
	/**
	 * These are names of separate preference files; the one passed to the constructor decides
	 * which file this instance reads and writes.
	 */
	public static final String SETTING = "SETTING";

	public static final String USER = "USER";

	public static final String BIND = "BIND";

	public static final String APPINFO = "APPINFO";

	protected String mName;

	protected Context mContext;

	public Preferences(Context context, String name) {
		mContext = context;
		mName = name;
	}

	private SharedPreferences getSharedPreferences() {
		// 只能在本应用中使用
		return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
	}

	/**
	 * Like isBind and isFirstIn, this returns true until the flag has been stored as false.
	 */
	public boolean canReceiveNewsRemind() {
		return getSharedPreferences().getBoolean("canReceive", true);
	}

	public void delete() {
		getSharedPreferences().edit().clear().commit();
	}

	public String getCurrentUid() {
		return getSharedPreferences().getString("uid", null);
	}

	/**
	 * Download states use the file path itself as the key, so they share one namespace with fixed
	 * keys such as uid.
	 */
	public boolean getDownloadState(String filePath) {
		return getSharedPreferences().getBoolean(filePath, false);
	}

	public String getTimeStamp() {
		return getSharedPreferences().getString("timeStamp", "");
	}

	public boolean isBind() {
		return getSharedPreferences().getBoolean("isBind", true);
	}

	/**
	 * Returns false instead of throwing if no preferences object comes back.
	 */
	public boolean isExists(String key) {
		SharedPreferences pf = getSharedPreferences();
		return pf != null ? pf.contains(key) : false;
	}

	public boolean isFirstIn() {
		return getSharedPreferences().getBoolean("isFirst", true);
	}

	/**
	 * Merges one pair into a snapshot of all current values and rewrites them all; a null or empty
	 * value is not written, so this cannot clear a key.
	 */
	public void onKeep(String key, String value) {
		Map<String, String> data = query();
		if (data == null) {
			data = new HashMap<String, String>();
		}
		data.put(key, value);
		onKeep(data);
	}

	public void onKeep(Map<String, String> data) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			String k = entry.getKey();
			String v = entry.getValue();
			// Empty or null values are skipped, not removed, so an existing entry under that key
			// keeps its old value.
			if (!TextUtils.isEmpty(v)) {
				editor.putString(k, v);
			}
		}
		editor.commit();
	}

	/**
	 * Each array needs at least two elements: index 0 is the key and index 1 the value, and any
	 * further elements are ignored. For example, onKeep(new String[]{"a","1"}) merges a=1 into the
	 * existing entries.
	 */
	public void onKeep(String[]... data) {
		Map<String, String> dic = query();
		if (dic == null) {
			dic = new HashMap<String, String>();
		}
		for (int i = 0; i < data.length; i++) {
			dic.put(data[i][0], data[i][1]);
		}
		onKeep(dic);
	}

	/**
	 * Returns null, not an empty map, when the file has no entries; onKeep and the subclass
	 * replace that null with a new map. Each value is converted with toString, so a stored boolean
	 * true comes back as the string "true".
	 */
	public Map<String, String> query() {
		SharedPreferences sp = null;
		Map<String, String> data = null;
		try {
			sp = getSharedPreferences();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, ?> map = sp.getAll();
		if (map != null && !map.isEmpty()) {
			data = new HashMap<String, String>();
			for (String key : map.keySet()) {
				data.put(key, map.get(key).toString());
			}
		}
		return data;
	}

	public void removeDownloadState(String name) {
		getSharedPreferences().edit().remove(name).commit();
	}

	public void setBind(boolean isBind) {
		getSharedPreferences().edit().putBoolean("isBind", isBind).commit();
	}

	public void setCanReceiveNewsRemind(boolean canReceive) {
		getSharedPreferences().edit().putBoolean("canReceive", canReceive).commit();
	}

	public void setCurrentUid(String uid) {
		getSharedPreferences().edit().putString("uid", uid).commit();
	}

	/**
	 * The key is the same file name or path that getDownloadState and removeDownloadState use.
	 */
	public void setDownloadState(String name, boolean state) {
		getSharedPreferences().edit().putBoolean(name, state).commit();
	}

	public void setFirst(boolean isFirstIn) {
		getSharedPreferences().edit().putBoolean("isFirst", isFirstIn).commit();
	}

	public void setTimeStamp(String timeStamp) {
		getSharedPreferences().edit().putString("timeStamp", timeStamp).commit();
	}
}
