/*
 * Rewrites a request JSON in place before it is sent. Password fields under DATA become hex
 * strings of their hashed UTF-8 bytes. ENTITY_OBJ is RSA-encrypted with the public key read from
 * the root.cer asset and then Base64-encoded, and DESKEY is always added. Any failure, including a
 * missing DATA object, becomes an IllegalStateException.
 */
package com.sollanex.lian.client.crypto;

import android.util.Base64;

import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.HexEncoder;

import org.json.JSONObject;

import java.security.PublicKey;

public class ParamsEncryptor {
    private JSONObject request;

    public ParamsEncryptor(JSONObject request) {
        this.request = request;
    }

    public JSONObject encryptParams() {
        try {
            JSONObject data = request.getJSONObject("DATA");
            // isNull is true for a missing key or a JSON null, so a request without a password
            // skips this step.
            if (!data.isNull("PASSWORD")){
                data.put("PASSWORD", HexEncoder.toHexString(HashUtil
                        .hash(data.getString("PASSWORD").getBytes("UTF-8"))));
            }
            // 新密码MD5加密
            if (!data.isNull("PASSWORD_NEW"))
            {
                data.put("PASSWORD_NEW", HexEncoder.toHexString(HashUtil
                        .hash(data.getString("PASSWORD_NEW").getBytes("UTF-8"))));
            }

            if (!request.isNull("ENTITY_OBJ")){
                PublicKey mPublicKey = RsaUtil.loadPublicKey(AppUtil.appContext.getAssets().open("root.cer"));
                // getBytes() here uses the platform default charset, unlike the explicit UTF-8
                // used for the passwords.
                byte[] encryptedData = RsaUtil.rsaEncrypt(request.getJSONObject("ENTITY_OBJ").toString().getBytes(), mPublicKey);
                request.put("ENTITY_OBJ", Base64.encodeToString(encryptedData, Base64.DEFAULT));
            }
            data.put("DESKEY", HexEncoder.toHexString(HashUtil.desKey));
            request.put("DATA", data);
        }catch (Exception e){
            e.printStackTrace();
            // a request whose fields could not be hashed or encrypted is not sent
            throw new IllegalStateException(e);
        }
        // The same object is returned. Calling this twice on one request hashes the stored hash
        // again and encrypts the ciphertext string.
        return request;
    }

}
