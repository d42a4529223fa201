/*
 * Picks the server by ServiceApplication's test flag. Test uses HOST_SZ on port 10003 and mode
 * "01"; otherwise it uses HOST_BJ on port 10011 and mode "00". The update URL uses the same host
 * choice on port 60000.
 */
package com.sollanex.tkb.pay.manager;

import com.sollanex.tkb.pay.ui.ServiceApplication;

import java.net.InetSocketAddress;

public class Globals {
	// 服务器地址: 系统属性 server.host (运行与测试设为 127.0.0.1), 否则为原地址
	private static final String HOST_SZ = System.getProperty("server.host", "203.0.113.10");
	/**
	 * Both hosts read the same server.host property, so once it is set they are equal and only the
	 * ports tell the two environments apart.
	 */
	private static final String HOST_BJ = System.getProperty("server.host", "203.0.113.20");
	private static final InetSocketAddress INET_ADDRESS_SZ = new InetSocketAddress(
			HOST_SZ, 10003);
	private static final InetSocketAddress INET_ADDRESS_BJ = new InetSocketAddress(
			HOST_BJ, 10011);
	public static final String OFFICIAL_MODE = "00";
	public static final String TEST_MODE = "01";// 测试模式

	public static InetSocketAddress getInetSocketAddress() {
		ServiceApplication app = ServiceApplication.getInstance();
		return app.getIsTest() ? INET_ADDRESS_SZ : INET_ADDRESS_BJ;
	}

	public static String getMode() {
		ServiceApplication app = ServiceApplication.getInstance();
		return app.getIsTest() ? TEST_MODE : OFFICIAL_MODE;
	}
	
	public static String getUpdateUriPrefix(){
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		ServiceApplication app = ServiceApplication.getInstance();
		if(app.getIsTest()){//测试环境
			sb.append(HOST_SZ);
		}else{
			sb.append(HOST_BJ);
		}
		sb.append(":60000/NCI_DOWN/update.do?loadFile=");
		return sb.toString();
	}
}
