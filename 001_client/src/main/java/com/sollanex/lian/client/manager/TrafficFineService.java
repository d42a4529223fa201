/*
 * Looks up and pays traffic fines through the socket server on the configured port.
 * queryTrafficFine sends code 4031 with the ticket type and number and maps the reply onto a
 * TranfficFineInfo. payTrafficFine sends code 4032 with the book number, the amount in cents and
 * the card details, and returns the serial number from the JSON reply. The book number stored on a
 * queried fine is already padded to 20, and payTrafficFine pads it to 20 again.
 */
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
     * Needs more than 8 fields: positions 0 to 6 fill the fine, 7 and 8 are skipped, and position
     * 9 gives the paid flag.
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
                // With exactly 9 fields, or a non-numeric flag, the exception is caught and
                // logged, and isPay keeps its default.
                Log.e("TrafficFine", "isPay:" + response.get(9));
                result.isPay = Integer.parseInt(response.get(9).trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // book_num holds the 20-wide padded id, not the raw ticket number.
            result.book_num = book;
        }
        return result;
    }

    public TranfficFineInfo queryTrafficFine(String ticketType, String ticketNum) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "25";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        String tradeCode = "4031";
        // The receiver name is the fixed traffic-fine label, a dash and the raw ticket number.
        request.receiverName = "交通罚款" + '-' + ticketNum;

        // The ticket number is right-padded to 20 so the field has a fixed width.
        String bookId = packet.padRight(ticketNum, 20);

        StringBuilder cons = new StringBuilder();
        // The body is code 4031, the ticket type and the padded id, each followed by a pipe.
        cons.append(tradeCode).append('|').append(ticketType).append('|').append(bookId).append('|');

        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());
        List<String> responseCons = response.readListAt(4, false);

        return parseTrafficFine(responseCons, bookId);
    }

    public String payTrafficFine(String plateNum, String ticketType, String book_num,
                               float totalMoney, String cardNo, String password) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "25";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        request.phone = request.userId;


        // Converts to cents, rounded to the nearest cent, e.g. 12.5f becomes 1250. The same value goes
        // into request.amount and, zero-padded to 16 digits, into the body as 0000000000001250.
        int amount = Math.round(100 * totalMoney);
        request.amount = Integer.toString(amount);
        request.receiverName = AppUtil.getStringRes(R.string.traffic_fine);
        // The plate number travels in the receiver-phone field of the header.
        request.receiverPhone = plateNum;

        book_num = packet.padRight(book_num, 20);
        String paddedAmount = packet.padLeft(String.valueOf(amount), 16, '0');
        // Fixed widths: the book number is 20, the card number 24 and the password 16, each right-padded.
        cardNo = packet.padRight(cardNo, 24);
        password = packet.padRight(password, 16);

        StringBuilder cons = new StringBuilder();
        cons.append("4032").append('|').append(ticketType).append('|').append(book_num).append('|')
                .append(paddedAmount).append('|').append(cardNo).append('|').append(password).append('|');

        packet.fillRequest(request, cons);

        SocketClient client = SocketClient.getInstance();
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());

        try {
            // The serial number comes from the first object of the reply array; a missing key or
            // an empty array ends in a ClientException with an empty message.
            return response.readJsonArray().getJSONObject(0).getString("serial_number");
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ClientException("");
        }
    }
}
