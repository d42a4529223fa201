/*
 * Builds fixed-layout request bodies for cable TV account queries, product lists and payment
 * orders, sends them through the SocketClient singleton and parses the replies. getAccount and
 * getProducts share queryTv, which returns the reply as a flat list of strings that the callers
 * read in groups of eight fields. createOrder builds its own packet and reads the order number
 * from a JSON reply. Every request sets the same channel and trade type; service code 00 marks the
 * queries and 01 the order.
 */
package com.sollanex.lian.client.manager;

import android.util.Log;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.TVAccount;
import com.sollanex.lian.client.beans.TVProduct;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.error.ServiceException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有线电视
 *
 */
public class CableTvService {
	/**
	 * 
	 * @param action 01，获取产品目录；00，获取账户信息
	 * @param flags 标志位
	 * @param number 有线电视账号
	 * @return 输出数据，数组格式
	 * @throws ClientException
	 * @throws ServiceException
	 */
	private List<String> queryTv(String action, String flags, String number) {
		// Whatever reaches the outer catch, checked exceptions included, is rethrown through
		// sneakyThrow, so the method needs no throws clause.
		try {
			MessagePacket pack = new MessagePacket();
			TransactionRequest req = new TransactionRequest(pack);
			req.serviceCode = "00";
			req.bizType = "18";
			req.channelCode = "YC019994";
			req.tradeType = "5188";
			req.address = number;
			StringBuilder builder = new StringBuilder();
			number = pack.padRight(number, 16);
			builder.append(action).append(flags).append(number);
			pack.fillRequest(req, builder);
			try {
				pack = SocketClient.getInstance().send(pack);
			} catch(ServiceException e) {
				throw e;
			} catch(ClientException e) {
				throw new ClientException("");
			}
			return pack.readList();
		} catch (Throwable e) {
			// 受检异常不声明，原样抛出
			throw sneakyThrow(e);
		}
	}

	/**
	 * 获取有线电视账户
	 * 
	 * @param number 有线电视账号
	 * @return 有线电视账户
	 */
	public TVAccount getAccount(String number) {
		TVAccount account = new TVAccount();
		List<String> list = queryTv("00", "1", number);
		// The reply is read by fixed position: account number at 1, name at 3 and balance at 7.
		// From index 12 on, each eight-field record is one menu, with its name at offset 1 and
		// start time at offset 5. Example: with 28 items, records begin at 12 and 20.
		account.account_num = list.get(1);
		account.account_name  = list.get(3);
		account.account_balance = list.get(7);
		account.menus = new HashMap<String, String>();
		for (int i = 12; i < list.size(); i+=8) {
			String menu_name = list.get(i + 1);
			String start_time = list.get(i + 5);
			Log.i("tag", "menu_name:" + menu_name + ",start_time:" + start_time);
			// Menus are keyed by name, so a later record with the same name replaces the earlier
			// start time.
			account.menus.put(menu_name, start_time);
		}
		
		return account;
	}
	
	/**
	 * 生成缴费订单
	 * 
	 * @return 订单号
	 * @throws ClientException
	 */
	public String createOrder(String name, String number, float amount, List<TVProduct> products) 
			throws ClientException {
		MessagePacket pack = new MessagePacket();
		TransactionRequest req = new TransactionRequest(pack);
		req.bizType = "18";
		req.serviceCode = "01";
		req.channelCode = "YC019994";
		req.tradeType = "5188";
		req.address = number;
		// Converts the amount to whole cents with rounding, e.g. 25.5 becomes 2550.
		req.amount = String.valueOf(Math.round(amount * 100));
		req.phone = req.userId;
		req.receiverName = AppUtil.getStringRes(R.string.cable_tv_recharge);
		StringBuilder builder = new StringBuilder();
		String filler = pack.repeatChar(' ', 20);
		number = pack.padRight(number, 16);
		// Body layout: "01", 20 spaces, the name as given, the number padded to 16, the total with
		// two decimals, the product count, then one block per product.
		builder.append("01").append(filler).append(name).append(number);
		int count = products.size();
		// Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 30
		// becomes "30.00".
		builder.append(pack.padRight(String.format(Locale.US, "%.2f", amount), 13));
		builder.append(pack.padRight(String.valueOf(count), 3));
		for (TVProduct product : products) {
			// Product code, start time and period are appended as they are, without padding.
			builder.append(product.productCode);
			builder.append(pack.padRight(product.productName, 64));
			builder.append(product.startTime);
			builder.append(product.period);
			builder.append(pack.padRight(String.format(Locale.US, "%.2f", product.totalMonney), 13));
		}
		pack.fillRequest(req, builder);
		pack = SocketClient.getInstance().send(pack);
		JSONObject obj = pack.readJsonObject();
		String order = null;
		try {
			// A reply without goods_order only logs the JSON error, and the method returns null.
			order = obj.getString("goods_order");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order;
	}
	
	/**
	 * 查询有线电视产品目录
	 * 
	 * @param number 有线电视账号
	 * @return 电视产品目录
	 */
	public ArrayList<TVProduct> getProducts(String number) {
		 List<String> list = queryTv("01", "1", number);
		 ArrayList<TVProduct> products = new ArrayList<TVProduct>();
		 // Each product takes eight consecutive items: code at offset 1, name at 3 and price at 5.
		 // The price string must parse as a float, or Float.valueOf throws NumberFormatException.
		 for (int i = 0; i < list.size(); i+=8) {
			 TVProduct product = new TVProduct();
			 product.productCode = list.get(i + 1);
			 product.productName  = list.get(i + 3);
			 product.price = Float.valueOf(list.get(i + 5));
			 products.add(product);
		 }
		return products;
	}

	/**
	 * Relies on type erasure: the unchecked cast to T lets any Throwable be thrown as it is while
	 * the compiler treats it as unchecked. The RuntimeException return type only lets callers
	 * write throw sneakyThrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
