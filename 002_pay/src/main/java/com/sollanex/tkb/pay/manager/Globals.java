package com.sollanex.tkb.pay.manager;

import com.sollanex.tkb.pay.ui.ServiceApplication;

import java.net.InetSocketAddress;

public class Globals {
	private static final InetSocketAddress INET_ADDRESS_SZ = new InetSocketAddress(
			"203.0.113.10", 10003);
	private static final InetSocketAddress INET_ADDRESS_BJ = new InetSocketAddress(
			"203.0.113.20", 10011);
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
	
	public static String getUploadUriPrefix(){
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		ServiceApplication app = ServiceApplication.getInstance();
		if(app.getIsTest()){//测试环境
			sb.append("203.0.113.10");
		}else{
			sb.append("203.0.113.20");
		}
		sb.append(":60000/NCI_DOWN/update.do?loadFile=");
		return sb.toString();
	}
}
