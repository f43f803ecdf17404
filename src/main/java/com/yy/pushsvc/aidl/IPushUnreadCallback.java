package com.yy.pushsvc.aidl;

/** Receives the unread messages the outline service fetched. */
public interface IPushUnreadCallback {
    void callback(PushUnreadMsg msg) throws android.os.RemoteException;

    boolean isActivityFrontGround() throws android.os.RemoteException;
}
