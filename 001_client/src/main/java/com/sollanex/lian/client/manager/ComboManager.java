/*
 * Handles phone-number and plan requests with the server. buildComboRequest packs an
 * optional-field JSON query into a fresh MessagePacket and sends it through the shared
 * SocketClient. Each public getter picks a type code and unpacks the reply: 0 for numbers, 1 for
 * combos, 2 for opening amounts and 3 for service options. submitComboOrder first posts the two
 * identity images over HTTP through uploadIdentity. Only after that upload succeeds does it send
 * the order packet and return the goods_order the server replies with. No state is kept between
 * calls.
 */
package com.sollanex.lian.client.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.sollanex.lian.client.beans.ComboInfo;
import com.sollanex.lian.client.beans.PhoneCombo;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.FileUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboManager {
    /**
     * Sends both images as Base64 form fields, along with the current user id and a year-month
     * stamp. Returns true only when the server answers HTTP 200; a protocol or I/O failure is
     * printed and yields false.
     */
    private boolean uploadIdentity(File frontImage,File backImage) {
        boolean result = false;
        try {
            byte[] frontBytes =  FileUtil.readFileBytes(frontImage);
            byte[] backBytes =  FileUtil.readFileBytes(backImage);
            List<NameValuePair> params = new ArrayList<NameValuePair>();  
            Preferences preferences = new Preferences(AppUtil.appContext, Preferences.USER);
            params.add(new BasicNameValuePair("phone", preferences.getCurrentUid()));
            params.add(new BasicNameValuePair("uploadtime", DateUtil.formatNow("yyyy-MM")));//以 年-月 上传
            // Base64.DEFAULT inserts line breaks into the output, and the URL-encoded form entity
            // carries them as escaped newlines.
            String frontBase64 = Base64.encodeToString(frontBytes, Base64.DEFAULT);
            params.add(new BasicNameValuePair("identiA", frontBase64));
            String backBase64 = Base64.encodeToString(backBytes, Base64.DEFAULT);
            params.add(new BasicNameValuePair("identiB", backBase64));

            // The upload goes to port 8080 of the configured host, over plain HTTP rather than the
            // socket channel used elsewhere in this class.
            HttpPost httpRequest =new HttpPost("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/uploadIdenti.do");  
            //设置参数的编码格式  
            httpRequest.setEntity(new UrlEncodedFormEntity(params)); 
            //发送请求并等待响应  
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpRequest);  
            //若状态码为200
            if(response.getStatusLine().getStatusCode() == 200){
                result = true;
            }
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 请求套餐资料
     * 
     * @param type
     *            套餐类型编号，如：个人合约类编号
     * @param num
     *            启示号码是数字部分
     * @param city
     *            地市
     * @param leftIn
     *            左件
     * @param rightIn
     *            右件
     */
    MessagePacket buildComboRequest(int type, int num, String city, String leftIn, String rightIn)
            throws ClientException {
        // Delegates with no mobile number, so mobileNo is left out of the query.
        return buildComboRequest(type, num, city, leftIn, rightIn, null);
    }

    /**
     * 请求套餐资料
     * 
     * @param mobileNumber
     *            手机号码
     */
    MessagePacket buildComboRequest(int type, int num, String city, String leftIn, String rightIn, String mobileNumber)
            throws ClientException {
        // Every call gets a new packet. The header values are the same for queries and orders
        // except serviceCode, which is 00 here and 01 in submitComboOrder.
        MessagePacket msc = new MessagePacket();
        TransactionRequest req = new TransactionRequest(msc);
        req.status = "01";
        req.bizType = "17";// 获取套餐
        req.serviceCode = "00";
        req.channelCode = "YC019994";
        req.tradeType = "5188";
        StringBuilder sb = new StringBuilder();
        JSONObject json = new JSONObject();
        try {
            json.put("type", Integer.toString(type));
            // -1 tells this method to send no number filter; getOpenAmounts, getCombos and
            // getServiceOptions all pass it.
            if (num != -1)
                json.put("num", Integer.toString(num));
            // An empty side or 不限 (no limit) leaves the key out. For example, leftIn "不限" with
            // rightIn "8" sends only right_in.
            if (!(TextUtils.isEmpty(leftIn) || "不限".equals(leftIn)))
                json.put("left_in", leftIn);
            if (!(TextUtils.isEmpty(rightIn) || "不限".equals(rightIn)))
                json.put("right_in", rightIn);
            if (!TextUtils.isEmpty(city))
                json.put("city_code", city);
            if (!TextUtils.isEmpty(mobileNumber))
                json.put("mobileNo", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append(json.toString());
        msc.fillRequest(req, sb);
        SocketClient client = SocketClient.getInstance();
        // The reply packet is returned as is; a ClientException from the socket layer reaches the
        // caller.
        return client.sendToPortWithRadix(msc, ServerConfig.getPort(), 16);
    }

    /**
     * 套餐订购
     * 
     * @param mobileNumberStr
     *            订购真实号码
     * @param comboInfo
     *            套餐信息
     * @param services
     *            添加的业务列表
     * @return 订单号码
     */
    public String submitComboOrder(String mobileNumberStr, ComboInfo comboInfo, List<String> services,
            String custName, String custAddr, String custId, String amount, String remark, File frontImage,File backImage,String city)
            throws ClientException {
        // 上传身份证
        if(!uploadIdentity(frontImage , backImage))
            throw new ClientException("身份证上传失败，订购失败，请重新上传！");
        
        // Reached only after a successful upload; a failed upload throws before anything is sent
        // over the socket.
        MessagePacket msc = new MessagePacket();
        TransactionRequest req = new TransactionRequest(msc);
        req.status = "01";
        req.bizType = "17";// 套餐购买
        req.serviceCode = "01";
        req.channelCode = "YC019994";
        req.tradeType = "5188";
        // amount must be a whole-number string, scaled by 100: "58" becomes "5800", while "58.5"
        // throws NumberFormatException.
        req.amount = Integer.toString(Integer.parseInt(amount) * 100);
        // Copies the userId the TransactionRequest already holds into phone.
        req.phone = req.userId;
        req.receiverName = "移动选号-" + mobileNumberStr;
        StringBuilder sb = new StringBuilder();
        JSONObject json = new JSONObject();
        try {
            json.put("mo_number", mobileNumberStr);
            json.put("s_scomb_code", comboInfo.code);
            json.put("s_scomb_name", comboInfo.name);
            json.put("s_scomb_remark", comboInfo.info);
            JSONArray servicesJson = new JSONArray();
            for (String service : services) {
                servicesJson.put(service);
            }
            json.put("abusis", servicesJson);
            json.put("cust_name", custName);
            json.put("cust_id", custId);
            json.put("cust_addr", custAddr);
            json.put("je", amount);
            json.put("bz", remark);
            json.put("directsignal",city);
            // The five values are concatenated in this order with no separator between them.
            json.put("SIGNDATA",new StringBuilder().append(mobileNumberStr).append(comboInfo.code).append(custName).append(custId).append(amount).toString());// 号码、套餐编码、客户名称、身份证号、金额
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append(json.toString());
        msc.fillRequest(req, sb);
        SocketClient client = SocketClient.getInstance();
        MessagePacket rep = client.sendToPortWithRadix(msc, ServerConfig.getPort(), 16);
        // If the reply lacks goods_order, the error is printed and the method returns null instead
        // of throwing.
        JSONObject jsonObject = rep.readJsonObject();
        String goodsOrder = null;
        try {
            goodsOrder = jsonObject.getString("goods_order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsOrder;
    }

    /**
     * 获取开卡金额
     * 
     * @return 开卡金额
     */
    public List<String> getOpenAmounts() throws ClientException {
        // Type 2 with every filter left out. Each array entry is read as a string, and an
        // unreadable entry is skipped without stopping the loop.
        MessagePacket rep = buildComboRequest(2, -1, null, null, null);
        List<String> amounts = new ArrayList<String>();
        JSONArray array = rep.readJsonArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                amounts.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return amounts;
    }

    /**
     * 获取可选手机号码
     */
    public List<String> getPhones(int num, String city, String leftIn, String rightIn)
            throws ClientException {
        List<String> availableNumbers = new ArrayList<String>();
        // Type 0 carries the number and range filters. Any failure while reading the reply, not
        // only JSONException, is printed, and the numbers gathered so far are returned.
        MessagePacket rep = buildComboRequest(0, num, city, leftIn, rightIn);
        try {
            JSONArray array = rep.readJsonArray();
            for (int i = 0; i < array.length(); i++) {
                availableNumbers.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableNumbers;
    }

    /**
     * 获取手机可用套餐
     * 
     * @param mobileMask
     *            手机号码参考前缀
     */
    public List<PhoneCombo> getCombos(String mobileMask) throws ClientException {
        // Type 1 sends the mask as mobileNo.
        MessagePacket rep = buildComboRequest(1, -1, null, null, null, mobileMask);
        List<PhoneCombo> combos = new ArrayList<PhoneCombo>();
        JSONObject json = rep.readJsonObject();
        Iterator<String> iterator = json.keys();
        // Each key of the reply object becomes one PhoneCombo built from the array under that key;
        // a key whose value is not an array is skipped.
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                JSONArray comboArray = json.getJSONArray(key);
                combos.add(new PhoneCombo(key, comboArray));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return combos;
    }

    /**
     * 获取手机可用资费套餐列表
     * 
     * @param mobileMask
     *            11位手机号码
     */
    public List<String> getServiceOptions(String mobileMask) throws ClientException {
        // Type 3 sends the number as mobileNo; the reply is a flat array of names, read the same
        // way as the opening amounts.
        MessagePacket rep = buildComboRequest(3, -1, null, null, null, mobileMask);
        List<String> names = new ArrayList<String>();
        JSONArray array = rep.readJsonArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                names.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return names;
    }
}
