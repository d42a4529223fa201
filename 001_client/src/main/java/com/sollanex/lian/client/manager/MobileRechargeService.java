/*
 * Contract for mobile top-up: look up an account by phone number, then submit a recharge of a
 * given amount.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.beans.AccountInfo;
import com.sollanex.lian.client.error.ClientException;

public interface MobileRechargeService {
	public AccountInfo queryAccount(String phone) throws ClientException;

	public String submitRecharge(String phone, float amount)
			throws ClientException;
}
