/*
 * Client-side Binder proxy that packs each call into a Parcel, sends it synchronously through the
 * wrapped IBinder and turns the reply into a boolean. Each of the three methods runs the same
 * sequence: obtain request and reply parcels, write the interface token and arguments, transact
 * with a fixed code (4, 3 or 2) and flags 0, rethrow any remote exception, read an int result,
 * then recycle both parcels.
 */
package ipc;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import parcels.ParcelUtils;

public final class RemoteServiceProxy implements IRemoteInterface {

    /**
     * The binder that every call below is sent through; asBinder hands out this same object.
     */
    private IBinder mRemote;

    public RemoteServiceProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final boolean transactUri(IRemoteService service, Uri uri, Bundle extras) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The interface token goes before any argument so the receiving side can check the
            // descriptor before it reads anything else.
            _data.writeInterfaceToken(IRemoteInterface.DESCRIPTOR);
            _data.writeStrongInterface(service);
            ParcelUtils.writeTypedObject(_data, uri);
            ParcelUtils.writeTypedObject(_data, extras);
            _data.writeInt(-1);
            this.mRemote.transact(4, _data, _reply, 0);
            // Rethrows an exception that the remote side wrote into the reply; it must run before
            // readInt because the reply begins with that status.
            _reply.readException();
            // Any nonzero int maps to true, so 1 or -1 gives true and only 0 gives false.
            _result = _reply.readInt() != 0;
        } finally {
            // Runs even when transact or readException throws, so both pooled parcels are
            // returned; neither may be used after recycle.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public final boolean transactCallback(callbacks.ICallback callback) throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(IRemoteInterface.DESCRIPTOR);
            _data.writeStrongInterface(callback);
            this.mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public final boolean transactPing() throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(IRemoteInterface.DESCRIPTOR);
            _data.writeLong((long) 0);
            this.mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
