/*
 * Binder stub for the IMessenger interface that feeds the static AccuracyState fields. The
 * interface-descriptor query is answered with the interface name, and transaction code 1 reads a
 * Message and copies its arg1 flag and its bundled accuracy into AccuracyState. Any other code
 * goes to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccuracyMessengerStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("com.android.internal.app.IMessenger");
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }

        // Handle accuracy update message
        data.enforceInterface("com.android.internal.app.IMessenger");
        Message msg;

        // Read the message from the parcel
        if (data.readInt() != 0) {
            msg = Message.CREATOR.createFromParcel(data);
        } else {
            msg = null;
        }

        // Update accuracy state based on the message
        AccuracyState.enabled = msg.arg1 == 1;
        // When the bundle has no key_accuracy entry, -1 is stored.
        AccuracyState.accuracy = msg.getData().getInt("key_accuracy", -1);

        return true;
    }
}
