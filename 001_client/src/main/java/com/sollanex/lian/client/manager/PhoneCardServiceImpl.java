/*
 * Lists the recharge-card denominations on offer and buys one. Both calls build a
 * TransactionRequest with business type 07 that differs only in service code, fill the packet
 * through fillRequest and send it via the SocketClient singleton. listCards turns the reply list
 * into PhoneCard objects, and purchaseCard pulls the order id from a JSON reply.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCard;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCardServiceImpl implements RechargeCardService {

    /**
     * Each reply string becomes one card whose amount is the raw string and whose label adds the
     * yuan sign, so "50" gives "50元". An empty list yields null rather than an empty list.
     */
    private List<PhoneCard> toPhoneCards(List<String> denominations) {
        if (denominations.isEmpty()) {
            return null;
        }

        List<PhoneCard> cards = new ArrayList<PhoneCard>();
        PhoneCard card;
        for (String s : denominations) {
            card = new PhoneCard();
            card.amount = s;
            card.denomiation = s + "元";
            cards.add(card);
        }
        return cards;
    }

    /* (non-Javadoc)
     * @see com.sollanex.lian.client.manager.RechargeCardService#purchaseCard(com.sollanex.lian.client.beans.PhoneCard)
     */
    @Override
    public String purchaseCard(PhoneCard card) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "07";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        // Float.valueOf throws NumberFormatException on a non-numeric amount; the int cast drops
        // any fraction, so "50" gives 5000 cents.
        Float amount = Float.valueOf(card.amount);
        request.amount = String.valueOf((int) (100 * amount));
        request.phone = request.userId;
        request.receiverName = AppUtil.getStringRes(R.string.recharge_card);

        StringBuilder builder = new StringBuilder();

        String cardCount = "0100";
        // The filler field is 20 blanks; only cardAmount carries the value in the body.
        String filler = packet.repeatChar(' ', 20);
        // The body carries the card's amount string as given, not in cents, and ends with the
        // channel code with no trailing separator.
        String cardAmount = card.amount;
        String channelCode = request.channelCode;
        builder.append(cardCount).append('|').append(filler).append('|')
                .append(cardAmount).append('|').append(channelCode);
        packet.fillRequest(request, builder);

        SocketClient client = SocketClient.getInstance();
        JSONObject json = client.send(packet).readJsonObject();
        // A missing "goods_order" is only logged, and null is returned.
        String order = null;
        try {
            order = json.getString("goods_order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    @Override
    public List<PhoneCard> listCards() throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "07";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";

        StringBuilder builder = new StringBuilder();
        builder.append("0000");
        packet.fillRequest(request, builder);

        SocketClient client = SocketClient.getInstance();
        List<String> result = client.send(packet).readList();
        // A reply with no entries passes through toPhoneCards and comes back as null, not an empty
        // list.
        return toPhoneCards(result);
    }

}
