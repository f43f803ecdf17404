/*
 * Declares a two-call callback for share progress that can cross process boundaries through
 * Binder. A holder of an IBinder gets an implementation from Stub.asInterface: the object itself
 * when it lives in the same process, otherwise a Proxy that writes each call into a Parcel and
 * sends it with transact. On the receiving side Stub.onTransact reads the fields back and calls
 * the matching method. Proxy and Stub must agree on the descriptor string, on transaction codes 1
 * and 2, and on the field order inside each parcel.
 */
package com.dorvarex.lanvivan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShareResult extends IInterface {
    void onShareStart(String path) throws RemoteException;
    void onShareFinished(String packageName, int type, String path) throws RemoteException;

    /**
     * Subclass this and implement both methods to receive calls; the constructor registers the
     * object under the descriptor so queryLocalInterface can find it.
     */
    abstract class Stub extends Binder implements IShareResult {
        public Stub() {
            this.attachInterface(this, "com.dorvarex.lanvivan.IShareResult");
        }
        public static IShareResult asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A caller in the same process gets the local object directly, so its calls skip
            // parceling.
            IInterface localIn = obj.queryLocalInterface("com.dorvarex.lanvivan.IShareResult");
            if (localIn != null && localIn instanceof IShareResult) {
                return (IShareResult) localIn;
            }
            return new Proxy(obj);
        }
        public static IShareResult getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvarex.lanvivan.IShareResult");
                    return true;
                // Code 1 reads exactly one string, mirroring Proxy.onShareStart; enforceInterface
                // throws if the sender wrote a different descriptor token.
                case 1:
                    data.enforceInterface("com.dorvarex.lanvivan.IShareResult");
                    String path=data.readString();
                    onShareStart(path);
                    reply.writeNoException();
                    return true;
                // Code 2 reads string, int, string in the order Proxy.onShareFinished writes them;
                // any other order would mix up the fields.
                case 2:
                    data.enforceInterface("com.dorvarex.lanvivan.IShareResult");
                    String packageName = data.readString();
                    int type = data.readInt();
                    String p = data.readString();
                    onShareFinished(packageName, type, p);
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IShareResult {
            private IBinder remote;
            public static IShareResult sDefaultImpl;
            Proxy(IBinder remote) {
                this.remote=remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onShareStart(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvarex.lanvivan.IShareResult");
                    data.writeString(path);
                    // Flags 0 make a two-way call that waits for the reply. transact returns false
                    // when the remote end did not handle the code; only then, and only if a
                    // default implementation exists, the call runs locally instead.
                    boolean _status = this.remote.transact(1, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onShareStart(path);
                        return;
                    }
                    // Rethrows an exception the receiver recorded in the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                }finally {
                    // Both parcels go back to the pool on every path out of the try block.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onShareFinished(String packageName, int type, String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvarex.lanvivan.IShareResult");
                    data.writeString(packageName);
                    data.writeInt(type);
                    data.writeString(path);
                    boolean _status = this.remote.transact(2, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onShareFinished(packageName, type, path);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    /**
     * Ignores both calls; asBinder returns null, so it has no Binder to send.
     */
    class NoOpShareResult implements IShareResult {

        @Override
        public void onShareStart(String path) throws RemoteException {

        }

        @Override
        public void onShareFinished(String packageName, int type, String path) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
