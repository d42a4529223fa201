/*
 * Stand-in for the project's servers, which cannot be had. One program on this machine speaks:
 * - 10002: the client's GBK fixed-width text protocol (optional tel: prefix, 169-byte header, body);
 * - 10001: the client's JSON strings over MINA's object-serialization codec (users, captchas);
 * - 10003 / 10011: the pay app's JSON over the same codec (8202, 8203, 8204);
 * - 8080 /LIAN_DOWN/ and 60000 /NCI_DOWN/, /gateway/: HTTP (update XML, APK, pictures, ID upload, pages).
 * Data lives in memory, seeded from standin-data.json; every answer is computed from the request and
 * that data. It is not a bank or a carrier: nothing beyond what the apps ask.
 */
package com.sollanex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioProcessor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	public static final int TEXT_PORT = 10002, JSON_PORT = 10001, PAY_TEST_PORT = 10003, PAY_PORT = 10011,
			HTTP_PORT = 8080, NCI_PORT = 60000;
	static final String GBK = "GBK";
	private static StandInServer instance;

	/** The refusal a handler answers with; prefix = the bytes a list reader skips before the code. */
	public static class Fail extends Exception {
		final String prefix;

		public Fail(String message) {
			this("", message);
		}

		public Fail(String prefix, String message) {
			super(message);
			this.prefix = prefix;
		}
	}

	/** One text-protocol request: the tel: prefix, the header fields the handlers read, the GBK body. */
	public static class Req {
		public String phone = "", name = "", receiverPhone = "", status, biz, svc, address, body;
		public long post;
	}

	/** Text handler: returns the reply body (json(..), list(..)) or throws Fail. */
	public interface Text {
		String on(Req r) throws Exception;
	}

	/** JSON handler: header USERNAME and DATA in, reply DATA out, or throws Fail. */
	public interface Json {
		JSONObject on(String user, JSONObject d) throws Exception;
	}

	final JSONObject data, users, versions, fixtures;
	final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	final Map<String, String> captchas = new HashMap<String, String>();
	final Map<String, String> pending = new HashMap<String, String>();
	final Map<String, Text> text = new HashMap<String, Text>();
	final Map<Integer, Json> client = new HashMap<Integer, Json>(), pay = new HashMap<Integer, Json>();
	/** HTTP answers by path, added by the area handlers; other paths go to HttpPart's own rules. */
	final Map<String, HttpHandler> pages = new HashMap<String, HttpHandler>();
	private final Random random = new Random();
	private int serial;
	private ExecutorService pool;
	private final List<NioSocketAcceptor> acceptors = new ArrayList<NioSocketAcceptor>();
	private final List<NioProcessor> processors = new ArrayList<NioProcessor>();
	private final List<HttpServer> https = new ArrayList<HttpServer>();

	StandInServer() throws Exception {
		InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json");
		data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		users = data.getJSONObject("users");
		versions = data.getJSONObject("versions");
		fixtures = data.getJSONObject("fixtures");
		JSONArray seed = data.getJSONArray("orders");
		for (int i = 0; i < seed.length(); i++) {
			orders.put(seed.getJSONObject(i).getString("serial_number"), seed.getJSONObject(i));
		}
		text.put("RZ/00", this::records);
		text.put("RZ/-1", this::reverse);
		userHandlers();
		payHandlers();
		LifeHandlers.register(this);
		StartHandlers.register(this);
		RechargeHandlers.register(this);
		ShopHandlers.register(this);
	}

	/** Starts all ports once (daemon threads) and returns the running server. */
	public static synchronized StandInServer start() throws Exception {
		if (instance == null) {
			StandInServer s = new StandInServer();
			s.open();
			instance = s;
		}
		return instance;
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on " + host() + ": 10001 10002 10003 10011 8080 60000");
		Thread.currentThread().join();
	}

	static String host() {
		return System.getProperty("server.host", "127.0.0.1");
	}

	// ---- API for tests ----

	/** The update XML of this package says versionCode = code from now on. */
	public synchronized void setVersionCode(String pkg, int code) throws JSONException {
		versions.put(pkg, code);
	}

	/** The last captcha made for a phone (register, find password) or a UE_NAME (2705). */
	public synchronized String captcha(String key) {
		return captchas.get(key);
	}

	/** The stored order (record) with this serial number, or null. */
	public synchronized JSONObject order(String serial) {
		return orders.get(serial);
	}

	/** The fixture data of an area as the handlers keep it (e.g. the calls shop's JS/IN recorded). */
	public synchronized JSONObject fixture(String area) {
		return fixtures.optJSONObject(area);
	}

	// ---- ports ----

	void open() throws Exception {
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		});
		bind(new TextHandler(), null, TEXT_PORT);
		ObjectSerializationCodecFactory codec = new ObjectSerializationCodecFactory();
		codec.setDecoderMaxObjectSize(16 << 20);
		bind(new JsonHandler(), codec, JSON_PORT, PAY_TEST_PORT, PAY_PORT);
		http(HTTP_PORT, "/LIAN_DOWN/");
		http(NCI_PORT, "/NCI_DOWN/", "/gateway/");
		// the HTTP dispatcher threads take the daemon flag of the thread that starts them
		Thread t = new Thread(() -> https.forEach(HttpServer::start));
		t.setDaemon(true);
		t.start();
		t.join();
	}

	void bind(IoHandler handler, ObjectSerializationCodecFactory codec, int... ports) throws IOException {
		NioProcessor processor = new NioProcessor(pool);
		NioSocketAcceptor a = new NioSocketAcceptor(pool, processor);
		a.setReuseAddress(true);
		if (codec != null) {
			a.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		}
		a.setHandler(handler);
		List<InetSocketAddress> addresses = new ArrayList<InetSocketAddress>();
		for (int port : ports) {
			addresses.add(new InetSocketAddress(host(), port));
		}
		acceptors.add(a);
		processors.add(processor);
		a.bind(addresses);
	}

	void http(int port, String... contexts) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(host(), port), 0);
		for (String c : contexts) {
			s.createContext(c, new HttpPart());
		}
		s.setExecutor(pool);
		https.add(s);
	}

	void close() {
		for (HttpServer s : https) {
			s.stop(0);
		}
		for (NioSocketAcceptor a : acceptors) {
			a.dispose(true);
		}
		for (NioProcessor p : processors) {
			p.dispose();
		}
		pool.shutdownNow();
	}

	// ---- (a) GBK fixed-width text protocol ----

	class TextHandler extends IoHandlerAdapter {
		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			ByteArrayOutputStream in = (ByteArrayOutputStream) session.getAttribute("in");
			if (in == null) {
				session.setAttribute("in", in = new ByteArrayOutputStream());
			}
			IoBuffer buffer = (IoBuffer) message;
			byte[] chunk = new byte[buffer.remaining()];
			buffer.get(chunk);
			in.write(chunk);
			byte[] q = in.toByteArray();
			int p = headerAt(q);
			if (p >= 0) {
				session.removeAttribute("in");
				session.write(IoBuffer.wrap(reply(q, p)));
			}
		}
	}

	static String ascii(byte[] q, int off, int len) {
		return off + len <= q.length ? new String(q, off, len, StandardCharsets.ISO_8859_1) : "";
	}

	static String gbk(byte[] q, int off, int len) throws IOException {
		return new String(q, off, len, GBK).trim();
	}

	/** Where the 169-byte header starts once the whole request is in (its length counts what follows it), else -1. */
	static int headerAt(byte[] q) {
		int from = ascii(q, 0, 4).equals("tel:") ? 4 : 0;
		for (int p = from; p + 169 <= q.length && (from > 0 || p == 0); p++) {
			String len = ascii(q, p, 5);
			if (len.matches("\\d{5}") && ascii(q, p + 5, 2).matches("0[01]")
					&& p + 5 + Integer.parseInt(len) == q.length) {
				return p;
			}
		}
		return -1;
	}

	byte[] reply(byte[] q, int p) throws IOException {
		Req r = new Req();
		String body;
		try {
			if (p > 0) {
				int i = 4;
				while (i < p && Character.isDigit(q[i])) {
					i++;
				}
				int e = Math.min(i + 40, p);
				r.phone = ascii(q, 4, i - 4);
				r.name = gbk(q, i, e - i);
				r.receiverPhone = gbk(q, e, p - e);
			}
			r.status = ascii(q, p + 5, 2);
			r.biz = ascii(q, p + 7, 2);
			r.svc = ascii(q, p + 9, 2);
			r.address = gbk(q, p + 77, 30);
			r.post = Long.parseLong(ascii(q, p + 107, 10));
			r.body = new String(q, p + 169, q.length - p - 169, GBK);
			body = onText(r);
		} catch (Fail f) {
			body = error(f.prefix, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			body = error("", "报文格式错误");
		}
		byte[] b = body.getBytes(GBK);
		// the client reads the length in radix 16 for JSON-bodied requests except KD, HY, JS
		boolean hex = "01".equals(r.status) && !Arrays.asList("KD", "HY", "JS").contains(r.biz);
		String len = Integer.toString(169 + b.length, hex ? 16 : 10).toUpperCase();
		String head = String.format("%5s", len).replace(' ', '0') + r.status + r.biz + r.svc;
		byte[] out = Arrays.copyOf(String.format("%-169s", head).getBytes(StandardCharsets.ISO_8859_1), 169 + b.length);
		System.arraycopy(b, 0, out, 169, b.length);
		return out;
	}

	synchronized String onText(Req r) throws Exception {
		Text h = text.get(r.biz + "/" + r.svc);
		if (h == null && "01".equals(r.svc)) {
			h = this::order;
		}
		if (h == null) {
			throw new Fail("暂不支持该业务");
		}
		return h.on(r);
	}

	/** GBK text right-padded with spaces (or cut) to the given byte width. */
	public static String pad(String s, int width) throws IOException {
		byte[] b = s.getBytes(GBK);
		return b.length >= width ? new String(b, 0, width, GBK) : s + String.format("%" + (width - b.length) + "s", "");
	}

	/** Body read by readJsonObject / readJsonArray. */
	public static String json(Object o) {
		return "00" + o;
	}

	/** Body read by readList (prefix 2 bytes) / readList4 (4 bytes): count + 80-byte entries, then the tail. */
	public static String list(String prefix, List<String> entries, String tail) throws IOException {
		StringBuilder sb = new StringBuilder(prefix).append("00").append(String.format("%03d", entries.size()));
		for (String e : entries) {
			sb.append(pad(e, 80));
		}
		return sb.append(tail).toString();
	}

	static String error(String prefix, String message) throws IOException {
		return prefix + "01" + pad(message, 50);
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Stores a new order waiting for payment (pay_state 101) and returns it. */
	public JSONObject newOrder(Req r, String extension) throws JSONException {
		String time = now();
		String sn = time + String.format("%04d", ++serial);
		JSONObject o = new JSONObject().put("serial_number", sn).put("busitype", r.biz).put("goods_name", r.name)
				.put("username", r.phone).put("money", String.valueOf(r.post))
				.put("mer_name", fixtures.getJSONObject("merchants").optString(r.biz, ""))
				.put("extension", extension).put("trans_time", time).put("pay_state", "101").put("bankname", "");
		orders.put(sn, o);
		return o;
	}

	/** The reply to an x/01 order: the order the pay app then pays. */
	static String goodsOrder(JSONObject o) throws JSONException {
		return json(new JSONObject().put("goods_order", o.getString("serial_number")));
	}

	/** Cents as yuan with two decimals. */
	static String cents(long c) {
		return String.format("%.2f", c / 100.0);
	}

	/** x/01: every order request gets a goods_order the pay app then pays. */
	String order(Req r) throws JSONException {
		String account = r.address.matches("0*") ? "" : "账号|" + r.address + "|";
		return goodsOrder(newOrder(r, "商品|" + r.name + "|" + account + "金额|" + cents(r.post) + "元"));
	}

	/** RZ/00: the user's records; busi_type "00" is every type, pay_state option n is "10n" ("0" paid). */
	String records(Req r) throws JSONException {
		JSONObject q = new JSONObject(r.body);
		String user = q.optString("username"), sn = q.optString("serial_number"), type = q.optString("busi_type");
		String from = q.optString("start_date").replace("-", ""), to = q.optString("end_date").replace("-", "");
		String state = q.optString("pay_state");
		state = state.isEmpty() || state.equals("0") ? state : "10" + state;
		JSONArray a = new JSONArray();
		for (JSONObject o : orders.values()) {
			String day = o.getString("trans_time").length() < 8 ? "" : o.getString("trans_time").substring(0, 8);
			if (user.equals(o.getString("username")) && (sn.isEmpty() || sn.equals(o.getString("serial_number")))
					&& (type.isEmpty() || type.equals("00") || type.equals(o.getString("busitype")))
					&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
					&& (state.isEmpty() || state.equals(o.getString("pay_state")))) {
				a.put(o);
			}
		}
		return json(a);
	}

	/** RZ/-1: the record is withdrawn. */
	String reverse(Req r) throws JSONException {
		orders.remove(new JSONObject(r.body).optString("serial_number"));
		return json(new JSONObject());
	}

	// ---- (b) JSON over MINA: client users (10001) and pay (10003, 10011) ----

	class JsonHandler extends IoHandlerAdapter {
		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			int port = ((InetSocketAddress) session.getLocalAddress()).getPort();
			session.write(onJson(message.toString(), port == JSON_PORT ? client : pay).toString());
		}
	}

	// ENTITY_OBJ (RSA of the same values) is not read: DATA carries them
	synchronized JSONObject onJson(String message, Map<Integer, Json> handlers) throws JSONException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(message);
			Json h = handlers.get(req.getInt("REQ_CODE"));
			if (h == null) {
				throw new Fail("暂不支持该请求");
			}
			JSONObject d = req.optJSONObject("DATA");
			reply.put("DATA", h.on(req.optString("USERNAME"), d == null ? new JSONObject() : d));
			return reply.put("RESP_CODE", 0).put("RESP_DES", "成功");
		} catch (Fail f) {
			return reply.put("RESP_CODE", 1).put("RESP_DES", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return reply.put("RESP_CODE", 1).put("RESP_DES", "请求格式错误");
		}
	}

	/** The entry of a table by key, or the refusal (with the prefix a list reader skips). */
	static JSONObject entry(JSONObject table, String key, String prefix, String message) throws Fail {
		JSONObject e = table.optJSONObject(key);
		if (e == null) {
			throw new Fail(prefix, message);
		}
		return e;
	}

	JSONObject user(String name) throws Fail {
		return entry(users, name, "", "该账号不存在");
	}

	void makeCaptcha(String key) {
		String c = String.format("%06d", random.nextInt(1000000));
		captchas.put(key, c);
		System.out.println("stand-in captcha for " + key + ": " + c);
	}

	void checkCaptcha(String key, String c) throws Fail {
		if (!c.equals(captchas.get(key))) {
			throw new Fail("验证码错误");
		}
	}

	void userHandlers() {
		final JSONObject ok = new JSONObject();
		client.put(2000, (u, d) -> {
			String n = d.getString("USERNAME");
			if (users.has(n)) {
				throw new Fail("该手机号已注册");
			}
			pending.put(n, d.getString("PASSWORD"));
			makeCaptcha(n);
			return ok;
		});
		client.put(2010, (u, d) -> {
			String n = d.getString("USERNAME");
			checkCaptcha(n, d.optString("CAPTCHA"));
			if (!pending.containsKey(n)) {
				throw new Fail("请先获取验证码");
			}
			users.put(n, new JSONObject().put("PASSWORD", pending.remove(n)).put("USER_INFO", new JSONObject()));
			captchas.remove(n);
			return ok;
		});
		client.put(2100, (u, d) -> {
			JSONObject user = users.optJSONObject(d.optString("USERNAME"));
			if (user == null || !user.getString("PASSWORD").equalsIgnoreCase(d.optString("PASSWORD"))) {
				throw new Fail("用户名或密码错误");
			}
			return new JSONObject().put("USER_INFO", user.getJSONObject("USER_INFO"));
		});
		client.put(2020, (u, d) -> {
			JSONObject info = user(d.optString("USERNAME", u)).getJSONObject("USER_INFO");
			for (String k : new String[] {"NAME", "NICKNAME", "IDENTI_NO", "SEX", "BANK_NO", "EMAIL", "PERSON_PHOTO"}) {
				if (d.has(k)) {
					info.put(k, d.get(k));
				}
			}
			return ok;
		});
		client.put(2701, (u, d) -> {
			user(d.getString("USERNAME"));
			makeCaptcha(d.getString("USERNAME"));
			return ok;
		});
		client.put(2702, (u, d) -> {
			user(d.getString("USERNAME")).put("USE_MODE", d.optInt("USE_MODE"));
			return ok;
		});
		client.put(2703, (u, d) -> {
			user(d.getString("USERNAME"));
			checkCaptcha(d.getString("USERNAME"), d.optString("CAPTCHA"));
			return ok;
		});
		client.put(2704, (u, d) -> {
			String n = d.getString("USERNAME");
			JSONObject user = user(n);
			checkCaptcha(n, d.optString("CAPTCHA"));
			user.put("PASSWORD", d.getString("PASSWORD"));
			captchas.remove(n);
			return ok;
		});
		// 2705: a captcha "sent" to UE_NAME, which must be the user's phone (USE_MODE 0) or email (1)
		client.put(2705, (u, d) -> {
			JSONObject user = user(u);
			String to = d.optString("UE_NAME");
			if (!to.equals(d.optInt("USE_MODE") == 1 ? user.getJSONObject("USER_INFO").optString("EMAIL") : u)) {
				throw new Fail("手机号或邮箱与账户不符");
			}
			makeCaptcha(to);
			return ok;
		});
		client.put(2706, (u, d) -> {
			user(d.optString("USERNAME", u));
			return ok;
		});
		// 2707: PE_MODE 0 sets the password (NEW_UE is already MD5 hex), 1 the email
		client.put(2707, (u, d) -> {
			JSONObject user = user(u);
			String key = d.optString("UE_NAME");
			checkCaptcha(key, d.optString("CAPTCHA"));
			if (d.optInt("PE_MODE") == 0) {
				user.put("PASSWORD", d.getString("NEW_UE"));
			} else {
				user.getJSONObject("USER_INFO").put("EMAIL", d.getString("NEW_UE"));
			}
			captchas.remove(key);
			return ok;
		});
	}

	JSONObject payOrder(JSONObject d) throws Fail {
		JSONObject o = orders.get(d.optString("seqNo"));
		if (o == null) {
			throw new Fail("交易流水号不存在");
		}
		return o;
	}

	String bankName(int bankId) throws Exception {
		JSONArray banks = fixtures.getJSONArray("banks");
		for (int i = 0; i < banks.length(); i++) {
			if (banks.getJSONObject(i).getInt("bankId") == bankId) {
				return banks.getJSONObject(i).getString("bankName");
			}
		}
		throw new Fail("不支持该银行");
	}

	void payHandlers() {
		pay.put(8202, (u, d) -> {
			payOrder(d);
			return new JSONObject().put("bankList", fixtures.getJSONArray("banks"));
		});
		pay.put(8203, (u, d) -> {
			JSONObject o = payOrder(d);
			int bankId = d.getInt("bankId");
			bankName(bankId);
			if (!"101".equals(o.getString("pay_state"))) {
				throw new Fail("该交易不能支付");
			}
			String orderId = "TN" + o.getString("serial_number");
			o.put("orderId", orderId).put("bankId", bankId);
			JSONObject t = new JSONObject().put("merId", fixtures.getString("merId"))
					.put("merName", o.getString("mer_name")).put("orderAmount", Integer.parseInt(o.getString("money")))
					.put("orderCurrency", "156").put("orderDescription", o.getString("goods_name"))
					.put("goodsId", o.getString("busitype")).put("orderId", orderId).put("payTime", now());
			if (bankId == 1002) {
				t.put("orderInfo", new JSONObject().put("orderNo", orderId).put("amount", o.getString("money"))
						.put("merId", fixtures.getString("merId")).toString());
			}
			return t;
		});
		// 8204: the channel reported the trade id paid; the order becomes paid
		pay.put(8204, (u, d) -> {
			JSONObject o = payOrder(d);
			if (!o.has("orderId") || !o.getString("orderId").equals(d.optString("orderId"))) {
				throw new Fail("交易不存在");
			}
			o.put("pay_state", "0").put("bankname", bankName(o.getInt("bankId")));
			return new JSONObject();
		});
	}

	// ---- (c) HTTP ----

	class HttpPart implements HttpHandler {
		@Override
		public void handle(HttpExchange x) throws IOException {
			String path = x.getRequestURI().getPath(), base = "http://" + x.getRequestHeaders().getFirst("Host")
					+ path.substring(0, path.lastIndexOf('/') + 1);
			Map<String, String> q = form(x.getRequestURI().getRawQuery());
			String file = q.containsKey("loadFile") ? q.get("loadFile") : "";
			if (pages.containsKey(path)) {
				pages.get(path).handle(x);
				return;
			}
			String pkg = file.replaceAll("\\.(xml|apk)$", "");
			try {
				if (path.endsWith("/update.do") && versions.has(pkg)) {
					int code = versions.getInt(pkg);
					send(x, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update>"
							+ "<version_code>" + code + "</version_code><version_name>1.0." + code + "</version_name>"
							+ "<name>" + pkg + ".apk</name><url>" + base + "downLoad.do?loadFile=" + pkg
							+ ".apk&amp;type=apk</url><upgrade_data>版本 " + code + " 更新说明</upgrade_data></update>")
							.getBytes(StandardCharsets.UTF_8));
				} else if (path.endsWith("/downLoad.do") && "apk".equals(q.get("type")) && versions.has(pkg)) {
					send(x, 200, "application/vnd.android.package-archive", APK);
				} else if (path.equals("/LIAN_DOWN/downLoad.do") && !file.isEmpty()) {
					send(x, 200, "image/png", picture(file));
				} else if (path.equals("/LIAN_DOWN/uploadIdenti.do") && "POST".equals(x.getRequestMethod())) {
					Map<String, String> f = form(new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
					boolean ok = f.containsKey("phone") && f.containsKey("identiA") && f.containsKey("identiB");
					send(x, ok ? 200 : 400, "text/plain", (ok ? "ok" : "missing field").getBytes(StandardCharsets.UTF_8));
				} else if (path.matches("/gateway/jsp/protocol/\\w+\\.jsp")) {
					send(x, 200, "text/html; charset=UTF-8", ("<html><body><h3>服务协议</h3><p>使用本服务即表示您同意"
							+ "本协议的全部条款。</p></body></html>").getBytes(StandardCharsets.UTF_8));
				} else {
					send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
	}

	/** Placeholder APK: an empty zip archive. */
	static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	/** Placeholder picture: one solid colour per name. */
	static byte[] picture(String name) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 120 * 90; i++) {
			img.setRGB(i % 120, i / 120, name.hashCode() | 0x808080);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
