package com.sollanex.lian.client.util;

/**
 * 服务器地址与端口。地址取系统属性 server.host，未设置时为原地址。
 */
public class ServerConfig {

	/** 接口与下载服务器 (NIO 10001, HTTP 8080/60000) */
	public static String getHost() {
		return System.getProperty("server.host", "203.0.113.10");
	}

	/** 报文服务器 (SocketClient) */
	public static String getSocketHost() {
		return System.getProperty("server.host", "203.0.113.20");
	}

	/** 报文服务器端口 */
	public static int getPort() {
		return 10002;
	}

	/** 升级文件地址前缀，其后接 包名 + ".xml" */
	public static String getBaseUrl() {
		return "http://" + getHost() + ":8080/LIAN_DOWN/update.do?loadFile=";
	}
}
