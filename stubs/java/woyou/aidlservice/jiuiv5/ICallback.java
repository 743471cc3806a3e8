// Stand-in for the Sunmi printer service's AIDL ICallback, written for this project (not the vendor's code).
// The app always passes null for it.
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public interface ICallback extends IInterface {
}
