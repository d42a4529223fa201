package com.sollanex.lian.client.crypto;

import android.util.Base64;

import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.HexEncoder;

import org.json.JSONObject;

import java.security.PublicKey;

public class ParamsEncryptor {
    private JSONObject response;

    public ParamsEncryptor(JSONObject request) {
        response = request;
    }

    public JSONObject encryptParams() {
        try {
            JSONObject aBodyJson = response.getJSONObject("DATA");
            if (!aBodyJson.isNull("PASSWORD")){
                aBodyJson.put("PASSWORD", HexEncoder.toHexString(HashUtil
                        .hash(aBodyJson.getString("PASSWORD").getBytes("UTF-8"))));
            }
            // 新密码MD5加密
            if (!aBodyJson.isNull("PASSWORD_NEW"))
            {
                aBodyJson.put("PASSWORD_NEW", HexEncoder.toHexString(HashUtil
                        .hash(aBodyJson.getString("PASSWORD_NEW").getBytes("UTF-8"))));
            }

            if (!response.isNull("ENTITY_OBJ")){
                PublicKey mPublicKey = RsaUtil.loadPublicKey(AppUtil.appContext.getAssets().open("root.cer"));
                byte[] encrypedData = RsaUtil.rsaEncrypt(response.getJSONObject("ENTITY_OBJ").toString().getBytes(), mPublicKey);
                response.put("ENTITY_OBJ", Base64.encodeToString(encrypedData, Base64.DEFAULT));
            }
            aBodyJson.put("DESKEY", HexEncoder.toHexString(HashUtil.desKey));
            response.put("DATA", aBodyJson);
        }catch (Exception e){
            e.printStackTrace();
            // a request whose fields could not be hashed or encrypted is not sent
            throw new IllegalStateException(e);
        }
        return response;
    }

}
