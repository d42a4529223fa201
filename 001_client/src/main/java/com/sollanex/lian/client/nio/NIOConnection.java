/*
 * Sends one ApiRequest as a JSON string over a MINA connection to port 10001 on the configured
 * host, and waits for one reply. A single shared instance holds the connector and connect future.
 * request tears down any earlier connection, connects, writes, reads and then disconnects in
 * finally, so each call uses a fresh connection. The reply is parsed as JSON, and a non-zero
 * RESP_CODE becomes a ClientException carrying RESP_DES. The handler callbacks only log traffic.
 */
package com.sollanex.lian.client.nio;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.util.ServerConfig;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

/**
 * TCP连接
 */
public class NIOConnection extends IoHandlerAdapter {
	private InetSocketAddress address;
	private ConnectFuture connectFuture;
	private NioSocketConnector connector;

	private static NIOConnection instance;

	private NIOConnection() {
		address = new InetSocketAddress(ServerConfig.getHost(), 10001);
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public synchronized static NIOConnection getInstance() {
		if (instance == null) {
			instance = new NIOConnection();
		}
		return instance;
	}

	public JSONObject request(ApiRequest request) throws ClientException {
		JSONObject obj = null;
		try {
			disconnect();
			System.out.println(address.toString());
			connector = new NioSocketConnector();
			connector.setHandler(this);
			// replies are JSON text: the decoder builds no object of any other class
			ObjectSerializationCodecFactory codec = new ObjectSerializationCodecFactory();
			codec.accept(String.class.getName());
			connector.getFilterChain().addLast("codec",
					new ProtocolCodecFilter(codec));
			// Without this MINA option session.read() cannot be used; replies are pulled through
			// ReadFuture rather than handled in messageReceived.
			connector.getSessionConfig().setUseReadOperation(true);
			connectFuture = connector.connect(address);
			// Waits up to 20 seconds. A failed or unfinished connect surfaces in the next steps
			// and ends in the Throwable catch as network_error.
			connectFuture.awaitUninterruptibly(20000);
			IoSession session = connectFuture.getSession();
			session.write(request.toJsonString());
			ReadFuture read = session.read();
			// Waits up to 20 seconds for the reply. If nothing arrived, message is null and the
			// call fails with network_error.
			read.awaitUninterruptibly(20000);
			Object message = read.getMessage();
			if (message != null) {
				obj = new JSONObject(message.toString());
			}
			if (obj != null) {
				int code = obj.getInt("RESP_CODE");
				if (code != 0) {
					throw new ClientException(obj.getString("RESP_DES"));
				}
			} else {
				throw new ClientException(R.string.network_error);
			}
		} catch (ClientException e) {
			e.printStackTrace();
			throw new ClientException(e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ClientException(R.string.network_error);
		} finally {
			disconnect();
		}
		return obj;
	}

	/**
	 * Closes the session at once, cancels the future and disposes the connector. Each step is
	 * guarded so that one failure does not skip the rest, and the fields are then cleared so a
	 * second call does nothing.
	 */
	public void disconnect() {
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
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		System.out.println("ERROR:" + cause.toString());
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		System.out.println("RECV:" + message.toString());
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		System.out.println("SEND:" + message.toString());
	}
}
