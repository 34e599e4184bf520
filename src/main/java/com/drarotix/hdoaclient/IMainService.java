/*
 * Binder interface in the AIDL layout for one call, execCmd(int, String), with Stub as the
 * receiving side and Proxy as the sending side. asInterface returns the local Stub when the binder
 * lives in this process, and a Proxy otherwise. The Proxy writes the interface token, the int and
 * the string in that order. onTransact checks the token and reads the values back in the same
 * order before calling execCmd.
 */
package com.drarotix.hdoaclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainService extends IInterface{

	abstract class Stub extends Binder implements IMainService{

		private final static String DESCRIPTOR="com.drarotix.hdoaclient.IMainService";

		/**
		 * The only transaction code handled besides INTERFACE_TRANSACTION; Proxy sends it and
		 * onTransact dispatches on it.
		 */
		static final int TRANSACTION_execCmd=IBinder.FIRST_CALL_TRANSACTION+0;

		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IMainService asInterface(IBinder obj){
			if(obj==null){
				return null;
			}
			IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
			if(iin!=null && iin instanceof IMainService){
				return (IMainService)iin;
			}
			return new IMainService.Stub.Proxy(obj);
		}
		@Override
		public IBinder asBinder() {

			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
				
			case TRANSACTION_execCmd:
			{
				data.enforceInterface(DESCRIPTOR);
				int arg0=data.readInt();
				String arg1=data.readString();
				execCmd(arg0, arg1);
				// Writes the header that the Proxy's readException consumes. The reply must carry
				// it, or the caller's read fails.
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements IMainService{
			
			private IBinder mRemote;
			
			Proxy(IBinder remote){
				mRemote=remote;
			}
			@Override
			public IBinder asBinder() {
		
				return mRemote;
			}
			
			public String getInterfaceDescriptor(){
				
				return DESCRIPTOR;
			}
			@Override
			public void execCmd(int operFlag, String msg) throws RemoteException {

				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				try {
					_data.writeInterfaceToken(getInterfaceDescriptor());
					_data.writeInt(operFlag);
					_data.writeString(msg);
					// Flag 0 makes the call synchronous, so the caller blocks until the remote
					// execCmd returns. Both Parcels are recycled in finally even when transact
					// throws.
					mRemote.transact(IMainService.Stub.TRANSACTION_execCmd, _data, _reply, 0);
					_reply.readException();
				} finally{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	
	public void execCmd(int operFlag,String msg) throws RemoteException;
}
