// Stand-in for the Sunmi printer service's AIDL interface IWoyouService, written for this project
// (not the vendor's code): a plain Java interface with the calls the app makes, and a Stub that only
// accepts a local (in-process) printer such as PrinterDevice.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void cutPaper(ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {

        public static IWoyouService asInterface(IBinder obj) {
            if (obj instanceof IWoyouService) {
                return (IWoyouService) obj;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
