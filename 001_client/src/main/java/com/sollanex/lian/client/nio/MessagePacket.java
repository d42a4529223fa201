/*
 * Holds one message of a GBK text protocol as a head and a body. The string constructor splits a
 * received message at a fixed-width header and keeps byte buffers over both parts. The read
 * methods then check a two-character code at the start of the body and parse what follows, either
 * as 80-byte fixed-width records or as JSON. To send, fillRequest swaps in a body and rebuilds the
 * head from a TransactionRequest, and toBytes joins head and body as GBK bytes. The pad, trim and
 * repeat helpers measure widths in GBK bytes, not in chars.
 */
package com.sollanex.lian.client.nio;

import android.text.TextUtils;

import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.util.HexEncoder;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用层协议报文
 */
public class MessagePacket {
	private final String charset = "GBK";
	private final int MODE_TRAILING = 0;
	private final int MODE_LEADING = 1;
	private StringBuilder head;
	private StringBuilder body;
	private ByteBuffer headBuffer;
	private ByteBuffer bodyBuffer;
	/**
	 * 121 + 40 + 4 + 4 gives 169 bytes. A received message must be longer than this to be parsed.
	 */
	private int headerLength = 121 + 40 + 4 + 4;

	public MessagePacket() {
		head = new StringBuilder();
		body = new StringBuilder();
	}

