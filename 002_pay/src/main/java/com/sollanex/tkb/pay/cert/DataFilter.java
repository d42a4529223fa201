/*
 * Rewrites a request message in place before sending. PASSWORD and PASSWORD_NEW under DATA become
 * ByteUtils.hexToStr of RSAUtil.encryptMD5 over their UTF-8 bytes. ENTITY_OBJ is encrypted with
 * the public key of the root.cer asset and then Base64-encoded. DESKEY is set from
 * RSAUtil.RANDOM_KEY, and any failure becomes a PayException.
 */
package com.sollanex.tkb.pay.cert;

import android.util.Base64;

import com.sollanex.tkb.pay.exception.PayException;
import com.sollanex.tkb.pay.utils.ByteUtils;
import com.sollanex.tkb.pay.utils.Utils;

import java.io.InputStream;

import org.json.JSONObject;

public class DataFilter {
	private JSONObject mMessage;

	public DataFilter(JSONObject message) {
		this.mMessage = message;
	}

	public enum Mode {
		NULL, // 空,不加密
		CERT, // 证书加密
		DES, // 对称密钥加密
	}

	public JSONObject onFilter() throws PayException {
		try {
			JSONObject data = mMessage.getJSONObject("DATA");
			// isNull is true for a missing key as well as for JSON null, so either case leaves the
			// field untouched.
			if (!data.isNull("PASSWORD")) {
				data.put("PASSWORD", ByteUtils.hexToStr(RSAUtil.encryptMD5(data
						.getString("PASSWORD").getBytes("UTF-8"))));
			}
			if (!data.isNull("PASSWORD_NEW")) {
				data.put("PASSWORD_NEW", ByteUtils.hexToStr(RSAUtil.encryptMD5(data
						.getString("PASSWORD_NEW").getBytes("UTF-8"))));
			}
			if (!mMessage.isNull("ENTITY_OBJ")) {
				JSONObject entity = mMessage.getJSONObject("ENTITY_OBJ");
				byte[] buffer = entity.toString().getBytes();
				InputStream input = Utils.sContext.getAssets().open("root.cer");
				buffer = RSACoder.encryptByPublicKey(buffer,
						RSACoder.getPublicKey(input));
				mMessage.put("ENTITY_OBJ", Base64.encodeToString(buffer, 0));
			}
			data.put("DESKEY", ByteUtils.hexToStr(RSAUtil.RANDOM_KEY));
			mMessage.put("DATA", data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PayException(e);
		}
		return mMessage;
	}
}
