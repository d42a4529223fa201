/*
 * Picks a MobileRechargeService by type code, where 1, 2 and 3 each give one implementation.
 */
package com.sollanex.lian.client.manager;

public class MobileRechargeServiceFactory {

	public static MobileRechargeService createService(int type) {
		MobileRechargeService service;
		switch (type) {
		case 1:
			service = new AccountService();
			break;
		case 2:
			service = new AccountManager();
			break;
		case 3:
			service = new MobileRechargeServiceImpl();
			break;
		// Any other type falls back to AccountService, the same as type 1.
		default:
			service = new AccountService();
			break;
		}
		return service;
	}

}
