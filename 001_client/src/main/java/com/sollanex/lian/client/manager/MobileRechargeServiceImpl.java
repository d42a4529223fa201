/*
 * Queries and recharges a mobile account over the socket link. Each call fills a
 * TransactionRequest header and a pipe-separated body of fixed-width fields.
 * MessagePacket.fillRequest merges the two, and the packet goes out through the SocketClient
 * singleton. The reply is then turned into a result.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.AccountInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargeServiceImpl implements MobileRechargeService {

    /**
     * Maps positions 1, 9 and 13 of the reply list to phone, user name and balance. A list with
     * fewer than 14 entries raises IndexOutOfBoundsException, which is rethrown as a
     * ClientException carrying the same message.
     */
    private AccountInfo parseAccountInfo(MessagePacket response)
            throws ClientException {
        AccountInfo accountInfo = new AccountInfo();
        try {
            List<String> fields = response.readList();
            accountInfo.setPhoneNum(fields.get(1));
            accountInfo.setUsername(fields.get(9));
            accountInfo.setCurrentBalance(fields.get(13));
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            throw new ClientException(ex.getMessage());
        }
        System.out.println(accountInfo.getPhoneNum() + ","
                + accountInfo.getCurrentBalance());
        return accountInfo;
    }

    @Override
    public AccountInfo queryAccount(String phone) throws ClientException {
        MessagePacket packet = new MessagePacket();

        TransactionRequest request = new TransactionRequest(packet);

        request.bizType = "00";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";

        request.address = phone;
        // Fields are left-padded with spaces to fixed widths: 9 for the code and 20 for the phone,
        // so an 11-digit number gets 9 leading blanks.
        String posCode = packet.padLeft("0951", 9, ' ');
        phone = packet.padLeft(phone, 20, ' ');
        StringBuilder cons = new StringBuilder();
        cons.append(posCode).append('|').append(phone).append('|');

        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        MessagePacket response = null;
        try {
            response = client.send(packet);
            return parseAccountInfo(response);
        } catch (ClientException ex) {
            ex.printStackTrace();
            // The server's "no such number" message is replaced with one telling the user the
            // number lies outside the supported region; every other failure propagates unchanged.
            if ("无此号码".equals(ex.getMessage())) {
                throw new ClientException("你输入的手机号为非宁夏地区号");
            } else {
                throw ex;
            }

        }
    }

    @Override
    public String submitRecharge(String phone, float amount)
            throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "00";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        request.address = phone;

        // The amount becomes cents by rounding, so 30.0f gives "3000"; the sender phone field
        // takes the logged-in user id.
        request.amount = String.valueOf(Math.round(amount * 100));
        request.phone = request.userId;
        request.receiverName = AppUtil.getStringRes(R.string.mobile_recharge)
                + "——" + phone;
        String contractNum = packet.repeatChar(' ', 18);
        String organCode = packet.padLeft("0532", 9, ' ');
        phone = packet.padLeft(phone, 20, ' ');
        // Locale.US keeps a dot as the decimal separator, so 30.0f becomes "30.00" and,
        // left-padded to 9, gains four spaces.
        String rechargeMoney = packet.padLeft(String.format(Locale.US, "%.2f", amount),
                9, ' ');
        StringBuilder cons = new StringBuilder();
        cons.append("01").append('|').append(contractNum).append('|')
                .append(organCode).append('|').append(phone).append('|')
                .append(rechargeMoney).append('|').append('1').append('|');
        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        JSONObject json = client.send(packet).readJsonObject();
        // A reply without "goods_order" is only logged, and null is returned instead of an error.
        String order = null;
        try {
            order = json.getString("goods_order");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return order;

    }
}
