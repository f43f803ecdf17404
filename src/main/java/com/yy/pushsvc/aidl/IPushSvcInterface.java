package com.yy.pushsvc.aidl;

import android.os.Binder;
import android.os.RemoteException;

/** The outline service's binder: clients in the app process register their unread callback. */
public interface IPushSvcInterface {
    void setDispacthUnreadMsg(IPushUnreadCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPushSvcInterface {
    }
}
