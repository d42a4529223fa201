/*
 * Fetches goods lists for a business type over the shared SocketClient and submits goods orders.
 * getGoodsList and submitGoodsOrder each build a TransactionRequest on a new MessagePacket;
 * serviceCode is 00 for the list and 01 for the order. parseGoodsList turns each JSON item of the
 * list reply into a Goods, with display-ready prices, text and picture URLs. The order call reads
 * goods_order from the reply and returns it.
 */
package com.sollanex.lian.client.manager;

import android.text.TextUtils;

import com.sollanex.lian.client.beans.Goods;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManager {
    
    public List<Goods> getGoodsList(String bizType) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.status = "01";
        request.bizType = bizType;
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        // The list query has an empty body, so bizType in the header is the only thing that
        // selects what comes back.
        packet.fillRequest(request, new StringBuilder());
        
        // 0x10 is the same radix of 16 that the other calls pass.
        MessagePacket rsPacket = SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 0x10);
        JSONArray jsonArray = rsPacket.readJsonArray();
        return parseGoodsList(bizType, jsonArray);
    }

    /**
     * A null or empty array gives an empty list. A missing field in any item throws
     * ClientException and discards the whole list, while numbers that fail to parse fall back to
     * zero.
     */
    public List<Goods> parseGoodsList(String bizType, JSONArray jsonArray) throws ClientException {
        List<Goods> goodsList = new ArrayList<Goods>();
        if (jsonArray == null || jsonArray.length() == 0) { return goodsList; }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Goods goods = new Goods();
                JSONObject json = jsonArray.getJSONObject(i);
                goods.goods_id = json.getString("goods_id");
                goods.goods_type = json.getString("goods_type");
                goods.goods_name = json.getString("goods_name");
                goods.price_type = json.getString("price_type");
                goods.price = json.getString("price");
                // Outside biz types 12 and 14 the price is reshaped for display. "10元~20元" loses
                // 元, gains a leading ￥ and a ￥ after the tilde, and ends as "￥10~￥20".
                if (!("12".equals(bizType) || "14".equals(bizType))) {
                    goods.price = goods.price.replaceAll("元", "");
                    goods.price = "￥" + goods.price;
                    goods.price = goods.price.replaceAll("~", "~￥");
                }
                // 保存最小价格值
                String lowPriceStr;
                // The low price skips the first character and stops at the tilde: "￥10~￥20" gives
                // "10" and "￥15" gives "15". For types 12 and 14 the first character of the raw
                // price is dropped the same way.
                if (goods.price.contains("~")) {
                    lowPriceStr = goods.price.substring(1, goods.price.indexOf("~"));
                } else {
                    lowPriceStr = goods.price.substring(1);
                }
                try {
                    goods.low_goods_price = Float.valueOf(lowPriceStr.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A low price that does not parse becomes 0, and the item is still added to
                    // the list.
                    goods.low_goods_price = 0.0F;
                }
                
                String personNumStr = json.getString("personNum");
                try {
                    goods.personNum = Integer.valueOf(personNumStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    goods.personNum = 0;
                }
                goods.contents = json.getString("contents");
                // In the replacement string the backslash makes ￥ literal, so every $ becomes ￥;
                // the next line removes every |.
                goods.contents = goods.contents.replaceAll("\\$", "\\￥");
                goods.contents = goods.contents.replaceAll("\\|", "");
                // \r\n is replaced before a lone \n, so each CRLF line break becomes one <br>
                // rather than two.
                goods.contents = goods.contents.replace("\r\n", "<br>");
                goods.contents = goods.contents.replace("\n", "<br>");

                // Builds the picture URL on the download endpoint at port 8080 of the configured
                // host, tagged type=life.
                StringBuilder sb = new StringBuilder("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/");
                sb.append("downLoad.do?loadFile=");
                sb.append(json.getString("picture"));
                sb.append("&type=life");
                goods.picture = sb.toString();

                String pic2 = json.getString("picture2");
                // picture2 is built only when the value is neither empty nor the text "null";
                // otherwise the field keeps its default.
                if (!(TextUtils.isEmpty(pic2) || "null".equals(pic2))) {
                    sb.setLength(0);
                    sb.append("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/");
                    sb.append("downLoad.do?loadFile=");
                    sb.append(pic2);
                    sb.append("&type=life");
                    goods.picture2 = sb.toString();
                }

                goods.extension = json.getString("extension");
                goods.extension = goods.extension.replaceAll("\\$", "\\￥");
                goods.suppliers_id = json.getString("suppliers_id");
                goods.suppliers_name = json.getString("suppliers_name");
                goods.suppliers_contents = json.getString("suppliers_contents");
                goods.suppliers_contents = goods.suppliers_contents.replaceAll("\\|", "");
                goods.commission_rate = json.getString("commission_rate");
                goods.commission = json.getString("commission");
                goodsList.add(goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException("解析数据出错");
        }
        return goodsList;
    }

    public String submitGoodsOrder(String bizType, OrderInfo order) throws ClientException {
        Goods goods = order.goods;
        MessagePacket msc = new MessagePacket();

        TransactionRequest req = new TransactionRequest(msc);
        req.status = "01";
        req.bizType = bizType;
        req.serviceCode = "01";
        req.channelCode = "YC019994";
        req.tradeType = "5188";
        // Converts the decimal amount to cents, for example "12.34" to 1234. Rounding keeps float
        // error from leaving the result a cent short.
        req.amount = String.valueOf(Math.round(Float.valueOf(order.je) * 100));
        // Uses the request's own userId as phone.
        req.phone = req.userId;
        req.receiverName = goods.goods_type + "-" + goods.goods_name;

        StringBuilder sb = new StringBuilder();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("goods_id", goods.goods_id);
            /**
             * 拓展信息
             */
            jsonObj.put("extension", goods.extension);

            // These fixed values are the same strings used as channelCode and tradeType in the
            // header.
            jsonObj.put("storefront_id", "YC019994");
            jsonObj.put("storefrone_worker", "5188");

            jsonObj.put("property", order.property);
            jsonObj.put("sl", order.sl);
            jsonObj.put("dj", order.dj);
            jsonObj.put("je", order.je);

            jsonObj.put("cust_name", order.cust_name);
            jsonObj.put("cust_id", order.cust_id);
            jsonObj.put("cust_mobile", order.cust_mobile);
            jsonObj.put("cust_phone", order.cust_phone);
            jsonObj.put("cust_addr", order.cust_addr);

            jsonObj.put("cust_bz", order.cust_bz);
            jsonObj.put("cust_time", order.cust_time);
            jsonObj.put("cust_scode", order.cust_scode);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException("组装数据出错");
        }
        sb.append(jsonObj.toString());

        msc.fillRequest(req, sb);

        SocketClient client = SocketClient.getInstance();
        MessagePacket rep = client.sendToPortWithRadix(msc, ServerConfig.getPort(), 16);
        // If the reply lacks goods_order, the error is printed and null is returned.
        JSONObject jsonObject = rep.readJsonObject();
        String goodsOrder = null;
        try {
            goodsOrder = jsonObject.getString("goods_order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsOrder;
    }
}
