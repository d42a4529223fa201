/*
 * Contract for recharge cards: list the cards on offer and purchase one, with ClientException
 * signalling a failed exchange.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.beans.PhoneCard;
import com.sollanex.lian.client.error.ClientException;

import java.util.List;

public interface RechargeCardService {
    String purchaseCard(PhoneCard phoneCard) throws ClientException;
    List<PhoneCard> listCards() throws ClientException;
}
