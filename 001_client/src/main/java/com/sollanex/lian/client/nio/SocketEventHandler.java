/*
 * MINA handler for SocketClient connections. It logs each message sent or received, and throws a
 * ClientException with an empty message from exceptionCaught instead of passing the error to the
 * adapter.
 */
package com.sollanex.lian.client.nio;

import com.sollanex.lian.client.error.ClientException;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

class SocketEventHandler extends IoHandlerAdapter {
	final SocketClient client;

	SocketEventHandler(SocketClient client) {
		this.client = client;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws ClientException {
		throw new ClientException("");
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
