package com.sollanex.lian.client.manager;

import android.util.Log;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TranfficFineInfo;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.List;

import org.json.JSONException;

public class TrafficFineService {
    /**
     * Requires more than 8 fields. Index 9 is read inside a try, so a 9-field response still
     * yields an item with isPay left unset. Fields 7 and 8 are not used.
     */
    private TranfficFineInfo parseTrafficFine(List<String> response, String book) {
        TranfficFineInfo result = null;
        if (response != null && response.size() > 8) {
            result = new TranfficFineInfo();
            result.plate_num = response.get(0);
            result.owner_name = response.get(1);
            result.fine_money = response.get(2);
            result.penalty_money = response.get(3);
            result.fine_total_money = response.get(4);
            result.fine_time = response.get(5);
            result.user_id = response.get(6);
            try {
                Log.e("TrafficFine", "isPay:" + response.get(9));
                result.isPay = Integer.parseInt(response.get(9).trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Stores the 20-wide padded book number, not the raw value.
            result.book_num = book;
        }
        return result;
    }

    public TranfficFineInfo queryTrafficFine(String id, String book) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "25";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        String serviceCode = "4031";
        request.receiverName = "交通罚款" + '-' + book;

        // The book number is right-padded to 20 so the field has a fixed width.
        String bookId = packet.padRight(book, 20);

        StringBuilder cons = new StringBuilder();
        cons.append(serviceCode).append('|').append(id).append('|').append(bookId).append('|');

        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());
        List<String> responseCons = response.readListAt(4, false);

        return parseTrafficFine(responseCons, bookId);
    }

    public String payTrafficFine(String userId, String user_id, String book_num,
                               float penalty_money, String fine_total_money, String fine_time) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "25";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        request.phone = request.userId;


        // Converts to cents, rounded to the nearest cent, e.g. 12.5f becomes 1250. The same value goes
        // into postCode and, zero-padded to 16 digits, into the body as 0000000000001250.
        int amount = Math.round(100 * penalty_money);
        request.postCode = Integer.toString(amount);
        request.receiverName = AppUtil.getStringRes(R.string.traffic_fine);
        request.receiverPhone = userId;

        book_num = packet.padRight(book_num, 20);
        String paddedAmount = packet.padLeft(String.valueOf(amount), 16, '0');
        // Fixed widths: the book number is 20, the total 24 and the time 16, each right-padded.
        fine_total_money = packet.padRight(fine_total_money, 24);
        fine_time = packet.padRight(fine_time, 16);

        StringBuilder cons = new StringBuilder();
        cons.append("4032").append('|').append(user_id).append('|').append(book_num).append('|')
                .append(paddedAmount).append('|').append(fine_total_money).append('|').append(fine_time).append('|');

        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());

        try {
            // Only the first element's serial_number is returned. An empty array or a missing key
            // becomes a ClientException with an empty message.
            return response.readJsonArray().getJSONObject(0).getString("serial_number");
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ClientException("");
        }
    }
}
