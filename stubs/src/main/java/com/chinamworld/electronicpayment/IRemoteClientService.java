/*
 * Stand-in for the AIDL interface of the same name in the Bank of China e-payment SDK (served by
 * no registry). It has no remote methods; asInterface returns the local Stub a test binds.
 */
package com.chinamworld.electronicpayment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteClientService extends IInterface {

	public static abstract class Stub extends Binder implements IRemoteClientService {
		private static final String DESCRIPTOR = "com.chinamworld.electronicpayment.IRemoteClientService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteClientService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IRemoteClientService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
