/*
 * Picks a RechargeCardService by type code, where 0, 1 and 2 each give one implementation.
 */
package com.sollanex.lian.client.manager;

public class PhoneCardServiceFactory {

	public static RechargeCardService createService(int type) {
		RechargeCardService service;
		switch (type) {
		case 0:
			service = new PhoneCardService();
			break;

		case 1:
			service = new PhoneCardManager();
			break;
			
		case 2:
			service = new PhoneCardServiceImpl();
			break;
		// Any other type falls back to PhoneCardService, the same as type 0.
		default:
			service = new PhoneCardService();
			break;
		}
		return service;
	}

}
