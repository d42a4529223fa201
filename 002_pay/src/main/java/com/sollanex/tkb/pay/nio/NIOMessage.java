/*
 * Builds one request envelope for the payment server. A head object carries the request code,
 * protocol and device fields, and it embeds a body object that setField fills. Fields added
 * through setEncryptField are gathered apart from the body and attached under ENTITY_OBJ only when
 * the request text is produced, which passes through DataFilter first. reset rebuilds everything
 * for a new request code.
 */
package com.sollanex.tkb.pay.nio;

import android.os.Build;

import com.sollanex.tkb.pay.cert.DataFilter;
import com.sollanex.tkb.pay.exception.PayException;
import com.sollanex.tkb.pay.utils.Utils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NIOMessage {
	private JSONObject mHead;
	private JSONObject mBody;
	private JSONObject mEncrypt;
	private int mReqCode;
	private final byte ENCRY_FLAG = 0x01;

	public NIOMessage(int reqCode) {
		mReqCode = reqCode;
		init();
	}

	/**
	 * Creates fresh head, body and encrypt objects. DATA holds a reference to mBody, so fields
	 * added with setField after this point still appear in the head.
	 */
	private void init() {
		try {
			mHead = new JSONObject();
			mBody = new JSONObject();
			mEncrypt = new JSONObject();
			mHead.put("REQ_CODE", mReqCode);
			mHead.put("ENCRY_FLAG", ENCRY_FLAG);
			mHead.put("APP_MODE", "U");//支付模式
			mHead.put("PROTOCOL_VER", "0.1");
			mHead.put("IS_TEST", "0");
			mHead.put("UUID", UUID.randomUUID().toString());//请求UUID
			mHead.put("MAC_NO", Utils.getMacAddress());
			mHead.put("DEV_VER",
					new StringBuilder().append(Build.MODEL)
							.append(Build.VERSION.RELEASE).toString());//设备型号与系统版本
			mHead.put("USERNAME", "xxxx");//客户名称
			mHead.put("DATA", mBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ENTITY_OBJ is attached only when at least one encrypted field was set. Calling this again
	 * after more fields are added refreshes that entry, because put replaces the old value.
	 */
	public String getRequestMessage() throws PayException {
		if (mEncrypt.length() > 0) {
			try {
				mHead.put("ENTITY_OBJ", mEncrypt);//加密数据
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		DataFilter filter = new DataFilter(mHead);
		return filter.onFilter().toString();
	}

	/**
	 * Drops every field set so far, and the UUID is regenerated for the new request.
	 */
	public void reset(int reqCode) {
		mReqCode = reqCode;
		init();
	}

	/**
	 * A null value is skipped rather than stored, and the method returns this so calls can be
	 * chained.
	 */
	public NIOMessage setField(String key, Object value) {
		if (value != null) {
			try {
				mBody.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}
	
	public NIOMessage setEncryptField(String key, Object value) {
		if (value != null) {
			try {
				mEncrypt.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

}
