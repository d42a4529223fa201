/*
 * Queries and orders products described by network, system, size, brand and color, over the shared
 * SocketClient. All four requests use bizType 24, with serviceCode 00 for the three queries and 01
 * for the order. getMobileFilter fetches the choice lists, searchMobiles sends chosen values back
 * as a filter, and getMobileInfo asks for one product by product_bm. submitMobileOrder posts an
 * OrderInfo and returns the goods_order number. Each query hands its reply to a private parse
 * method, which maps JSON fields onto MobileFilter or MobileInfo and turns JSON errors into
 * ClientException.
 */
package com.sollanex.lian.client.manager;

import android.text.TextUtils;
import android.util.Log;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.MobileFilter;
import com.sollanex.lian.client.beans.MobileFilterInfo;
import com.sollanex.lian.client.beans.MobileInfo;
import com.sollanex.lian.client.beans.OrderInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileManager {
    public MobileFilter getMobileFilter() throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.status = "01";
        request.bizType = "24";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        StringBuilder sb = new StringBuilder();
        // The body holds only requestCode 0. That body is what tells this call apart from the info
        // and search calls, which share the same header.
        sb.append("{\"requestCode\":\"0\"}");
        packet.fillRequest(request, sb);
        JSONObject jsonObject = SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 16)
                .readJsonObject();
        return parseMobileFilter(jsonObject);
    }

    /**
     * Each of the five lists begins with 不限 (no limit), followed by the named field of every
     * server entry. A missing list or field throws ClientException, and no partial filter is
     * returned.
     */
    private MobileFilter parseMobileFilter(JSONObject json) throws ClientException {
        MobileFilter filter = new MobileFilter();
        try {
            JSONArray networkStandards = json.getJSONArray("network_list");
            List<String> stds = new ArrayList<String>();
            stds.add("不限");
            for (int i = 0; i < networkStandards.length(); i++) {
                JSONObject standard = networkStandards.getJSONObject(i);
                stds.add(standard.getString("product_network"));
            }
            filter.network_standards = stds;

            JSONArray systems = json.getJSONArray("system_list");
            List<String> systemsList = new ArrayList<String>();
            systemsList.add("不限");
            for (int i = 0; i < systems.length(); i++) {
                JSONObject phoneSys = systems.getJSONObject(i);
                systemsList.add(phoneSys.getString("product_system"));
            }
            filter.systems = systemsList;

            JSONArray sizes = json.getJSONArray("size_list");
            List<String> sizesList = new ArrayList<String>();
            sizesList.add("不限");
            for (int i = 0; i < sizes.length(); i++) {
                JSONObject size = sizes.getJSONObject(i);
                sizesList.add(size.getString("product_size"));
            }
            filter.sizes = sizesList;

            JSONArray brands = json.getJSONArray("brand_list");
            List<String> brandList = new ArrayList<String>();
            brandList.add("不限");
            for (int i = 0; i < brands.length(); i++) {
                JSONObject brand = brands.getJSONObject(i);
                brandList.add(brand.getString("product_brand"));
            }
            filter.brands = brandList;

            JSONArray colors = json.getJSONArray("color_list");
            List<String> colorList = new ArrayList<String>();
            colorList.add("不限");
            for (int i = 0; i < colors.length(); i++) {
                JSONObject color = colors.getJSONObject(i);
                colorList.add(color.getString("product_color"));
            }
            filter.colors = colorList;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException("解析数据出错");
        }
        return filter;
    }

    public MobileInfo getMobileInfo(String mobileId) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.status = "01";
        request.bizType = "24";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        StringBuilder sb = new StringBuilder();
        // Builds the body by hand: id A1 gives {"product_bm":"A1"}.
        sb.append("{\"product_bm\":\"").append(mobileId).append("\"}");
        packet.fillRequest(request, sb);
        JSONArray jsonArray = SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 16)
                .readJsonArray();
        return parseMobileInfo(jsonArray);
    }

    /**
     * Only the first element of the reply is read. A null or empty reply returns a MobileInfo with
     * its default field values.
     */
    private MobileInfo parseMobileInfo(JSONArray jsonArray) throws ClientException {
        MobileInfo mobile = new MobileInfo();
        if (jsonArray == null || jsonArray.length() == 0) { return mobile; }
        try {
            JSONObject json = jsonArray.getJSONObject(0);
            mobile.product_bm = json.getString("product_bm");
            mobile.product_name = json.getString("product_name");
            mobile.introduction = json.getString("introduction");
            mobile.product_color = json.getString("product_color");
            mobile.price = json.getString("price");

            mobile.contents = json.getString("contents");
            // Every $ becomes a literal ￥ and every | is removed, as for goods contents.
            mobile.contents = mobile.contents.replaceAll("\\$", "\\￥");
            mobile.contents = mobile.contents.replaceAll("\\|", "");

            StringBuilder sb = new StringBuilder("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/");
            sb.append("downLoad.do?loadFile=");
            sb.append(json.getString("picture"));
            sb.append("&type=phone");
            mobile.picture = sb.toString();

            // picture2 is optional here. It is read only when the key exists, and kept only when
            // it is neither empty nor "null".
            if(json.has("picture2")){
                String pic2 = json.getString("picture2");
                if (!(TextUtils.isEmpty(pic2) || "null".equals(pic2))) {
                    sb.setLength(0);
                    sb.append("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/");
                    sb.append("downLoad.do?loadFile=");
                    sb.append(json.getString("picture2"));
                    sb.append("&type=phone");
                    mobile.picture2 = sb.toString();
                }
            }

            // price2 and price3 are required; if one is missing, ClientException is thrown even
            // though the earlier fields were already filled.
            mobile.price2 = json.getString("price2");
            mobile.price3 = json.getString("price3");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException("解析数据出错");
        }
        return mobile;
    }

    /**
     * A null filter sends an empty body.
     */
    public List<MobileInfo> searchMobiles(MobileFilterInfo filter) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.status = "01";
        request.bizType = "24";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        StringBuilder sb = new StringBuilder();
        if (filter != null) {
            sb.append("{");
            if (!TextUtils.isEmpty(filter.brand)) {
                sb.append("\"product_brand\":\"").append(filter.brand).append("\",");
            }
            if (!TextUtils.isEmpty(filter.network_standard)) {
                sb.append("\"product_network\":\"").append(filter.network_standard).append("\",");
            }
            if (!TextUtils.isEmpty(filter.system)) {
                sb.append("\"product_system\":\"").append(filter.system).append("\",");
            }
            if (!TextUtils.isEmpty(filter.size)) {
                sb.append("\"product_size\":\"").append(filter.size).append("\",");
            }
            if (!TextUtils.isEmpty(filter.color)) {
                sb.append("\"product_color\":\"").append(filter.color).append("\",");
            }
            // Each chosen value adds its key followed by a comma, and this step deletes the last
            // character. With only brand X, {"product_brand":"X", loses its comma and then gets
            // its closing brace. With no choices, the lone { itself is deleted, the builder is
            // empty, no brace is added, and the body goes out empty.
            sb.deleteCharAt(sb.length() - 1);
            if (sb.length() > 0)
                sb.append("}");
        }
        packet.fillRequest(request, sb);
        JSONArray jsonArray = SocketClient.getInstance().sendToPortWithRadix(packet, ServerConfig.getPort(), 16)
                .readJsonArray();
        return parseMobileList(jsonArray);
    }

    private List<MobileInfo> parseMobileList(JSONArray jsonArray) throws ClientException {
        List<MobileInfo> mobiles = new ArrayList<MobileInfo>();
        if (jsonArray == null || jsonArray.length() == 0) { return mobiles; }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                MobileInfo mobile = new MobileInfo();
                JSONObject json = jsonArray.getJSONObject(i);
                mobile.product_bm = json.getString("product_bm");
                mobile.product_name = json.getString("product_name");

                // The key here is personnum in lower case, unlike personNum for goods; a value
                // that does not parse becomes 0.
                String personNumStr = json.getString("personnum");
                try {
                    mobile.personNum = Integer.valueOf(personNumStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mobile.personNum = 0;
                }

                mobile.price3 = json.getString("price3");

                try {
                    // low_price is parsed before the ￥ prefix is added: "1999" gives 1999.0, and
                    // then price3 becomes "￥1999". A value that does not parse leaves low_price at
                    // 0.
                    mobile.low_price = Float.valueOf(mobile.price3);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mobile.low_price = 0.0F;
                }
                mobile.price3 = "￥" + mobile.price3;
                String picture = json.getString("picture");
                // Items without a usable picture keep their default picture, and the item is still
                // added to the list.
                if (!(TextUtils.isEmpty(picture) || "null".equals(picture))) {
                    StringBuilder sb = new StringBuilder("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/");
                    sb.append("downLoad.do?loadFile=");
                    sb.append(picture);
                    sb.append("&type=phone");
                    mobile.picture = sb.toString();
                }
                Log.i("tag", "mobile.picture:"+mobile.picture);
                mobiles.add(mobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ClientException("解析数据出错");
        }
        return mobiles;
    }

    public String submitMobileOrder(OrderInfo order) throws ClientException {
        // order.mobile supplies product_bm, price3 and product_name for this order.
        MobileInfo mobile = order.mobile;
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.status = "01";
        request.bizType = "24";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        // Decimal amount to cents with rounding: "1999.5" becomes 199950.
        request.amount = String.valueOf(Math.round(Float.valueOf(order.je) * 100));// 交易金额
        request.phone = request.userId;
        // receiverName is the localized mobile_buy text, a dash, and the product name.
        request.receiverName = AppUtil.getStringRes(R.string.mobile_buy) + "-" + mobile.product_name;
        StringBuilder sb = new StringBuilder();
        JSONObject content = new JSONObject();
        try {
            content.put("product_bm", mobile.product_bm);
            // price4 takes whatever price3 holds: the ￥-prefixed text after parseMobileList, or
            // the raw server value after parseMobileInfo.
            content.put("price4", mobile.price3);

            content.put("storefront_id", "YC019994");
            content.put("storefrone_worker", "5188");

            content.put("sl", order.sl);
            content.put("je", order.je);

            content.put("cust_name", order.cust_name);
            content.put("cust_id", order.cust_id);
            // The field names differ from the goods order: the mobile goes in cust_monumber, the
            // phone in cust_tel, and the remark under Bz.
            content.put("cust_monumber", order.cust_mobile);
            content.put("cust_tel", order.cust_phone);
            content.put("cust_addr", order.cust_addr);
            /** 备注 */
            content.put("Bz", order.cust_bz);
        } catch (JSONException e) {
            // A failed put aborts with ClientException before the packet is filled or sent.
            e.printStackTrace();
            throw new ClientException("组装数据出错");
        }
        sb.append(content.toString());
        packet.fillRequest(request, sb);
        SocketClient client = SocketClient.getInstance();
        MessagePacket rep = client.sendToPortWithRadix(packet, ServerConfig.getPort(), 16);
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
