package com.sollanex.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Raw clients speaking each wire protocol to the stand-in server. */
public class StandInServerTest {
	static StandInServer server;

	@BeforeClass
	public static void up() throws Exception {
		server = StandInServer.start();
	}

	/** Text protocol as MessagePacket writes it; returns the reply body after the 169-byte header. */
	static String text(String tel, String status, String biz, String svc, String address, long fen, String body,
			int radix) throws Exception {
		String head = String.format("%s%s%s%20sYC0199945188%30s%4s%-30s%010d00%50s", status, biz, svc, "", "", "",
				address, fen, "");
		byte[] b = body.getBytes("GBK");
		String prefix = tel == null ? "" : "tel:" + tel + StandInServer.pad("手机充值——" + address, 40);
		try (Socket s = new Socket("127.0.0.1", StandInServer.TEXT_PORT)) {
			s.getOutputStream().write((prefix + String.format("%05d", 164 + b.length) + head + body).getBytes("GBK"));
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] len = new byte[5];
			in.readFully(len);
			byte[] rest = new byte[Integer.parseInt(new String(len), radix) - 5];
			in.readFully(rest);
			return new String(rest, 164, rest.length - 164, "GBK");
		}
	}

	/** JSON string framed as MINA's ObjectSerializationCodec does: 4-byte length + a serialized String. */
	static JSONObject nio(int port, int code, String user, JSONObject data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(new JSONObject().put("REQ_CODE", code).put("USERNAME", user).put("DATA", data).toString());
		oos.flush();
		try (Socket s = new Socket("127.0.0.1", port)) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeInt(bytes.size());
			bytes.writeTo(out);
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return new JSONObject((String) new ObjectInputStream(new ByteArrayInputStream(b)).readObject());
		}
	}

	@Test
	public void orderIsListedThenPaidThroughThePayServer() throws Exception {
		String r = text("13800000001", "00", "01", "01", "13900001111", 3000, "01", 10);
		String serial = new JSONObject(r.substring(2)).getString("goods_order");
		JSONObject q = new JSONObject().put("username", "13800000001").put("serial_number", serial);
		JSONArray records = new JSONArray(text(null, "01", "RZ", "00", "", 0, q.toString(), 16).substring(2));
		assertEquals("101", records.getJSONObject(0).getString("pay_state"));
		assertEquals("3000", records.getJSONObject(0).getString("money"));

		JSONObject bad = nio(StandInServer.PAY_TEST_PORT, 8203, "xxxx", new JSONObject().put("seqNo", "1").put("bankId", 1001));
		assertEquals(1, bad.getInt("RESP_CODE"));
		JSONObject trade = nio(StandInServer.PAY_PORT, 8203, "xxxx", new JSONObject().put("seqNo", serial).put("bankId", 1001));
		assertEquals(3000, trade.getJSONObject("DATA").getInt("orderAmount"));
		String orderId = trade.getJSONObject("DATA").getString("orderId");
		assertEquals(1, nio(StandInServer.PAY_PORT, 8204, "xxxx", new JSONObject().put("seqNo", serial).put("orderId", "x"))
				.getInt("RESP_CODE"));
		assertEquals(0, nio(StandInServer.PAY_PORT, 8204, "xxxx", new JSONObject().put("seqNo", serial).put("orderId", orderId))
				.getInt("RESP_CODE"));
		records = new JSONArray(text(null, "01", "RZ", "00", "", 0, q.put("pay_state", "0").toString(), 16).substring(2));
		assertEquals(serial, records.getJSONObject(0).getString("serial_number"));
	}

	@Test
	public void registeredUserLogsInWithThatPasswordOnly() throws Exception {
		String md5 = "c33367701511b4f6020ec61ded352059";
		JSONObject d = new JSONObject().put("USERNAME", "13900002222").put("PASSWORD", md5);
		assertEquals(0, nio(StandInServer.JSON_PORT, 2000, "13900002222", d).getInt("RESP_CODE"));
		JSONObject c = new JSONObject().put("USERNAME", "13900002222").put("CAPTCHA", "x");
		assertEquals(1, nio(StandInServer.JSON_PORT, 2010, "13900002222", c).getInt("RESP_CODE"));
		c.put("CAPTCHA", server.captcha("13900002222"));
		assertEquals(0, nio(StandInServer.JSON_PORT, 2010, "13900002222", c).getInt("RESP_CODE"));
		assertEquals(0, nio(StandInServer.JSON_PORT, 2100, "13900002222", d).getInt("RESP_CODE"));
		d.put("PASSWORD", "e10adc3949ba59abbe56e057f20f883e");
		assertEquals("用户名或密码错误", nio(StandInServer.JSON_PORT, 2100, "13900002222", d).getString("RESP_DES"));
	}

	@Test
	public void updateXmlNamesTheSetVersionAndItsApk() throws Exception {
		server.setVersionCode("com.sollanex.tkb.pay", 19);
		String xml = new Scanner(new URL("http://127.0.0.1:60000/NCI_DOWN/update.do?loadFile=com.sollanex.tkb.pay.xml")
				.openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(xml, xml.contains("<version_code>19</version_code>"));
		String url = xml.replaceAll(".*<url>(.*)</url>.*", "$1").replace("&amp;", "&");
		assertEquals('P', new URL(url).openStream().read());
	}
}
