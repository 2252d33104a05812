package app.cactus.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Defines a Binder interface for sending a CactusInfo and a progress value across processes.
 * asInterface returns the local object when the binder lives in this process; otherwise it wraps
 * the binder in CactusInterfaceProxy. The proxy marshals each call into a Parcel under a
 * transaction code, and the stub's onTransact reads it back and calls the implementation. Codes 1
 * and 2 must match on both sides.
 */
public interface CactusInterface extends IInterface {

    public static abstract class CactusInterfaceStub extends Binder implements CactusInterface {
        public static class CactusInterfaceProxy implements CactusInterface {
            /**
             * Static fallback used when transact returns false; it stays null unless set
             * elsewhere.
             */
            public static CactusInterface sDefaultImpl;
            public IBinder remote;

            public CactusInterfaceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setCactusInfo(CactusInfo cactusInfo) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenmenix.android.component_cactus.entity.ICactusInterface");
                    // A flag of 1 or 0 is written before the object, so onTransact can rebuild a
                    // null argument as null.
                    if (cactusInfo != null) {
                        data.writeInt(1);
                        cactusInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If transact fails and a fallback is set, the call goes there. Otherwise
                    // readException rethrows any exception the remote side wrote.
                    if (!this.remote.transact(1, data, reply, 0) && CactusInterfaceStub.getDefaultImpl() != null) {
                        CactusInterfaceStub.getDefaultImpl().setCactusInfo(cactusInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenmenix.android.component_cactus.entity.ICactusInterface");
                    data.writeInt(progress);
                    if (!this.remote.transact(2, data, reply, 0) && CactusInterfaceStub.getDefaultImpl() != null) {
                        CactusInterfaceStub.getDefaultImpl().setProgress(progress);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public CactusInterfaceStub() {
            attachInterface(this, "com.zenmenix.android.component_cactus.entity.ICactusInterface");
        }

        public static CactusInterface getDefaultImpl() {
            return CactusInterfaceProxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder. A same-process object is cast and used directly,
         * skipping marshalling.
         */
        public static CactusInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.zenmenix.android.component_cactus.entity.ICactusInterface");
            return (localInterface == null || !(localInterface instanceof CactusInterface)) ? new CactusInterfaceProxy(iBinder) : (CactusInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Code 1 reads the flag and optional CactusInfo, and code 2 reads an int. Code
            // 1598968902 replies with the descriptor string, and any other code goes to Binder.
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    reply.writeString("com.zenmenix.android.component_cactus.entity.ICactusInterface");
                    return true;
                }
                // enforceInterface rejects a parcel whose interface token does not match this
                // descriptor.
                parcel.enforceInterface("com.zenmenix.android.component_cactus.entity.ICactusInterface");
                setProgress(parcel.readInt());
                reply.writeNoException();
                return true;
            }
            parcel.enforceInterface("com.zenmenix.android.component_cactus.entity.ICactusInterface");
            setCactusInfo(parcel.readInt() != 0 ? CactusInfo.CREATOR.createFromParcel(parcel) : null);
            reply.writeNoException();
            return true;
        }
    }

    void setCactusInfo(CactusInfo cactusInfo) throws RemoteException;

    void setProgress(int progress) throws RemoteException;
}
