/*
 * Sends one MessagePacket over a raw MINA socket and builds the reply into a MessagePacket. send
 * opens a fresh connector and writes the packet's GBK bytes. It then reads chunks until the byte
 * count reaches the length given by the first five chars of the first chunk, read in the current
 * radix. The shared instance keeps port and radix as state: getInstance resets them, and
 * sendToPort and sendToPortWithRadix set them before calling send. close also clears the static
 * instance, so the next getInstance builds a new one.
 */
package com.sollanex.lian.client.nio;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.error.ServiceException;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketClient {
	private static SocketClient instance;
	/**
	 * Read once, when the class is initialized.
	 */
	private final static int DEFAULT_PORT = ServerConfig.getPort();
	private static int readTimeoutMillis = 30000;

	private NioSocketConnector connector;
	private ConnectFuture connectFuture;
	private int port = DEFAULT_PORT;
	private String charset = "GBK";
	private int radix = 10;

	/**
	 * Resets port and radix on every call, so values from an earlier sendToPort call do not carry
	 * over to callers of getInstance.
	 */
	public static final SocketClient getInstance() {
		if (instance == null) {
			instance = new SocketClient();
		}
		instance.port = DEFAULT_PORT;
		instance.radix = 10;
		return instance;
	}

	public MessagePacket send(MessagePacket request) throws ClientException {
		// Fails with ServiceException before any connection is made when AppUtil reports no
		// network.
		if (!AppUtil.isNetworkAvailable()) {
			throw new ServiceException(R.string.client_error);
		}
		ReadFuture read;
		MessagePacket response = null;
		try {
			close();
			connector = new NioSocketConnector();
			connector.setHandler(new SocketEventHandler(this));
			connector.getSessionConfig().setUseReadOperation(true);
			connector.setConnectTimeoutMillis(10000);
			System.out.println("/" + ServerConfig.getSocketHost() + ":" + port);
			connectFuture = connector.connect(new InetSocketAddress(ServerConfig.getSocketHost(), port));
			// This wait has no limit of its own; the 10-second connect timeout set above bounds
			// it.
			connectFuture.awaitUninterruptibly();
			IoSession session = connectFuture.getSession();
			IoBuffer buff = IoBuffer.wrap(request.toBytes());
			session.write(buff);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i = 0;
			int receivedLength = 0;
			int declaredLength = 0;
			// read chunks until the length declared in the first 5 bytes has arrived
			do {
				read = session.read();
				boolean received = read.awaitUninterruptibly(readTimeoutMillis);
				// Each chunk gets up to 30 seconds. A timeout or a closed read aborts the whole
				// exchange with ClientException("").
				if (!received || read.isClosed()) {
					throw new ClientException("");
				}
				IoBuffer rbuff = (IoBuffer) read.getMessage();
				if (rbuff != null) {
					int count = rbuff.limit();
					byte[] msg = new byte[count];
					rbuff.get(msg);
					receivedLength += count;
					try {
						baos.write(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Only the first chunk carries the length. For example "00264…" trims to
					// "264", which is 264 in radix 10; in radix 16, "00108" also gives 264. The
					// first chunk must hold at least five chars and a non-zero length. If the
					// first read yields no buffer, declaredLength stays 0 and the loop ends after
					// one pass.
					if (i == 0) {
						String lengthField = new String(msg, charset);
						lengthField = lengthField.substring(0, 5);
						lengthField = request.trimLeading(lengthField, '0');
						declaredLength = Integer.parseInt(lengthField, radix);
					}
				}
				i++;
				System.out.println("real_len:" + receivedLength);
				System.out.println("define_len:" + declaredLength);
			} while (receivedLength < declaredLength);
			String s = new String(baos.toByteArray(), charset);
			System.out.println(s);
			// A ClientException from parsing the reply passes through to the caller after close
			// runs in finally.
			response = new MessagePacket(s);
		} catch (RuntimeIoException e) {
			e.printStackTrace();
			throw new ClientException("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ClientException("");
		} finally {
			close();
		}
		return response;
	}

	public MessagePacket sendToPort(MessagePacket request, int port) throws ClientException {
		this.port = port;
		return send(request);
	}

	/**
	 * Both values stay on this instance until getInstance resets them.
	 */
	public MessagePacket sendToPortWithRadix(MessagePacket request, int port, int radix) throws ClientException {
		this.radix = radix;
		this.port = port;
		return send(request);
	}

	public boolean isConnected() {
		return connectFuture != null && connectFuture.isConnected();
	}

	/**
	 * Also sets the static instance to null, so a caller that keeps the old object keeps its port
	 * and radix, but getInstance will create a new client.
	 */
	public void close() {
		if (connectFuture != null) {
			try {
				IoSession session = connectFuture.getSession();
				if (session != null) {
					session.close(true);
				}
				connectFuture.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (connector != null) {
			try {
				connector.dispose(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		connectFuture = null;
		connector = null;
		instance = null;
	}

}
