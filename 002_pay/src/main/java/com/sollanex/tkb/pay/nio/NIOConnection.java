/*
 * Sends one request to the payment server over a MINA socket and returns the parsed JSON reply.
 * transceive builds a new connector, connects, writes the message text, reads one reply, checks
 * RESP_CODE, and always tears the connection down in its finally block. The connector and connect
 * future are instance fields, so each call overwrites them and one instance serves one exchange at
 * a time. Network failures and error replies both surface as PayException.
 */
package com.sollanex.tkb.pay.nio;

import android.util.Log;

import com.sollanex.tkb.pay.R;
import com.sollanex.tkb.pay.exception.PayException;
import com.sollanex.tkb.pay.manager.Globals;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONException;
import org.json.JSONObject;

public class NIOConnection extends IoHandlerAdapter {
	private static final String TAG = "NIOConnection";
	/**
	 * Any RESP_CODE other than 0 is treated as a server-side failure.
	 */
	private static final int RESPONSE_SUCCESS = 0;
	private NioSocketConnector mConnector;
	private ConnectFuture mFuture;

	public NIOConnection() {
	}

	public JSONObject transceive(NIOMessage message) throws PayException {
		JSONObject result;
		try {
			Log.i(TAG, Globals.getInetSocketAddress().toString());
			mConnector = new NioSocketConnector();
			mConnector.setHandler(this);
			DefaultIoFilterChainBuilder chain = mConnector.getFilterChain();
			// 应答为 JSON 文本: 解码器只接受 String
			ObjectSerializationCodecFactory codec = new ObjectSerializationCodecFactory();
			codec.accept(String.class.getName());
			chain.addLast("codec", new ProtocolCodecFilter(codec));

			// Read operations must be enabled here, or the session.read() call below cannot
			// collect the reply.
			mConnector.getSessionConfig().setUseReadOperation(true);
			mFuture = mConnector.connect(Globals.getInetSocketAddress());
			// The wait is capped at 20 seconds; after a timeout isConnected is false and the
			// request fails with network_error.
			mFuture.awaitUninterruptibly(20000);
			// 判断连接状态
			IoSession session = mFuture.isConnected() ? mFuture.getSession() : null;
			if (session == null) {
				throw new PayException(R.string.network_error);
			}
			session.write(message.getRequestMessage());
			ReadFuture readFuture = session.read();
			// If no reply arrives within 20 seconds, getMessage returns null and the else branch
			// reports network_error.
			readFuture.awaitUninterruptibly(20000L);
			Object obj = readFuture.getMessage();
			if (obj != null) {
				try {
					result = new JSONObject(obj.toString());
					// Starts at -1 so that it never counts as success if it is not overwritten.
					int code = -1;
					try {
						code = result.getInt("RESP_CODE");
					} catch (JSONException e) {
						e.printStackTrace();
						throw new PayException(e.getMessage());
					}
					// An error reply throws PayException carrying the server's RESP_DES text, so a
					// caller can show the server's own message.
					if(code != RESPONSE_SUCCESS){
						String msg = null;
						try {
							msg = result.getString("RESP_DES");
						} catch (JSONException e) {
							e.printStackTrace();
							throw new PayException(e.getMessage());
						}
						throw new PayException(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw new PayException(e.getMessage());
				}
			} else {
				throw new PayException(R.string.network_error);
			}
		}finally{
			// Runs on success and on every exception path, so no socket or connector is left open
			// after transceive returns or throws.
			disconnect();
		}

		return result;
	}

	@Override
	public void messageSent(IoSession session, Object message)
			throws Exception {
		super.messageSent(session, message);
	    Log.d(TAG, "SEND:" + message.toString());
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		super.messageReceived(session, message);
	    Log.d(TAG, "RECV:" + message.toString());
	}
	
	/**
	 * After transceive returns, this is false, because disconnect has already cleared mFuture.
	 */
	public boolean isConnected(){
		if(mFuture != null && mFuture.isConnected()){
			return true;
		}
		return false;
	}

	/**
	 * Each step has its own null check and catches its own exceptions, and both fields are cleared
	 * at the end, so a second call does nothing.
	 */
	public void disconnect() {
		if (mFuture != null) {
			try {
				IoSession session = mFuture.getSession();
				if(session != null){
					session.close(true);
				}
				mFuture.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mConnector != null) {
			try {
				mConnector.dispose(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mFuture = null;
		mConnector = null;
	}
}