	/**
	 * Empty input, or input of 169 bytes or fewer (no body at all), throws ClientException. An
	 * unsupported charset is only printed and leaves the packet empty.
	 */
	public MessagePacket(String s) throws ClientException {
		this();
		try {
			if (TextUtils.isEmpty(s)) {
				throw new ClientException("");
			}
			byte[] bytes = s.getBytes(charset);
			if (bytes.length <= headerLength) {
				throw new ClientException("");
			}
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			byte[] head = new byte[headerLength];
			buffer.get(head);
			buffer.rewind();
			headBuffer = ByteBuffer.wrap(head);
			String sh = new String(head, charset);
			this.head.append(sh);
			this.body.append(s.substring(sh.length()));
			System.out.println("head:" + sh);
			System.out.println("body:" + body.toString());
			// The body is re-encoded into bodyBuffer so the readers can seek by byte offset, while
			// body itself serves reads by char index.
			bodyBuffer = ByteBuffer.wrap(body.toString().getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads exactly three chars of body as a decimal number, for example "012" gives 12.
	 * Non-digits raise NumberFormatException, and readListAt turns that into ClientException.
	 */
	private int readCountAt(int start) {
		int end = start + 3;
		String count = body.substring(start, end);
		int i = Integer.valueOf(count);
		System.out.println("count:" + i);
		return i;
	}

	/**
	 * Skips the three count digits, then reads count records of 80 bytes each and trims them. A
	 * record with a colon adds two entries, the text before the first colon and the text up to the
	 * next one, so "a:b" gives "a" and "b"; other records add one entry. With appendTail, all
	 * bytes after the records become one more trimmed entry.
	 */
	private List<String> readFields(final int start, final int count, boolean appendTail) throws UnsupportedEncodingException {
		List<String> list = new ArrayList<String>();
		System.out.println("start:" + start);
		bodyBuffer.position(start + 3);
		for (int i = 0; i < count; i++) {
			byte[] bytes = new byte[20 + 20 + 40];
			bodyBuffer.get(bytes);
			String entry = new String(bytes, charset).trim();
			System.out.println(entry);
			if (entry.contains(":")) {
				String[] splits = entry.split(":", -1);
				list.add(splits[0]);
				list.add(splits[1]);
			} else {
				list.add(entry);
			}
		}
		if (appendTail) {
			// Example: a 300-byte body with start 4 and count 2 leaves 300 - 7 - 160 = 133 tail
			// bytes.
			int left = bodyBuffer.capacity() - (start + 3) - 80 * count;
			byte[] bytes = new byte[left];
			bodyBuffer.get(bytes);
			String tail = new String(bytes, charset).trim();
			list.add(tail);
		}
		bodyBuffer.rewind();
		return list;
	}

	/**
	 * The length field is the body's GBK byte count plus the header width minus five; a 100-byte
	 * body gives 264, written as "00264". The value is also stored back into request.length. A
	 * "tel:" block goes before the length field only when phone is set, and receiverPhone adds its
	 * 20 bytes only when it is not empty. Fields other than address and amount are appended as
	 * they are, so their widths come from the values that TransactionRequest set.
	 */
	private void fillHeader(TransactionRequest request) throws ClientException {
		// fill length
		head.delete(0, head.length());
		try {
			request.length = headerLength - 5 + body.toString().getBytes(charset).length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ClientException("");
		}
		if (!TextUtils.isEmpty(request.phone)) {
			head.append("tel:" + request.phone);
			head.append(padRight(request.receiverName, 40));
			if (!TextUtils.isEmpty(request.receiverPhone)) {
				head.append(padRight(request.receiverPhone, 20));
			}
		}
		head.append(padLeft(String.valueOf(request.length), 5, '0'));
		head.append(request.status);
		head.append(request.bizType);
		head.append(request.serviceCode);
		head.append(request.remark);
		head.append(request.channelCode);
		head.append(request.tradeType);
		head.append(request.reserved);
		head.append(request.extensionCode);
		head.append(padRight(request.address, 30));
		head.append(padLeft(request.amount, 10, '0'));
		head.append(request.flag);
		head.append(request.reserved2);
	}

	private void setBody(StringBuilder s) {
		body = s;
	}

	/**
	 * The two code bytes are decoded with the platform default charset. Any code other than "00"
	 * throws ClientException, whose message is the next 50 bytes trimmed, or the body from char 2
	 * when fewer than 50 bytes remain.
	 */
	private void checkResponseCode(int start) throws ClientException, UnsupportedEncodingException {
		bodyBuffer.position(start);
		final byte[] codeBytes = new byte[2];
		bodyBuffer.get(codeBytes);
		System.out.println("rep:" + HexEncoder.toHexString(codeBytes));
		String responseCode = new String(codeBytes);
		System.out.println("rep_flag:" + responseCode);
		if (!"00".equals(responseCode)) {
			final byte[] msg = new byte[50];
			String s;
			try {
				bodyBuffer.get(msg);
				s = new String(msg, charset).trim();
			} catch (BufferUnderflowException e) {
				e.printStackTrace();
				s = body.substring(2);
			}
			System.out.println(s);
			throw new ClientException(s.trim());
		}
	}

	/**
	 * Each char is cast to one byte before GBK decoding, so ASCII input such as ' ' or '0' yields
	 * count chars. A count of 0 gives "", and an unsupported charset gives null.
	 */
	public String repeatChar(char c, int count) {
		byte[] space = new byte[count];
		for (int i = 0; i < count; i++) {
			space[i] = (byte) c;
		}
		String s = null;
		try {
			s = new String(space, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	public String trimLeading(String s, char c) {
		return trimChars(s, c, MODE_LEADING);
	}

	/**
	 * Returns null when the mode is unknown or no char other than c is found. In trailing mode
	 * index 0 is never checked, so "aa" trimmed of 'a' gives null. In leading mode "00264" trimmed
	 * of '0' gives "264", and "00000" gives null.
	 */
	public String trimChars(String s, char c, int mode) {
		switch (mode) {
		case MODE_TRAILING:
			for (int i = s.length() - 1; i > 0; i--) {
				if (s.charAt(i) != c) {
					return s.substring(0, i + 1);
				}
			}
			break;
		case MODE_LEADING:
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) != c) {
					return s.substring(i);
				}
			}
		default:
			break;
		}
		return null;
	}

	public String padRight(String s, final int count) {
		return padRightWith(s, count, ' ');
	}

	public String padRightWith(String s, int count, char with) {
		return padOrTruncate(s, count, with, MODE_TRAILING);
	}

	/**
	 * A string that fits is padded with repeatChar, on the right in trailing mode or on the left
	 * in leading mode. A longer one loses chars from its end until it fits, then recurses to fill
	 * any gap left when a two-byte char was dropped. For example, width 5 with "ab中文" (6 bytes)
	 * cuts to "ab中" (4 bytes) and pads one more byte. A null input gives null.
	 */
	public String padOrTruncate(String s, int count, char with, int mode) {
		byte[] bytes = null;
		StringBuilder sb = null;
		String result = null;
		boolean flag = s != null;
		if (flag) {
			sb = new StringBuilder();
			try {
				bytes = s.getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (flag) {
			if (bytes.length <= count) {
				switch (mode) {
				case MODE_TRAILING:
					sb.append(s);
					sb.append(repeatChar(with, count - bytes.length));
					break;
				case MODE_LEADING:
					sb.append(repeatChar(with, count - bytes.length));
					sb.append(s);
					break;
				default:
					break;
				}
			} else {
				int end = s.length();
				while (s.substring(0, end).getBytes(Charset.forName(charset)).length > count) {
					end--;
				}
				sb.append(padOrTruncate(s.substring(0, end), count, with, mode));
			}
			result = sb.toString();
		}
		return result;
	}

	public List<String> readList() throws ClientException {
		return readListAt(2, false);
	}

	/**
	 * The code is read at byte start, the count at char start+2, and the records at byte start+5.
	 * With start 2 that means code bytes 2-3, count chars 4-6 and records from byte 7. Char and
	 * byte offsets agree only while everything before the records is single-byte text. Every
	 * parsing error becomes ClientException("").
	 */
	public List<String> readListAt(final int start, boolean appendTail) throws ClientException {
		List<String> list = null;
		try {
			checkResponseCode(start);
			int count = readCountAt(start + 2);
			list = readFields(start + 2, count, appendTail);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw new ClientException("");
		}
		return list;
	}

	public List<String> readListWithTail(boolean appendTail) throws ClientException {
		return readListAt(2, appendTail);
	}

	public void fillRequest(TransactionRequest request, StringBuilder body) throws ClientException {
		setBody(body);
		fillHeader(request);
	}

	public String padLeft(String s, int count, char with) {
		return padOrTruncate(s, count, with, MODE_LEADING);
	}

	/**
	 * The code is checked at byte 0, and the JSON text is taken from char 2 to the end of the
	 * body.
	 */
	public JSONArray readJsonArray() throws ClientException {
		JSONArray array;
		try {
			checkResponseCode(0);
			String msg = body.toString().substring(2);
			array = new JSONArray(msg);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException("");
		}
		return array;
	}

	public JSONObject readJsonObject() throws ClientException {
		JSONObject obj;
		try {
			checkResponseCode(0);
			String msg = body.toString().substring(2);
			obj = new JSONObject(msg);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException("");
		}
		return obj;
	}

	/**
	 * For an outgoing packet, fillRequest must run first so that head matches the body being sent.
	 */
	public byte[] toBytes() throws UnsupportedEncodingException {
		System.out.println(new StringBuilder(head.toString()).append(body.toString()).toString());
		return new StringBuilder(head.toString()).append(body.toString()).toString().getBytes(charset);
	}
}
