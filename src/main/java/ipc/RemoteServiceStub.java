/*
 * Receiving-side Binder that decodes incoming transactions by code, reads each call's arguments
 * off the Parcel and mostly discards them. The constructor registers the object under DESCRIPTOR.
 * onTransact checks the interface token for call codes, answers the descriptor query, handles
 * codes 2 to 8 and passes unknown codes to Binder's default handling.
 */
package ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements android.support.customtabs.ICustomTabsCallback {

    public RemoteServiceStub() {
        // Attaching lets queryLocalInterface in the same process return this object directly
        // instead of a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        // The token is enforced only for the call range 1 to 16777215; enforceInterface throws
        // SecurityException when the caller's token does not match.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // This code is answered with the descriptor string before the switch, so no argument is
        // read for it.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        switch (code) {

            case 2: {
                data.readInt();
                break;
            }

            case 3: {
                data.readString();
                break;
            }

            case 5: {
                data.readString();
            }
            // Falls through: the string is followed by a Bundle, as in case 4.
            case 4: {
                Bundle extras = (Bundle) com.bumptech.glide.e_2.a(data, Bundle.CREATOR);
                // Only cases 4, 5 and 7 write a reply header; the shared tail after the switch
                // writes nothing into reply.
                reply.writeNoException();
                return true;
            }

            case 6: {
                data.readInt();
                Uri intent = (Uri) com.bumptech.glide.e_2.a(data, Uri.CREATOR);
                data.readInt();
                break;
            }

            case 7: {
                data.readString();
                Bundle value = (Bundle) com.bumptech.glide.e_2.a(data, Bundle.CREATOR);
                reply.writeNoException();
                // An int 0 follows the header, which a caller reading an int result would take as
                // false.
                reply.writeInt(0);
                return true;
            }

            case 8: {
                data.readInt();
                data.readInt();
                break;
            }

            default:
                // Unlisted codes, such as 1, go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
        // The remaining transactions end with a Bundle that is read and ignored; no reply is written.
        Bundle extras = (Bundle) com.bumptech.glide.e_2.a(data, Bundle.CREATOR);
        return true;
    }
}
