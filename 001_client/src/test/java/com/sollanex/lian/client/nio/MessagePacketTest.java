/*
 * Drives TransactionService and NIOConnection against throwaway local sockets to check the text
 * protocol's framing end to end, and also calls two MessagePacket helpers directly. serveOnce
 * accepts a single connection. It reads a request whose first five characters give the decimal
 * length of the rest, and stores that request in an AtomicReference. It then answers with a
 * 169-character header that carries a five-digit hex length, followed by the GBK body. The Before
 * hook sets the current uid, which the request body carries as username.
 */
package com.sollanex.lian.client.nio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sollanex.lian.client.beans.TransactionRecord;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.manager.TransactionService;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fixed-width GBK framing under every text-protocol call: the request header, a JSON reply, a
 * short error reply, a reply cut short, fields cut to their byte width or with an empty value; and a
 * JSON-protocol server that never answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePacketTest {
	private static final Charset GBK = Charset.forName("GBK");

	@Before
	public void login() {
		new Preferences(AppUtil.appContext, "USER").setCurrentUid("13812345678");
	}

	/** Serves one request on a free local port: records it, answers with a radix-16 reply whose length counts lost bytes never sent. */
	private static int serveOnce(final String replyBody, final AtomicReference<String> request, final int lost) throws Exception {
		// Port 0 lets the system choose a free port, which is returned so the test can pass it to
		// the call under test. A backlog of 1 suits the single accept.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(ServerConfig.getSocketHost()));
		new Thread() {
			@Override
			public void run() {
				try {
					Socket s = server.accept();
					DataInputStream in = new DataInputStream(s.getInputStream());
					byte[] len = new byte[5];
					in.readFully(len);
					// The request's first five characters give the decimal length of what follows.
					// For example, "00214" means 214 more bytes.
					byte[] rest = new byte[Integer.parseInt(new String(len, GBK))];
					in.readFully(rest);
					// The request is recorded before the reply is written, so by the time the
					// client call returns the test can read it.
					request.set(new String(len, GBK) + new String(rest, GBK));
					byte[] body = replyBody.getBytes(GBK);
					char[] pad = new char[164];
					Arrays.fill(pad, ' ');
					// The reply's hex length counts the whole message, including the 169-character
					// head, plus lost. A 4-byte body with lost 10 announces 169 + 4 + 10 = 183 =
					// "000b7", but only 173 bytes are sent.
					String head = String.format("%05x", 169 + body.length + lost) + new String(pad);
					OutputStream out = s.getOutputStream();
					out.write(head.getBytes(GBK));
					out.write(body);
					out.flush();
					// Closing right after the write ends the stream, so a client still waiting for
					// announced but unsent bytes sees end of stream.
					s.close();
					server.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return server.getLocalPort();
	}

	@Test
	public void requestHeaderHasFixedWidthsAndJsonReplyIsRead() throws Exception {
		AtomicReference<String> request = new AtomicReference<String>();
		int port = serveOnce("00[{\"busitype\":\"01\",\"extension\":\"号码|13900001111|金额|30.00\","
				+ "\"goods_name\":\"手机充值\",\"mer_name\":\"宁夏移动\",\"serial_number\":\"S1\","
				+ "\"money\":\"3000\",\"trans_time\":\"20140527093000\",\"pay_state\":\"0\"}]", request, 0);

		// The nulls leave the optional query fields out of the request body, which carries only
		// username and serial_number.
		List<TransactionRecord> records = new TransactionService().queryTransactions("S1", null, null, null, null, port);

		String req = request.get();
		String body = "{\"username\":\"13812345678\",\"serial_number\":\"S1\"}";
		// The request is 169 characters of header and then the JSON body. Its 5-digit decimal
		// length counts everything after itself, which is 164 plus the body.
		assertEquals(169 + body.length(), req.length());
		assertEquals(String.format("%05d", 164 + body.length()), req.substring(0, 5));
		assertEquals("01RZ00", req.substring(5, 11));
		assertEquals("YC0199945188", req.substring(31, 43));
		assertEquals("000000000000000000000000000000" + "0000000000" + "00", req.substring(77, 119));
		assertEquals(body, req.substring(169));

		assertEquals(1, records.size());
		TransactionRecord r = records.get(0);
		assertEquals("S1", r.serial_number);
		// The 14-digit trans_time is shown with date and time separators.
		assertEquals("2014-05-27 09:30:00", r.time);
		// extension is a |-separated label and value list read in pairs, so four items give two
		// entries.
		assertEquals(2, r.list.size());
		assertEquals("金额", r.list.get(1).label);
		assertEquals("30.00", r.list.get(1).text);
	}

	@Test
	public void errorReplyThrowsTheServerMessage() throws Exception {
		// The first two characters of the reply body are a status. "01" makes the rest the
		// exception message, while "00" in the other tests comes before the JSON.
		int port = serveOnce("01无此记录", new AtomicReference<String>(), 0);
		try {
			new TransactionService().queryTransactions("S9", null, null, null, null, port);
			fail();
		} catch (ClientException e) {
			assertEquals("无此记录", e.getMessage());
		}
	}

	/** Fails unless the call ends with a ClientException within the given seconds. */
	private static void endsWithClientException(int seconds, Callable<Object> call) throws Exception {
		try {
			// A hang makes get throw TimeoutException, which is not caught and fails the test. An
			// ExecutionException carries what the call threw.
			Executors.newSingleThreadExecutor().submit(call).get(seconds, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertTrue(e.getCause() instanceof ClientException);
		}
	}

	@Test
	public void aReplyTheServerCutsShortIsAnError() throws Exception {
		// lost 10 announces ten more bytes than are sent, so the client must report the early
		// close instead of returning a result.
		int port = serveOnce("00[]", new AtomicReference<String>(), 10);
		endsWithClientException(10, () -> new TransactionService().queryTransactions("S1", null, null, null, null, port));
	}

	@Test
	public void aJsonServerThatNeverAnswersIsANetworkError() throws Exception {
		// The fixed port on the API host takes connections into its backlog but never accepts or
		// answers them, so only a client timeout can end the request.
		ServerSocket silent = new ServerSocket(10001, 1, InetAddress.getByName(ServerConfig.getHost()));
		try {
			endsWithClientException(30, () -> NIOConnection.getInstance().request(new ApiRequest(1001, "13812345678")));
		} finally {
			silent.close();
		}
	}

	@Test
	public void fixedWidthFieldsKeepTheirByteWidth() throws Exception {
		MessagePacket p = new MessagePacket();
		// The width counts bytes, so an empty value becomes five spaces.
		assertEquals("     ", p.padRight("", 5));
		String cut = p.padRight("宽带-光纤宽带二十兆包年套餐含电视业务安装", 40);
		// In GBK each Chinese character takes two bytes and '-' takes one. The full name is
		// therefore 41 bytes and must be cut, while the asserted prefix is 37 bytes.
		assertEquals(40, cut.getBytes(GBK).length);
		assertTrue(cut.startsWith("宽带-光纤宽带二十兆包年套餐含电视业务"));
	}

	@Test
	public void aFieldWithAnEmptyValueIsReadAsEmpty() throws Exception {
		MessagePacket p = new MessagePacket();
		// The packet is a 169-space header, then "0000001", then one 80-byte "label:value" field.
		// "户名:" with nothing after the colon must read back as the label followed by an empty
		// string.
		List<String> fields = new MessagePacket(p.repeatChar(' ', 169) + "0000001" + p.padRight("户名:", 80)).readList();
		assertEquals(Arrays.asList("户名", ""), fields);
	}
}
